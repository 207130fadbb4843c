/*
 * Turns one AppAccount into an ordered list of account-information rows and shows them in a
 * RecyclerView. submitList builds the rows with buildMergedList and hands them to an
 * AsyncListDiffer, which compares them with the old list using DiffCallback and then publishes the
 * result as currentList. getItemViewType maps each row's class to a layout id, onCreateViewHolder
 * inflates the matching data-binding holder, and onBindViewHolder casts the row back to its type
 * and writes its values into the binding. Every binding gets the shared lifecycleOwner, and the
 * department rows send clicks to view-model methods that show that department's tasks.
 */
package ru.gs.sscclient.ui.accountinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemAccountInfoAvatarBinding
import ru.gs.sscclient.databinding.ItemAccountInfoEmailBinding
import ru.gs.sscclient.databinding.ItemAccountInfoLoginBinding
import ru.gs.sscclient.databinding.ItemAccountInfoMainOrganizationBinding
import ru.gs.sscclient.databinding.ItemAccountInfoMonitoringControlBinding
import ru.gs.sscclient.databinding.ItemAccountInfoPhoneNumberBinding
import ru.gs.sscclient.databinding.ItemAccountInfoRoleBinding
import ru.gs.sscclient.databinding.ItemUserInfoTagsBinding
import ru.gs.sscclient.databinding.ItemUserInfoWorkgroupDepartmentsBinding
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.mngrs.AppResources
import ru.gs.sscclient.mngrs.task.Roles
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.AvatarViewHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.DividerHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.EmailViewHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.LoginHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.MainOrganizationInfoViewHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.MonitoringControlHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.PhoneViewHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.RoleHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.TagsViewHolder
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewHolder.WorkGroupHolder
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback

/**
 * The adapter keeps no row state of its own, only the lifecycle owner given to bindings and the
 * view model that most rows carry for callbacks.
 */
class AccountInfoAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val accountInfoViewModel: AccountInfoViewModel
) :
    RecyclerView.Adapter<AccountInfoViewHolder>() {

    /**
     * currentList of this differ is the only data source for getItemCount, getItemViewType and
     * onBindViewHolder, so the three always agree with each other, even while a new diff is still
     * being computed.
     */
    private val differ = AsyncListDiffer(this, DiffCallback)

    /**
     * The whole list is rebuilt on every call, and the differ dispatches only the positions that
     * changed, so calling this again for the same account redraws only what differs.
     */
    fun submitList(appAccount: AppAccount) {
        val mergedList = buildMergedList(appAccount)
        differ.submitList(mergedList)
    }

    /**
     * viewType is one of the layout-id constants returned by getItemViewType. A new row type needs
     * a branch here, in getItemViewType and in onBindViewHolder, or this throws for its view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountInfoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_ACCOUNT_INFO_AVATAR -> AvatarViewHolder(ItemAccountInfoAvatarBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_MONITORING -> MonitoringControlHolder(ItemAccountInfoMonitoringControlBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_PHONE_NUMBER -> PhoneViewHolder(ItemAccountInfoPhoneNumberBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_EMAIL -> EmailViewHolder(ItemAccountInfoEmailBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_TAGS -> TagsViewHolder(ItemUserInfoTagsBinding.inflate(layoutInflater, parent, false))
            // The divider has no bound data, so it is inflated as a plain view without a binding
            // class.
            ITEM_DIVIDER -> DividerHolder(layoutInflater.inflate(R.layout.item_divider, parent, false))
            ITEM_ACCOUNT_INFO_LOGIN -> LoginHolder(ItemAccountInfoLoginBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_MAIN_DEPARTMENT -> MainOrganizationInfoViewHolder(ItemAccountInfoMainOrganizationBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_ROLE -> RoleHolder(ItemAccountInfoRoleBinding.inflate(layoutInflater, parent, false))
            ITEM_ACCOUNT_INFO_WORKGROUP_DEPARTMENTS -> WorkGroupHolder(ItemUserInfoWorkgroupDepartmentsBinding.inflate(layoutInflater, parent, false))
            else -> throw IllegalStateException("Unknown viewType $viewType")
        }
    }

    /**
     * Each branch casts the row at this position to the class that getItemViewType paired with
     * this holder type. If those two mappings drift apart, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: AccountInfoViewHolder, position: Int) {
        when (holder) {
            is AvatarViewHolder -> {
                val accountInfoAvatar = differ.currentList[position] as AccountInfoAvatar
                holder.binding.viewModel = accountInfoViewModel
                holder.binding.account = accountInfoAvatar.account
                holder.binding.lifecycleOwner = lifecycleOwner
                // executePendingBindings applies the new values right away instead of on the next
                // frame, so a recycled holder is measured with this row's content and does not
                // briefly show the previous row's data.
                holder.binding.executePendingBindings()
            }
            is MonitoringControlHolder -> {
                val accountInfoMonitoringControl = differ.currentList[position] as AccountInfoMonitoringControl
                // The view model comes from the row item, and buildMergedList always fills it with
                // this adapter's accountInfoViewModel.
                holder.binding.viewModel = accountInfoMonitoringControl.viewModel
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }
            is PhoneViewHolder -> {
                holder.binding.phoneNumber = (differ.currentList[position] as AccountInfoPhoneNumber).phoneNumber
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }
            is EmailViewHolder -> {
                holder.binding.userInfoEmail = (differ.currentList[position] as AccountInfoEmail).email
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }
            is LoginHolder -> {
                holder.binding.login = (differ.currentList[position] as AccountInfoLogin).login
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }
            is TagsViewHolder -> {
                holder.binding.userTags = (differ.currentList[position] as AccountInfoTags).tags
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }
            is RoleHolder -> {
                holder.binding.role = (differ.currentList[position] as AccountInfoRole).role
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }
            is DividerHolder -> {

            }

            is MainOrganizationInfoViewHolder -> {
                val accountInfoOrganization = differ.currentList[position] as AccountInfoMainOrganization
                holder.binding.organizationName = accountInfoOrganization.organizationName
                // The listener is set again on every bind and replaces the old one, so a recycled
                // holder never keeps another row's callback.
                holder.binding.userInfoOrganizationLayout.setOnClickListener { v->
                    showMainDepartmentTasks(accountInfoOrganization, v)
                }
                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }

            is WorkGroupHolder -> {
                val accountInfoWorkgroup = differ.currentList[position] as  WorkGroupInfo
                holder.binding.departments = accountInfoWorkgroup.departments

                // A new callback is created on each bind and captures this row's item, so a click
                // reaches the view model stored in the currently bound WorkGroupInfo.
                holder.binding.departmentClickListenerCallback =
                    object : DepartmentClickListenerCallback {
                        override fun onDepartmentClickListenerCallback(department: Department) {
                            accountInfoWorkgroup.viewModel.showUserWorkGroupDepartmentTasks(department)
                        }
                    }




                holder.binding.lifecycleOwner = lifecycleOwner
                holder.binding.executePendingBindings()
            }

        }
    }

    /**
     * The department id is read from AppAccount.get(), not from the account passed to submitList,
     * and is converted to Int. The !! throws NullPointerException if that account's departmentId
     * is null.
     */
    private fun showMainDepartmentTasks(accountInfoOrganization: AccountInfoMainOrganization, v: View) {
        accountInfoOrganization.viewModel.showUserMainDepartmentTasks(departmentId = AppAccount.get().departmentId!!.toInt())
    }

    /**
     * Maps each row class to its layout id. Any object in the list without a matching branch makes
     * this throw, which is why buildMergedList adds only these classes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is AccountInfoAvatar -> ITEM_ACCOUNT_INFO_AVATAR
            is AccountInfoMonitoringControl -> ITEM_ACCOUNT_INFO_MONITORING
            is AccountInfoPhoneNumber -> ITEM_ACCOUNT_INFO_PHONE_NUMBER
            is AccountInfoEmail -> ITEM_ACCOUNT_INFO_EMAIL
            is AccountInfoTags -> ITEM_ACCOUNT_INFO_TAGS
            is Divider -> ITEM_DIVIDER
            is AccountInfoLogin -> ITEM_ACCOUNT_INFO_LOGIN
            is AccountInfoMainOrganization -> ITEM_ACCOUNT_INFO_MAIN_DEPARTMENT
            is AccountInfoRole -> ITEM_ACCOUNT_INFO_ROLE
            is WorkGroupInfo -> ITEM_ACCOUNT_INFO_WORKGROUP_DEPARTMENTS
            else -> throw IllegalStateException("Unknown view type at position $position")
        }
    }

    /**
     * The count is read from the differ, so it always matches the list that onBindViewHolder
     * indexes.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The row order is fixed and each optional row is skipped when its data is missing. Example:
     * tracking off, no tags, a phone number, an empty email, a null departmentId and no work
     * groups give six rows: Avatar, Phone, Divider, Login, Role, Divider.
     */
    private fun buildMergedList(appAccount: AppAccount) : List<Any>  {
        val mutableList = mutableListOf<Any>()

        // 0. avatar
        mutableList.add(AccountInfoAvatar(appAccount))

        // 1. monitoring control
        if (appAccount.isTrackingEnabled){
            // The monitoring row carries the adapter's view model, which the bound layout uses to
            // read and toggle tracking.
            val accountInfoMonitoringControl = AccountInfoMonitoringControl(accountInfoViewModel)
            mutableList.add(accountInfoMonitoringControl)
        }

        // 2. tags
        val tags = appAccount.tags
        // An empty tag collection adds no row, so an empty tags block is never shown.
        if (tags.isNotEmpty()){
            val accountInfoTags = AccountInfoTags(tags)
            mutableList.add(accountInfoTags)
        }

        // 3. phone
        val phoneNumber = appAccount.info.phoneNumber
        // Only a non-empty phone number adds a row.
        if (phoneNumber.isNotEmpty()){
            val accountInfoPhoneNumber = AccountInfoPhoneNumber(accountInfoViewModel, phoneNumber)
            mutableList.add(accountInfoPhoneNumber)
        }

        // 4. email
        val email = appAccount.info.email
        // Only a non-empty email adds a row.
        if (email.isNotEmpty()){
            val accountInfoEmail = AccountInfoEmail(accountInfoViewModel, email ?: "")
            mutableList.add(accountInfoEmail)
        }

        // This divider is always added, even when tags, phone and email are all missing, so it can
        // follow the avatar directly.
        mutableList.add(Divider())

        // 5. login
        val login = appAccount.login
        // Login and role rows are always added, whatever their values.
        val accountInfoLogin = AccountInfoLogin(login)
        mutableList.add(accountInfoLogin)

        // 6. role
        val role = Roles.valueOf(appAccount.roleId).getName(AppResources.getResources())
        val accountInfoRole = AccountInfoRole(role)
        mutableList.add(accountInfoRole)

        // 7. main organization
        if (appAccount.departmentId != null){
            // The department is looked up in the local database by the account's _Id and its
            // departmentId. If nothing is found, the organization row is left out without any
            // error.
            val department = DB.DEPARTMENTS.getDepartmenById(appAccount._Id, appAccount.departmentId!!.toLong())
            if (department != null){
                val accountInfoOrganization = AccountInfoMainOrganization(organizationName = department.name, accountInfoViewModel)
                mutableList.add(accountInfoOrganization)
            }
        }



        // The second divider is always added, so the list ends with a divider when there is no
        // work-group row.
        mutableList.add(Divider())

        // 8 user work group
        val workGroupList = appAccount.workGroupList
        // A null or empty work-group list adds no row, and all departments otherwise share a
        // single row.
        if (workGroupList != null && workGroupList.isNotEmpty()){
            val workGroupInfo = WorkGroupInfo(accountInfoViewModel, workGroupList)
            mutableList.add(workGroupInfo)
        }








        return mutableList
    }

    /**
     * The view-type values are layout resource ids, so they are unique without a separate
     * numbering, and onCreateViewHolder could use them directly as layouts.
     */
    companion object {
        const val ITEM_ACCOUNT_INFO_AVATAR = R.layout.item_account_info_avatar
        const val ITEM_ACCOUNT_INFO_MONITORING = R.layout.item_account_info_monitoring_control
        const val ITEM_ACCOUNT_INFO_PHONE_NUMBER = R.layout.item_account_info_phone_number
        const val ITEM_ACCOUNT_INFO_EMAIL = R.layout.item_account_info_email
        const val ITEM_ACCOUNT_INFO_TAGS = R.layout.item_user_info_tags
        const val ITEM_ACCOUNT_INFO_LOGIN = R.layout.item_account_info_login
        const val ITEM_ACCOUNT_INFO_ROLE = R.layout.item_account_info_role
        const val ITEM_ACCOUNT_INFO_MAIN_DEPARTMENT = R.layout.item_account_info_main_organization
        const val ITEM_DIVIDER = R.layout.item_divider
        const val ITEM_ACCOUNT_INFO_WORKGROUP_DEPARTMENTS = R.layout.item_user_info_workgroup_departments
    }

}
