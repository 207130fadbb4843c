/*
 * Dialog for editing a schedule title. newInstance stores the current title in the arguments,
 * onCreateView shows it in an edit field placed inside the alert dialog, and the positive button
 * hands the typed text to the callback. Errors arrive as errorText events from the activity-scoped
 * ScheduleDetailViewModel and show on the input layout until the text next changes. onCreateDialog
 * runs before onCreateView, which is why the view can be attached to the dialog there. The buttons
 * are wired in onStart.
 */
package ru.gs.sscclient.ui.scheduledetails

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import ru.gs.sscclient.databinding.DialogScheduleTitleEditBinding
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * The callback is passed to the constructor, so a fragment recreated by the system through the
 * no-argument path has none and closes; use newInstance.
 */
class TitleScheduleDialogFragment(
    private val titleSetCallback: TitleSetCallback? = null
) : DaggerAppCompatDialogFragment() {
    private lateinit var binding: DialogScheduleTitleEditBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ScheduleDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the dialog has no callback to
        // take the title, so it is closed; the title opens a working dialog again.
        if (titleSetCallback == null) dismissAllowingStateLoss()
    }

    /**
     * The buttons start with null listeners and get their real handlers in onStart, once the shown
     * AlertDialog has created them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so this dialog shares one view model, and its errorText, with
        // the other fragments of that activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(ScheduleDetailViewModel::class.java)

        // Throws IllegalArgumentException when no arguments were set; newInstance always sets
        // them, including the title read below.
        val arguments =
            requireNotNull(arguments)

        val binding = DialogScheduleTitleEditBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = this@TitleScheduleDialogFragment
            title = requireNotNull(arguments.getString(TITLE))
            setTitleEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Any shown error is cleared as soon as the user starts changing the text.
                    this@apply.setTitleLayout.error = ""
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {}

            })
        }
        // The local binding shadows the field; storing it here lets onResume, onStart and the
        // error observer reach the same views.
        this.binding = binding

        // When the fragment is not shown as a dialog, the root view is only returned and not
        // placed into an AlertDialog.
        if (showsDialog) {
            val alertDialog = requireDialog() as AlertDialog
            alertDialog.setView(binding.root)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard comes back after the app returns to the
        // foreground.
        binding.setTitleEditText.showKeyboard(requireContext())
    }

    override fun onStart() {
        super.onStart()

        if (showsDialog) {
            val alertDialog = requireDialog() as AlertDialog
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // The text is passed as typed, including an empty string, and the dialog closes
                // right after.
                titleSetCallback?.onTitleSetCallback(binding.setTitleEditText.text.toString())
                alertDialog.dismiss()
            }
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ ->
                alertDialog.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed.
        viewModel.errorText.observe(
            viewLifecycleOwner,
            EventObserver { stringRes: Int ->
                binding.setTitleLayout.error = getString(stringRes)
            })
    }

    companion object {
        const val DIALOG_CHANGE_TITLE_SCHEDULE = "DIALOG_CHANGE_TITLE_SCHEDULE"
        /**
         * Arguments key shared only by newInstance and onCreateView within this class.
         */
        private const val TITLE = "TILE"

        /**
         * Creates the dialog with both the callback and the title argument, so onCreate keeps it
         * open and onCreateView finds the title.
         */
        fun newInstance(title: String, titleSetCallback: TitleSetCallback) = TitleScheduleDialogFragment(titleSetCallback).apply {
            arguments = Bundle().apply { putString(TITLE, title) }
        }
    }

}
