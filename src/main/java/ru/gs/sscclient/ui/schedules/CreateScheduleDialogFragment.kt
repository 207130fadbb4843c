/*
 * A dialog that creates a schedule: it builds the schedule view model from a shared repository,
 * asks it to load departments, and shows a title field plus an organization spinner. The view
 * model's events drive the UI: title errors appear under the field, other errors open an error
 * dialog, and the department list fills the spinner. When a schedule is created, the dialog opens
 * its details screen and closes. OK submits the typed title and Cancel closes the dialog.
 */
package ru.gs.sscclient.ui.schedules

import android.app.Dialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository
import ru.gs.sscclient.databinding.DialogCreateScheduleBinding
import ru.gs.sscclient.domain.schedule.CreateScheduleUseCase
import ru.gs.sscclient.domain.schedule.LoadSchedulesUseCase
import ru.gs.sscclient.domain.schedule.RefreshSchedulesUseCase
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

class CreateScheduleDialogFragment : AppCompatDialogFragment() {

    private lateinit var binding: DialogCreateScheduleBinding

    /**
     * Assigned in onCreateView, so onViewCreated and onStart depend on that method having run
     * first.
     */
    internal lateinit var viewModel: ScheduleListViewModel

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
    ): View? {

        // One repository instance backs all three schedule use cases; the department use case is
        // built on its own with no repository.
        val dataRepository = DefaultSchedulesRepository()
        val loadSchedulesUseCase = LoadSchedulesUseCase(dataRepository)
        val refreshSchedulesUseCase = RefreshSchedulesUseCase(dataRepository)
        val createScheduleUseCase = CreateScheduleUseCase(dataRepository)

        val loadDepartmentListUseCase = LoadDepartmentListUseCase()

        val networkUtils = NetworkUtils(requireContext())
        // The view model is scoped to this fragment and built by the factory from these use cases
        // and the network helper.
        viewModel = ViewModelProviders.of(this, SchedulesListViewModelFactory(loadSchedulesUseCase, refreshSchedulesUseCase, createScheduleUseCase, networkUtils, loadDepartmentListUseCase)).get(
            ScheduleListViewModel::class.java)

        val account = AppAccount.get()
        viewModel.loadDepartments(account)

        // requireNotNull throws IllegalArgumentException if the fragment was built without
        // arguments, as happens when newInstance is bypassed.
        val isBoss = requireNotNull(arguments).getBoolean(IS_BOSS)

        binding = DialogCreateScheduleBinding.inflate(layoutInflater, container, false).apply {
            // Lets LiveData-backed expressions in the layout update with this fragment's
            // lifecycle.
            lifecycleOwner = this@CreateScheduleDialogFragment

            this.isBoss = isBoss
        }

        // Clear the title error as soon as the user starts editing
        binding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.setTitleLayout.error = ""
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The layout becomes the AlertDialog's content only when the fragment is shown as a
        // dialog; the same root is returned in both cases.
        if (showsDialog) {
            (requireDialog() as AlertDialog).setView(binding.root)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // errorText carries a string resource id, which is resolved here and shown as the title
        // field's error.
        viewModel.errorText.observe(
            viewLifecycleOwner, EventObserver {
            binding.setTitleLayout.error = getString(it)
        })

        viewModel.scheduleCreatedEvent.observe(viewLifecycleOwner, EventObserver {
            // The created schedule is passed as a Serializable under the key "SCHEDULE". The
            // dialog is dismissed after navigating.
            val bundle=  Bundle().apply { putSerializable("SCHEDULE", it) }

            findNavController().navigate(R.id.navigation_schedule_details, bundle)
            (requireDialog() as AlertDialog).dismiss()
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(requireContext(), it)
        })

        viewModel.departmentsListData.observe(viewLifecycleOwner, EventObserver { list ->
            val spinner = binding.orgSpinner
            // The list's first entry is the placeholder string, followed by the departments;
            // ArrayAdapter shows each item through toString().
            val adapter = ArrayAdapter<Any>(
                spinner.context,
                android.R.layout.simple_list_item_1, list
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                // position indexes the same list the adapter shows, so position 0 submits the
                // placeholder and position 2 submits the second department.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    viewModel.submitOrganization(list[position])
                }

            }
        })
    }



    override fun onResume() {
        super.onResume()
        binding.titleEditText.showKeyboard(requireContext())


    }

    override fun onStart() {
        super.onStart()
        if (showsDialog) {
            with(requireDialog() as AlertDialog) {
                // The buttons exist only once super.onStart has shown the dialog. Setting the
                // button's own click listener replaces AlertDialog's auto-dismiss, so OK leaves
                // the dialog open for title errors, and only scheduleCreatedEvent closes it.
                getButton(BUTTON_POSITIVE).setOnClickListener {
                    viewModel.createSchedule(binding.titleEditText.text.toString())
                }
                setButton(BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ ->
                    dismiss()
                }
            }
        }
    }

    companion object {

        const val DIALOG_CREATE_SCHEDULE = "DIALOG_CREATE_SCHEDULE"
        private const val IS_BOSS = "IS_BOSS"

        /**
         * Stores the boss flag in the arguments, where onCreateView reads it back.
         */
        fun newInstance(isBoss: Boolean): CreateScheduleDialogFragment {
            val frag = CreateScheduleDialogFragment()
            frag.arguments = Bundle().apply {
                putBoolean(IS_BOSS, isBoss)
            }
            return frag
        }
    }
}
