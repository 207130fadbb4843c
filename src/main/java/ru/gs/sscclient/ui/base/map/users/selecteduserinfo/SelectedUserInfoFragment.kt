/*
 * Shows a bottom sheet with the details of the map user selected in a view model delegate, and
 * turns the delegate's button events into actions: creating a task draft, picking a task to
 * assign, opening task lists filtered by user, department or statuses, dialing and sending email.
 * Subclasses supply the delegate through resolveViewModelDelegate, which onActivityCreated calls
 * before the adapter or any observer uses it. Filters are written into RightFilterDrawer before
 * TaskListHolderActivity starts, so the list opens already filtered. Sheet state changes are
 * reported back to the delegate, partly through a MapViewModel cast. The two request-coded
 * activities return to onActivityResult to refresh users or assign the picked task.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.databinding.FragmentMapSelectedUserInfoBinding
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.jext.multi.StatusList
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.utils.Utils
import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate
import ru.gs.sscclient.ui.tasks.TaskDataType
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclinet.shared.result.EventObserver

abstract class SelectedUserInfoFragment : DaggerBottomSheetFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMapSelectedUserInfoBinding

    private lateinit var selectedUserInfoAdapter: SelectedUserInfoAdapter
    private lateinit var viewModel: MapUsersViewModelDelegate

    companion object {
        /**
         * The two request codes let onActivityResult tell the task draft result apart from the
         * task picker result.
         */
        const val CREATING_TASK_REQUEST_CODE = 124
        const val CHOOSING_TASK_FOR_ASSIGN_REQUEST_CODE = 12
        /**
         * Extra key that opens TaskListHolderActivity in task-picking mode.
         */
        const val CHOOSING_TASK_FOR_ASSIGN = "CHOOSING_TASK_FOR_ASSIGN"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentMapSelectedUserInfoBinding.inflate(inflater, container, false)
        // Binds data-binding LiveData to the view lifecycle, not the fragment's, so observers stop
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must come first: the adapter and every observer below read viewModel.
        viewModel = resolveViewModelDelegate()

        selectedUserInfoAdapter = SelectedUserInfoAdapter(viewLifecycleOwner, viewModel)
        // Throws IllegalArgumentException unless userInfoSheetLayout is a CoordinatorLayout child
        // with a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.userInfoSheetLayout)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = selectedUserInfoAdapter
        }

        //listeners
        viewModel.selectedUser.observe(viewLifecycleOwner) { selectedUserEntity ->
            val mobileUser = selectedUserEntity?.mapMobileUser ?: return@observe
            // A null entity or null mapMobileUser returns early, so the last shown details stay in
            // the list.
            selectedUserInfoAdapter.submitList(mobileUser)
        }

        // The draft intent gets 0L followed by the user's id and organization id; a RESULT_OK
        // reply refreshes the users list.
        viewModel.createNewTaskBtnClickedEvent.observe(viewLifecycleOwner, EventObserver {mapMobileUserEntity ->
            startActivityForResult(
                TaskActivity.getDraftIntent(
                    requireContext(),
                    0L,
                    mapMobileUserEntity.id,
                    mapMobileUserEntity.organizationId
                ),
                CREATING_TASK_REQUEST_CODE
            )
        })

        viewModel.assignTaskBtnClickedEvent.observe(viewLifecycleOwner, EventObserver {mapMobileUserEntity ->
            val deps = listOf(mapMobileUserEntity.organizationId).map { it.toString() }.toSet()
            RightFilterDrawer.setSelectedSet(
                "SELECTED_ASSIGNED_DEPARTMENTS_M",
                deps
            )

            // The chosen task's id comes back in the "taskId" extra, read in onActivityResult.
            val intent = Intent(requireContext(), TaskListHolderActivity::class.java)
            intent.putExtra("data_type", TaskDataType.MAP.name)
            intent.putExtra(CHOOSING_TASK_FOR_ASSIGN, true)
            startActivityForResult(
                intent,
                CHOOSING_TASK_FOR_ASSIGN_REQUEST_CODE
            )
        })

        viewModel.showUserTasksBtnClickedEvent.observe(viewLifecycleOwner, EventObserver {mapMobileUserEntity ->
            val statusList = StatusList(AppAccount.get())
            statusList.fillFromBbClosed()

            // User, department and status filters are all replaced under the "_M" keys before the
            // list opens.
            val users = listOf(mapMobileUserEntity.id).map { it.toString() }.toSet()
            RightFilterDrawer.setSelectedSet(
                "SELECTED_USERS_M",
                users
            )

            val deps = listOf(mapMobileUserEntity.organizationId).map { it.toString() }.toSet()
            RightFilterDrawer.setSelectedSet(
                "SELECTED_DEPARTMENTS_M",
                deps
            )

            val statuses = statusList.items.map { it.statusId.toString() }.toSet()
            RightFilterDrawer.setSelectedSet(
                "SELECTED_STATUSES_M",
                statuses
            )

            val intent = Intent(requireContext(), TaskListHolderActivity::class.java)
            intent.putExtra("data_type", TaskDataType.MAP.name)
            startActivity(intent)
        })

        viewModel.showUserOrganizationTasksClickedEvent.observe(viewLifecycleOwner, EventObserver {mapMobileUserEntity ->
            val deps = listOf(mapMobileUserEntity.organizationId).map { it.toString() }.toSet()
            RightFilterDrawer.setSelectedSet(
                "SELECTED_DEPARTMENTS_M",
                deps
            )

            val intent = Intent(requireContext(), TaskListHolderActivity::class.java)
            intent.putExtra("data_type", TaskDataType.MAP.name)
            startActivity(intent)

        })

        viewModel.showUserWorkGroupDepartmentTasksEvent.observe(viewLifecycleOwner, EventObserver {mapMobileUserEntity ->
            val deps = listOf(mapMobileUserEntity.depId).map { it.toString() }.toSet()
            RightFilterDrawer.setSelectedSet(
                "SELECTED_DEPARTMENTS_M",
                deps
            )

            val intent = Intent(requireContext(), TaskListHolderActivity::class.java)
            intent.putExtra("data_type", TaskDataType.MAP.name)
            startActivity(intent)
        })

        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Any positive offset counts as expanded; zero or negative counts as hidden. Both
                // casts throw ClassCastException if the delegate is not a MapViewModel.
                if (slideOffset > 0)
                    (viewModel as MapViewModel).onSheetHasBeenExpanded()
                else
                    (this@SelectedUserInfoFragment.viewModel as MapViewModel).onSheetHasBeenHidden()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only collapsed and hidden are handled; expanded, dragging and settling states do
                // nothing here.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        viewModel.showSelectedUser()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Scrolling back to the top means the next selected user is shown from the
                        // first row.
                        binding.recyclerView.scrollToPosition(0)
                        viewModel.hideSelectedUser()
                    }
                }
            }
        }

        with(bottomSheetBehavior) {
            // The state is set before the callback is added, so this first change to hidden does
            // not reach the callback.
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(bottomSheetCallback)
        }

        // Push the initial sheet state to the callback once the layout is attached
        binding.userInfoSheetLayout.post {
            // Maps the current state to an offset: collapsed gives 1 (reported as expanded),
            // hidden gives 0 and any other state gives -1 (both reported as hidden).
            val state = bottomSheetBehavior.state
            val offset = when (state) {
                BottomSheetBehavior.STATE_COLLAPSED -> 1f
                BottomSheetBehavior.STATE_HIDDEN -> 0f
                else -> -1f
            }
            bottomSheetCallback.apply {
                // Always passes STATE_HIDDEN whatever the real state is, so hideSelectedUser runs
                // and the list scrolls to the top.
                onStateChanged(binding.userInfoSheetLayout, BottomSheetBehavior.STATE_HIDDEN)
                onSlide(binding.userInfoSheetLayout, offset)
            }
        }

        viewModel.callToUserBtnClickedEvent.observe(viewLifecycleOwner, EventObserver { phone->
            if (phone == "-") {
                Toast.makeText(requireContext(), requireContext().getString(R.string.empty), Toast.LENGTH_SHORT)
                        .show()
                return@EventObserver
            }
            // ACTION_DIAL only opens the dialer with the number filled in; if Utils.isIntentSafe
            // rejects the intent, an error dialog is shown instead.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            if (Utils.isIntentSafe(intent)) {
                requireContext().startActivity(intent)
            } else {
                ErrorDialog.show(
                    requireContext(),
                    requireContext().getString(R.string.no_app_installed)
                )
            }
        })

        viewModel.writeMailToUserBtnClickedEvent.observe(viewLifecycleOwner, EventObserver { email->
            if (email == "-") {
                Toast.makeText(requireContext(), requireContext().getString(R.string.empty), Toast.LENGTH_SHORT)
                        .show()
                return@EventObserver
            }
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                // The message/rfc822 type narrows the chooser to apps that handle email.
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            }
            // If startActivity throws ActivityNotFoundException, the same no-app dialog as the
            // dialer path is shown.
            try {
                startActivity(
                    Intent.createChooser(
                        emailIntent,
                        "Send mail..."
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                ErrorDialog.show(
                    requireContext(),
                    requireContext().getString(R.string.no_app_installed)
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A created task refreshes the users list; a cancelled draft changes nothing.
        if (requestCode == CREATING_TASK_REQUEST_CODE && resultCode == Activity.RESULT_OK)
            (viewModel as MapViewModel).refreshUsersListData()

        if (requestCode == CHOOSING_TASK_FOR_ASSIGN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Missing data or a missing extra both give -1, which is passed to assignTaskToUser as
            // is.
            val taskId = data?.getIntExtra("taskId", -1) ?: -1
            viewModel.assignTaskToUser(taskId)
        }
    }

    /**
     * Shows the sheet in its peek height; onStateChanged then calls showSelectedUser.
     */
    fun collapseSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Steps the sheet down one level: expanded goes to hidden only when it is hideable and
     * skipCollapsed, otherwise to collapsed; collapsed goes to hidden if hideable. Any other state
     * is left as it is.
     */
    override fun hideSheet() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (bottomSheetBehavior.isHideable && bottomSheetBehavior.skipCollapsed) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED && bottomSheetBehavior.isHideable) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Called once in onActivityCreated; the returned delegate is shared by the adapter and all
     * observers.
     */
    abstract fun resolveViewModelDelegate(): MapUsersViewModelDelegate
}
