/*
 * Shows and edits the one schedule passed in the fragment arguments under "SCHEDULE". onCreateView
 * hands a normalized copy to ScheduleDetailViewModel and binds the layout, and onViewCreated
 * subscribes to the view model's event streams, answering them with dialogs, a time picker or
 * other activities. Results from those activities return through onActivityResult as template ids
 * and go back to the view model. The template screens get their schedule id and department filter
 * through shared preferences, which onActivityResult removes again.
 */
package ru.gs.sscclient.ui.scheduledetails

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import java.text.SimpleDateFormat
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject
import ru.gs.sscclient.Elements
import ru.gs.sscclient.MapMobileDialog
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.arch.remote.schedules.UiSchedule
import ru.gs.sscclient.databinding.DetailScheduleFragmentBinding
import ru.gs.sscclient.fragments.ProgressDialogFragment
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.EventObserver
import ru.gs.sscclinet.shared.result.Result
import timber.log.Timber

class ScheduleDetailFragment : MainNavigationFragment() {



    companion object {
        fun newInstance() = ScheduleDetailFragment()

        const val TAG = "EditScheduleFragment"
        /**
         * Request code for the schedule's template list; an OK result from it removes the returned
         * template from the schedule.
         */
        const val VIEW_OR_DELETE_TEMPLATE = 141
        const val IS_TEMPLATE = "IS_TEMPLATE"
    }

    private lateinit var binding: DetailScheduleFragmentBinding
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var scheduleDetailsViewModel: ScheduleDetailViewModel
    private lateinit var startTimeAdapter : StartTimeListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A missing argument, or one that is not a UiSchedule, yields null here; that case is
        // logged and the fragment pops itself off the back stack.
        val scheduleForEdit = arguments?.getSerializable("SCHEDULE") as? UiSchedule
        if(scheduleForEdit == null){
            FileLog.e(IllegalArgumentException("Schedule not specified"))
            findNavController().popBackStack()
        }
        else{
            scheduleDetailsViewModel = ViewModelProviders.of(this, viewModelFactory).get(ScheduleDetailViewModel::class.java)
            // A null title becomes "" and a null workTime becomes 0, so the view model and the
            // binding only ever get non-null values for these two fields.
            scheduleDetailsViewModel.setSchedule(
                scheduleForEdit.copy(
                    title = scheduleForEdit.title ?: "",
                    workTime = scheduleForEdit.workTime ?: 0L
                )
            )

            binding = DetailScheduleFragmentBinding.inflate(inflater, container, false)

            binding.lifecycleOwner = this
            binding.viewModel = scheduleDetailsViewModel
            binding.appAccount = AppAccount.get()
            startTimeAdapter = StartTimeListAdapter(scheduleDetailsViewModel, viewLifecycleOwner)

            // The list does not take part in nested scrolling and cannot take focus, which leaves
            // scrolling and focus to the surrounding layout.
            binding.startTimeList.apply {
                adapter = startTimeAdapter
                isNestedScrollingEnabled = false
                isFocusable = false
            }


        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar title is rebuilt on each new id, so a schedule id of 42 is formatted into
        // the schedule_with_number string as "42".
        scheduleDetailsViewModel.scheduleId.observe(
            viewLifecycleOwner,
            { t ->
                binding.toolbar.title = resources.getString(R.string.schedule_with_number, t.toString())
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All observers below use viewLifecycleOwner, so they are removed when the view is
        // destroyed, not when the fragment is.
        scheduleDetailsViewModel.openTitleChangeAction.observe(viewLifecycleOwner, EventObserver{
            createChangeTitleDialog(it)
        })
        // Any data change sets the hosting activity's result to OK, telling whoever started it
        // that the schedule was modified.
        scheduleDetailsViewModel.dataChanged.observe(viewLifecycleOwner, EventObserver{
            requireActivity().setResult(Activity.RESULT_OK)
        })

        scheduleDetailsViewModel.changeWorkTimeAction.observe(viewLifecycleOwner, EventObserver{
            openWorkTimeDialog(it)
        })

        scheduleDetailsViewModel.openAllTemplatesAction.observe(viewLifecycleOwner, EventObserver {
            openAllTemplatesWindow(it)
        })

        scheduleDetailsViewModel.createTemplateAction.observe(viewLifecycleOwner, EventObserver {
            openCreateTemplateWindow()
        })

        scheduleDetailsViewModel.attachAllTemplatesAction.observe(viewLifecycleOwner, EventObserver {
            openAttachTemplateWindow(it)
        })

        scheduleDetailsViewModel.addTimeAction.observe(viewLifecycleOwner, EventObserver{
            openTimePicker()
        })
        // This reads the value with peekContent instead of an EventObserver, so the adapter is
        // refilled each time LiveData delivers, including the redelivery after the view is
        // recreated.
        scheduleDetailsViewModel.listLoaded.observe(viewLifecycleOwner) {
            startTimeAdapter.setData(it.peekContent())
        }
        scheduleDetailsViewModel.toastMessage.observe(viewLifecycleOwner, EventObserver{
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })

        scheduleDetailsViewModel.deleteScheduleAction.observe(viewLifecycleOwner, EventObserver{
            openAttentionAboutDeletingDialog()
        })

        // Only a successful delete leaves the screen; any other result keeps the user on the
        // details page.
        scheduleDetailsViewModel.deletingResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                findNavController().navigateUp()
            }
        }


        scheduleDetailsViewModel.isUpdating().observe(viewLifecycleOwner) { isUpdating ->

            val activity = activity
            if (isUpdating) {
                ProgressDialogFragment.showProgressDialog(activity?.supportFragmentManager, getString(R.string.alert_loading), false)
            } else {
                ProgressDialogFragment.closeProgressDialogSuccessfully(activity?.supportFragmentManager)
            }
        }
        scheduleDetailsViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            Timber.e(it.localizedMessage)
            // The message is compared with an exact string. On a creation error the dialog's
            // button finishes the whole activity; every other error shows a plain error dialog and
            // stays.
            if (it.message == "Error with creating the schedule")
                ErrorDialog.show(context, getString(R.string.error), "При создании расписания произошла ошибка", Exception()) { di, _ ->
                    activity?.finish()
                    di?.dismiss()
                }
            else ErrorDialog.show(context, Exception(it))
        })
        scheduleDetailsViewModel.notifyAboutDuplicatingTime.observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(context, it)
        })
        scheduleDetailsViewModel.notifyAboutDuplicatingTemplate.observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(context, it)
        })
    }

    /**
     * The view model deletes only after the user confirms with the positive button; the outcome
     * arrives later through deletingResult.
     */
    private fun openAttentionAboutDeletingDialog(){
        MapMobileDialog.Builder()
            .setTitle(R.string.add_signature_attention)
            .setMessage(R.string.do_you_want_delete_the_schedule)
            .setPositiveButtonText(R.string.yes)
            .setOnPositiveClickListener { dialog, _ ->
                scheduleDetailsViewModel.onDeleteScheduleClicked()
                dialog?.dismiss()
            }.setNegativeButtonText(R.string.cancel)
            .build().show(requireActivity().supportFragmentManager, "dialog")
    }

    /**
     * The dialog's callback sends the entered title back to the view model, which applies the
     * change.
     */
    private fun createChangeTitleDialog(title: String){
        val newFragment =
            TitleScheduleDialogFragment.newInstance(title, object: TitleSetCallback{
                override fun onTitleSetCallback(title: String) {
                    scheduleDetailsViewModel.changeTitle(title)
                }
            })
        newFragment.show(requireActivity().supportFragmentManager, "DIALOG_CHANGE_TITLE_SCHEDULE")
    }

    /**
     * The dialog returns days, hours and minutes separately; setWorkTime receives all three and
     * does the combining.
     */
    private fun openWorkTimeDialog(workTime: Long){
        val newFragment =
            WorkTimeScheduleDialogFragment.newInstance(workTime, object: WorkTimeClickListenerCallback{
                override fun onWorkTimeClickListenerCallback(day: Int, hour: Int, minute: Int) {
                    scheduleDetailsViewModel.setWorkTime(day, hour, minute)
                }
            })
        newFragment.show(requireActivity().supportFragmentManager, "DIALOG_CHANGE_WORK_TIME_SCHEDULE")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the template screens, so the schedule is
        // reloaded after templates change.
        scheduleDetailsViewModel.onSwipeRefresh()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            VIEW_OR_DELETE_TEMPLATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result must carry extras; the !! throws if they are missing. The id is
                    // stored as an Int under "taskId" and widened to Long.
                    val extras = data?.extras!!
                    val templateId = extras.getInt("taskId").toLong()
                    scheduleDetailsViewModel.removeTemplate(templateId)
                }
            }
            // Both the create-template screen and the attach-template list are started with
            // request code ADD_TEMPLATE_TO_SCHEDULE_REQUEST_CODE, so either result arrives here and is added to the schedule by its
            // id.
            Elements.ADD_TEMPLATE_TO_SCHEDULE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val extras = data?.extras!!
                    val taskId =
                        extras.getInt("taskId").toLong()
                    scheduleDetailsViewModel.addTemplate(taskId)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
        // Runs after every result, whatever the request or result code, and clears the schedule id
        // and department filter written by openAllTemplatesWindow and openAttachTemplateWindow.
        MyApp.getGeneralPreference().edit().remove("SCHEDULE_ID").apply()
        PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext()).edit()
            .remove("SELECTED_DEPARTMENTS_T").apply()
    }

    private fun openAllTemplatesWindow(scheduleId: Long) {

        val intentToOpen = Intent(context, TaskListHolderActivity::class.java)

        // The schedule id reaches the task list through the general preferences, not through the
        // intent.
        MyApp.getGeneralPreference().edit().putLong("SCHEDULE_ID", scheduleId).apply()
        intentToOpen.putExtra(IS_TEMPLATE, true)
        intentToOpen.putExtra("templates_for_view", false)
        startActivityForResult(intentToOpen, VIEW_OR_DELETE_TEMPLATE)
    }

    private fun openCreateTemplateWindow() {

        // Opens the task screen to create a template; its result comes back under
        // ADD_TEMPLATE_TO_SCHEDULE_REQUEST_CODE and is attached by id.
        val intentToOpen = TaskActivity.getTaskIntent(activity, 0, true, Elements.ADD_TEMPLATE_TO_SCHEDULE_REQUEST_CODE, false, true)
        startActivityForResult(intentToOpen, Elements.ADD_TEMPLATE_TO_SCHEDULE_REQUEST_CODE)
    }


    private fun openAttachTemplateWindow(schedule: UiSchedule) {
        val filterStore = PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
        val intentToOpen = Intent(context, TaskListHolderActivity::class.java)
        intentToOpen.putExtra(IS_TEMPLATE, true)
        // With an organization, the department filter is preset to that organization's id alone;
        // without one, the stored filter is removed so an earlier selection does not carry over.
        if (schedule.organization != null)
            RightFilterDrawer.setSelectedSet("SELECTED_DEPARTMENTS_T", HashSet(setOf(schedule.organization!!.id.toString())))
        else
            filterStore.edit().remove("SELECTED_DEPARTMENTS_T").apply()

        startActivityForResult(intentToOpen, Elements.ADD_TEMPLATE_TO_SCHEDULE_REQUEST_CODE)
    }

    /**
     * Pattern "HH:mm" in the default locale, used only to turn picked hours and minutes into
     * milliseconds.
     */
    private val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private fun openTimePicker(){
        // The picker opens at 12:00 in 24-hour mode.
        val timePickerDialog = TimePickerDialog(context,
            { _, hourOfDay, minute ->
                val time = simpleDateFormat.parse("$hourOfDay:$minute").time

                scheduleDetailsViewModel.addTime(time)

            }, 12, 0, true)

        timePickerDialog.show()
    }

}
