/*
 * Shows the schedule list held by ScheduleListViewModel in a RecyclerView and reacts to that view
 * model's LiveData. onCreateView builds the view model and the data binding, and onViewCreated
 * attaches the adapter and registers every observer against viewLifecycleOwner. Those observers
 * update the list, the toolbar count and the binding flags, open the details screen or the task
 * list, show errors, and show the create-schedule dialog. Each onResume asks the view model to
 * refresh, and onStart marks the screen as failed when it has no data yet.
 */
package ru.gs.sscclient.ui.schedules

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.arch.remote.schedules.UiSchedule
import ru.gs.sscclient.databinding.SchedulesListFragmentBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclient.utils.clearDecorations
import ru.gs.sscclient.widget.SpaceDecoration
import ru.gs.sscclinet.shared.result.EventObserver

class SchedulesListFragment : MainNavigationFragment() {

    companion object {
        const val SCHEDULE = "SCHEDULE"
    }

    /**
     * Suffix added to the toolbar title: empty when the count is "0", otherwise ": " plus the
     * count.
     */
    private var totalCount = ""
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreateView(
            inflater: LayoutInflater, container:
            ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Uses the injected viewModelFactory, so injection must run before this; reading an unset
        // lateinit throws UninitializedPropertyAccessException.
        scheduleViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ScheduleListViewModel::class.java)
        binding = SchedulesListFragmentBinding.inflate(inflater, container, false)
        // A lifecycle owner is needed so LiveData used in the layout's binding expressions updates
        // the views.
        binding.lifecycleOwner = this
        binding.viewModel = scheduleViewModel
        scheduleRecyclerView = binding.schedulerRecyclerView

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsHelper.sendScreenView("Schedules", requireActivity())
        linearLayoutManager = LinearLayoutManager(activity)
        schedulesAdapter = SchedulesAdapter(scheduleViewModel, viewLifecycleOwner)
        scheduleRecyclerView.layoutManager = linearLayoutManager
        scheduleRecyclerView.adapter = schedulesAdapter
        (scheduleRecyclerView.itemAnimator as DefaultItemAnimator).run {
            supportsChangeAnimations = false
            addDuration = 0
            moveDuration = 0
            changeDuration = 0
            removeDuration = 0
        }

        // A null list is skipped, so the adapter and flags keep their previous state.
        scheduleViewModel.schedulesUiData.observe(viewLifecycleOwner, Observer { list ->
            if (list.list == null) return@Observer

            schedulesAdapter.submitList(list.list)

            // Old decorations are removed first, so spacing does not pile up on each new emission;
            // an empty list gets none.
            scheduleRecyclerView.clearDecorations()

            if (list.list.isNotEmpty()) {
                scheduleRecyclerView.addItemDecoration(
                        SpaceDecoration(
                                mediumSpan = scheduleRecyclerView.resources.getDimensionPixelSize(R.dimen.spacing_normal),
                                largeSpan = scheduleRecyclerView.resources.getDimensionPixelSize(R.dimen.spacing_normal)
                        )
                )
            }

            // executePendingBindings applies the empty and error flags at once rather than on the
            // next frame.
            binding.isEmpty = list.list.isEmpty()
            binding.isError = false
            binding.executePendingBindings()
        })

        scheduleViewModel.schedulesCount.observe(viewLifecycleOwner, Observer {

            // For example, "5" becomes ": 5" and the title reads the schedules string plus ": 5";
            // "0" leaves the plain title.
            totalCount = if (it == "0") "" else ": $it"
            binding.toolbar.title = requireActivity().resources.getString(R.string.schedules) + totalCount
        })

        scheduleViewModel.navigateToEditScheduleAction.observe(viewLifecycleOwner, EventObserver {
            startScheduleActivity(it)
        })

        scheduleViewModel.navigationToViewTemplatesActon.observe(viewLifecycleOwner, EventObserver {
            onItemClick(it)
        })

        scheduleViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            ErrorDialog.show(context, it)
            binding.isError = true
            binding.executePendingBindings()
        })

        scheduleViewModel.createNewScheduleEvent.observe(viewLifecycleOwner, EventObserver {
            // The dialog gets true only when the current account is isGod or isHeadInspector.
            val createSchedule = CreateScheduleDialogFragment
                    .newInstance(AppAccount.get().isGod || AppAccount.get().isHeadInspector)
            createSchedule.show(requireActivity().supportFragmentManager, "DIALOG_CREATE_SCHEDULE")

        })
    }

    /**
     * Reloads on every return to the foreground, not just on first display.
     */
    override fun onResume() {
        super.onResume()
        scheduleViewModel.refreshData()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so this check sees the data as it was before the refresh
        // call.
        if (scheduleViewModel.getSchedulesUiData_2() == null) {
            binding.isError = true
            binding.executePendingBindings()
        }
    }

    /**
     * Assigned in onCreateView and onViewCreated; using any of these earlier throws.
     */
    private lateinit var binding: SchedulesListFragmentBinding
    private lateinit var schedulesAdapter: SchedulesAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var scheduleViewModel: ScheduleListViewModel
    private lateinit var scheduleRecyclerView: RecyclerView

    /**
     * Saves the schedule id under "SCHEDULE_ID" in the general preferences and opens
     * TaskListHolderActivity with the template flags set.
     */
    fun onItemClick(scheduleId: Long) =
            with(Intent(context, TaskListHolderActivity::class.java)) {
                MyApp.getGeneralPreference().edit().putLong("SCHEDULE_ID", scheduleId).apply()
                putExtra("IS_TEMPLATE", true)
                putExtra("templates_for_view", true)
                startActivity(this)
                MyApp.getGeneralPreference().edit().putLong("SCHEDULE_ID", scheduleId).apply()
            }

    private fun startScheduleActivity(schedule: UiSchedule) {
        // Navigates only while the fragment is attached, passing the schedule as a Serializable
        // under the SCHEDULE key.
        if (activity != null) {
            val arguments = Bundle()
            arguments.run {
                putSerializable(SCHEDULE, schedule)
            }
            findNavController().navigate(R.id.navigation_schedule_details, arguments)

        }
    }
}
