/*
 * Turns one MapMobileUser into a flat list of row models and shows each model as its own
 * RecyclerView row: avatar, optional tags, optional phone, email, task count, login, role,
 * optional main organization and optional work groups, with dividers between the groups.
 * submitList builds that list and hands it to an AsyncListDiffer, which diffs it against the
 * previous list off the main thread and then swaps in currentList. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read currentList, and they agree with each other
 * through the layout-id constants in the companion object. The adapter also keeps the last bound
 * avatar holder, so that a timer started in init can refresh its elapsed-time text every minute
 * until the lifecycle owner is destroyed.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import java.util.TimerTask
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemAccountInfoLoginBinding
import ru.gs.sscclient.databinding.ItemAccountInfoMainOrganizationBinding
import ru.gs.sscclient.databinding.ItemAccountInfoRoleBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoAvatarBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoEmailBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoPhoneNumberBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoTasksCountBinding
import ru.gs.sscclient.databinding.ItemUserInfoTagsBinding
import ru.gs.sscclient.databinding.ItemUserInfoWorkgroupDepartmentsBinding
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.ui.accountinfo.Divider
import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate
import ru.gs.sscclient.utils.ThreadUtilities

/**
 * lifecycleOwner is put on every row binding so that observable values in the layouts update, and
 * it also decides when the refresh timer is cancelled; mapUsersViewModelDelegate is given to both
 * the bindings and the row models so that clicks can reach it.
 */
class SelectedUserInfoAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val mapUsersViewModelDelegate: MapUsersViewModelDelegate,
) :
    RecyclerView.Adapter<SelectedUserInfoViewHolder>() {


    /**
     * Every position lookup goes through differ.currentList, so indexes always match the list
     * whose changes the differ last dispatched to the RecyclerView.
     */
    private val differ = AsyncListDiffer(this, DiffCallback)


    /**
     * Set in onBindViewHolder each time an avatar row is bound, and read by the timer tick; while
     * it is null, a tick does nothing.
     */
    private var userInfoAvatarViewHolder: SelectedUserInfoViewHolder.UserInfoAvatarViewHolder? =
        null

    /**
     * Rebuilds the whole row list from the user on each call; the differ then compares it with the
     * previous list and only dispatches the rows that DiffCallback reports as changed.
     */
    fun submitList(mapMobileUser: MapMobileUser) {
        differ.submitList(buildMergedList(mapMobileUser))
    }


    /**
     * View types are layout resource ids, so each branch inflates the layout whose id it matched;
     * an unknown type throws, so a new row model needs a branch here and one in getItemViewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedUserInfoViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ITEM_SELECTED_USER_INFO_AVATAR -> {
                val binding = ItemSelectedUserInfoAvatarBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.UserInfoAvatarViewHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_TAGS -> {
                val binding = ItemUserInfoTagsBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.TagsViewHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_TASKS_COUNT -> {
                val binding = ItemSelectedUserInfoTasksCountBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.TasksCountHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_PHONE_NUMBER -> {
                val binding =
                    ItemSelectedUserInfoPhoneNumberBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.PhoneViewHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_EMAIL -> {
                val binding = ItemSelectedUserInfoEmailBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.EmailViewHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_MAIN_ORGANIZATION -> {
                val binding =
                    ItemAccountInfoMainOrganizationBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.MainOrganizationHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_LOGIN -> {
                val binding = ItemAccountInfoLoginBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.LoginHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_ROLE -> {
                val binding = ItemAccountInfoRoleBinding.inflate(inflater, parent, false)
                SelectedUserInfoViewHolder.RoleHolder(binding)
            }
            ITEM_DIVIDER -> {
                // The divider has no generated binding class, so a plain View is inflated straight
                // from the layout id that doubles as its view type.
                val binding = inflater.inflate(ITEM_DIVIDER, parent, false)
                SelectedUserInfoViewHolder.DividerHolder(binding)
            }
            ITEM_SELECTED_USER_INFO_WORK_GROUPS -> {
                val binding = ItemUserInfoWorkgroupDepartmentsBinding.inflate(
                    inflater, parent, false
                )
                SelectedUserInfoViewHolder.WorkGroupHolder(binding)
            }
            else -> {
                throw IllegalStateException("Unknown viewType $viewType")
            }
        }
    }


    /**
     * Each branch casts the holder's binding and the current item to the types that
     * getItemViewType paired with that holder, so a mismatch would fail with ClassCastException;
     * setting lifecycleOwner and then calling executePendingBindings applies the values during
     * this bind rather than on a later frame.
     */
    override fun onBindViewHolder(holder: SelectedUserInfoViewHolder, position: Int) {

        when (holder) {
            is SelectedUserInfoViewHolder.UserInfoAvatarViewHolder -> {
                val binding = holder.binding as ItemSelectedUserInfoAvatarBinding

                // Recorded for the minute timer, so only the most recently bound avatar holder
                // gets its elapsed time refreshed.
                this.userInfoAvatarViewHolder = holder

                binding.viewModel = mapUsersViewModelDelegate
                binding.userInfoAvatar = differ.currentList[position] as UserInfoAvatar
                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.TagsViewHolder -> {
                val binding = holder.binding as ItemUserInfoTagsBinding
                binding.userTags =
                    (differ.currentList[position] as UserInfoTags).selectedUser.tags
                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.PhoneViewHolder -> {
                val binding = holder.binding as ItemSelectedUserInfoPhoneNumberBinding
                binding.viewModel = mapUsersViewModelDelegate
                binding.userInfoPhoneNumber =
                    differ.currentList[position] as UserInfoPhoneNumber
                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.EmailViewHolder -> {
                val binding = holder.binding as ItemSelectedUserInfoEmailBinding
                binding.viewModel = mapUsersViewModelDelegate
                binding.userInfoEmail =
                    differ.currentList[position] as UserInfoEmail
                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.TasksCountHolder -> {
                val binding = holder.binding as ItemSelectedUserInfoTasksCountBinding
                binding.viewModel = mapUsersViewModelDelegate
                binding.userTasksCountInfo =
                    differ.currentList[position] as UserTasksCountInfo
                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.MainOrganizationHolder -> {
                val binding = holder.binding as ItemAccountInfoMainOrganizationBinding

                val userMainOrganizationInfo =
                    differ.currentList[position] as UserMainOrganizationInfo

                binding.organizationName =
                    userMainOrganizationInfo.selectedUser.organizationName

                // The listener captures this row's model, so a click opens tasks for the user who
                // was bound here; binding the row again replaces the listener.
                binding.userInfoOrganizationLayout.setOnClickListener {
                    userMainOrganizationInfo.viewModelDelegate.showUserOrganizationTasks(
                        userMainOrganizationInfo.selectedUser
                    )
                }

                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.LoginHolder -> {
                val binding = holder.binding as ItemAccountInfoLoginBinding
                binding.login = (differ.currentList[position] as LoginInfo).selectedUser.login

                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.RoleHolder -> {
                val binding = holder.binding as ItemAccountInfoRoleBinding
                binding.role =
                    (differ.currentList[position] as RoleInfo).selectedUser.organizationRole
                binding.lifecycleOwner = lifecycleOwner
                binding.executePendingBindings()
            }
            is SelectedUserInfoViewHolder.DividerHolder -> {
            }
            is SelectedUserInfoViewHolder.WorkGroupHolder -> {
                val binding = holder.binding as ItemUserInfoWorkgroupDepartmentsBinding

                val workGroupInfo =
                    differ.currentList[position] as WorkGroupInfo

                binding.departments =
                    workGroupInfo.selectedUser.workGroupsList

                // Forwards a tapped department from the layout to the row model's delegate, which
                // opens that work group's organization tasks.
                binding.departmentClickListenerCallback =
                    object : DepartmentClickListenerCallback {
                        override fun onDepartmentClickListenerCallback(department: Department) {
                            workGroupInfo.viewModelDelegate.showUserWorkGroupOrganizationTasks(
                                department
                            )
                        }

                    }

                binding.lifecycleOwner = this@SelectedUserInfoAdapter.lifecycleOwner
                binding.executePendingBindings()
            }
        }
    }


    /**
     * Chooses the layout id by the runtime class of the row model; any class not listed throws, so
     * buildMergedList must only add the types handled here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is UserInfoAvatar -> {
                ITEM_SELECTED_USER_INFO_AVATAR
            }
            is UserInfoTags -> {
                ITEM_SELECTED_USER_INFO_TAGS
            }
            is UserInfoPhoneNumber -> {
                ITEM_SELECTED_USER_INFO_PHONE_NUMBER
            }
            is UserInfoEmail -> {
                ITEM_SELECTED_USER_INFO_EMAIL
            }
            is UserTasksCountInfo -> {
                ITEM_SELECTED_USER_INFO_TASKS_COUNT
            }
            is UserMainOrganizationInfo -> {
                ITEM_SELECTED_USER_INFO_MAIN_ORGANIZATION
            }
            is LoginInfo -> {
                ITEM_SELECTED_USER_INFO_LOGIN
            }
            is RoleInfo -> {
                ITEM_SELECTED_USER_INFO_ROLE
            }
            is Divider -> {
                ITEM_DIVIDER
            }
            is WorkGroupInfo -> {
                ITEM_SELECTED_USER_INFO_WORK_GROUPS
            }
            else -> throw IllegalStateException("Unknown view type at position $position")
        }
    }


    override fun getItemCount(): Int {
        return differ.currentList.size
    }


    // Refreshes the avatar's elapsed-time text once a minute
    init {
        // java.util.Timer runs its tasks on its own background thread, first after 60000 ms and
        // then every 60000 ms; because views may only be touched on the UI thread, each tick posts
        // the update to the main looper and from there through ThreadUtilities.uiHandler.
        Timer().apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        Handler(Looper.getMainLooper()).post {
                            ThreadUtilities.uiHandler.post {
                                userInfoAvatarViewHolder?.let {
                                    synchronized(it) { it.updatePastTime() }
                                }
                            }
                        }
                    }
                }, 60000L, 60000L
            )
            // The Timer thread keeps running until it is cancelled, so cancelling it on ON_DESTROY
            // stops the ticks and stops them from reaching the avatar holder after the owner is
            // gone.
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this@apply.cancel()
                }
            })
        }
    }


    /**
     * Rows are added in a fixed order, and optional rows are skipped. Example: a user with no
     * tags, phone "null", organizationId 0 and no work groups gives Avatar, Email, Divider,
     * TasksCount, Divider, Login, Role, Divider, which is 8 rows.
     */
    private fun buildMergedList(selectedUser: MapMobileUser): List<Any> {

        val list = mutableListOf<Any>()

        list.add(UserInfoAvatar(selectedUser = selectedUser))

        if (selectedUser.tags.isNotEmpty()) {
            list.add(
                UserInfoTags(selectedUser = selectedUser)
            )
        }

        // Compares against the literal text "null", so a phone field holding that text hides the
        // row, while an empty string still shows it.
        if (selectedUser.phoneNumber != "null") {
            list.add(
                UserInfoPhoneNumber(selectedUser = selectedUser, viewModelDelegate = mapUsersViewModelDelegate)
            )
        }

        list.add(
            UserInfoEmail(selectedUser = selectedUser, viewModelDelegate = mapUsersViewModelDelegate)
        )

        list.add(Divider())

        list.add(
            UserTasksCountInfo(selectedUser = selectedUser, viewModelDelegate = mapUsersViewModelDelegate)
        )

        list.add(Divider())

        list.add(
            LoginInfo(selectedUser = selectedUser)
        )

        list.add(
            RoleInfo(selectedUser = selectedUser)
        )

        // The organization row needs a nonzero id and a name that is neither empty nor "?". For
        // example, id 5 with the name "?" is skipped, and so is id 0 with any name.
        if (selectedUser.organizationId != 0 && selectedUser.organizationName.isNotEmpty() && selectedUser.organizationName != "?") {
            list.add(
                UserMainOrganizationInfo(selectedUser = selectedUser, viewModelDelegate = mapUsersViewModelDelegate)
            )
        }


        list.add(Divider())

        // workGroupsList may be null; both null and empty skip the row, and the divider above is
        // still added.
        if (!selectedUser.workGroupsList.isNullOrEmpty()) {
            list.add(
                WorkGroupInfo(selectedUser = selectedUser, viewModelDelegate = mapUsersViewModelDelegate)
            )
        }

        return list
    }

    /**
     * Each view type is a layout resource id. Resource ids are unique, so the types cannot
     * collide, and onCreateViewHolder can pass ITEM_DIVIDER straight to inflate.
     */
    companion object {
        const val ITEM_SELECTED_USER_INFO_AVATAR =
            R.layout.item_selected_user_info_avatar
        const val ITEM_SELECTED_USER_INFO_EMAIL =
            R.layout.item_selected_user_info_email
        const val ITEM_SELECTED_USER_INFO_PHONE_NUMBER =
            R.layout.item_selected_user_info_phone_number
        const val ITEM_SELECTED_USER_INFO_TASKS_COUNT =
            R.layout.item_selected_user_info_tasks_count
        const val ITEM_SELECTED_USER_INFO_WORK_GROUPS =
            R.layout.item_user_info_workgroup_departments
        const val ITEM_SELECTED_USER_INFO_TAGS =
            R.layout.item_user_info_tags
        const val ITEM_SELECTED_USER_INFO_MAIN_ORGANIZATION =
            R.layout.item_account_info_main_organization
        const val ITEM_SELECTED_USER_INFO_LOGIN =
            R.layout.item_account_info_login
        const val ITEM_SELECTED_USER_INFO_ROLE =
            R.layout.item_account_info_role
        const val ITEM_DIVIDER = R.layout.item_divider

    }
}
