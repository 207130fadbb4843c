/*
 * Shows the upload task queue and the upload service's state in a dialog. It also offers a cancel
 * button and a button that asks the upload manager to retry at once. The view model is created in
 * onCreateView with the injected factory. onActivityCreated then observes its two LiveData
 * streams: the queue feeds the list adapter and sets the empty and loading flags, while the
 * running info sets the state binding and a status text. The inflated layout is handed to the
 * AlertDialog only after the observers and listeners are attached.
 */
package ru.gs.sscclient.ui.dialogs.taskslist

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.DialogUploadingTasksQueueBinding
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager

class UploadingTasksQueueDialogFragment : DaggerAppCompatDialogFragment() {

    private lateinit var binding: DialogUploadingTasksQueueBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: UploadingTasksQueueViewModel

    private lateinit var uploadingTasksQueueAdapter: UploadingTasksQueueAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog starts with no content; the bound layout is set as its view in
        // onActivityCreated, once the binding exists.
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        uploadingTasksQueueAdapter = UploadingTasksQueueAdapter(viewLifecycleOwner)
        binding = DialogUploadingTasksQueueBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            recycler.adapter = uploadingTasksQueueAdapter
            // The loading flag stays on until the first queue emission arrives and clears it.
            isLoading = true
        }
        viewModel = ViewModelProviders.of(this, factory)[UploadingTasksQueueViewModel::class.java]

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.uploadQueueLiveData.observe(viewLifecycleOwner) { queue ->
            uploadingTasksQueueAdapter.submitList(queue)
            binding.apply {
                isEmpty = queue.isEmpty()
                isLoading = false
                // Applies the new flags at once rather than waiting for the next scheduled binding
                // pass.
                executePendingBindings()
            }
        }

        viewModel.serviceRunningInfoLiveData.observe(viewLifecycleOwner) { serviceRunningInfo ->
            binding.apply {
                state = serviceRunningInfo.runningInfo.runningState
                executePendingBindings()
            }
            // The status text is set by hand here, separately from the state variable bound just
            // above.
            binding.statusOfWorks.text =
                when (serviceRunningInfo.runningInfo.runningState) {
                    UploadTaskRunningInfo.RunningState.FAILED ->
                        getString(R.string.error_occured)
                    UploadTaskRunningInfo.RunningState.RUNNING ->
                        "%s: %s".format(
                            getString(R.string.in_work),
                            serviceRunningInfo.runningInfo.queueCount.toString())
                    // The text is the bad-connection message, a newline, and then the next-attempt
                    // line. indexOf finds where that second line starts so only it is shrunk to
                    // 80% size.
                    UploadTaskRunningInfo.RunningState.PLANNED_LAUNCH -> {
                        val pendingTimeOut = getString(R.string.next_attempt_to_send_in, serviceRunningInfo.pendingTime)
                        val string = getString(R.string.exception_bad_connection) + "\n" + pendingTimeOut
                        SpannableString(string).apply {
                            val i = string.indexOf(pendingTimeOut)
                            setSpan(RelativeSizeSpan(0.8f), i, i + pendingTimeOut.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    UploadTaskRunningInfo.RunningState.WAITING_CONNECTION ->
                        getString(R.string.waiting_internet_connection)
                    else ->
                        ""
                }
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.repeatNowButton.setOnClickListener {
            // Retrying goes through the manager singleton; the dialog stays open.
            UploadTasksManager.getInstance(requireContext()).tryAgain()
        }
        // When the fragment is embedded rather than shown as a dialog, the view returned from
        // onCreateView is used and no dialog exists to receive it.
        if (showsDialog) {
            (requireDialog() as AlertDialog).setView(binding.root)
        }
    }

    companion object {
        const val TAG = "UploadingTasksQueueDialogFragment"
    }
}
