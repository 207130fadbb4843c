/*
 * Every row wraps the whole user, but areContentsTheSame compares only the field its row shows, so
 * a user update that changes, say, only the email rebinds only the email row.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import androidx.recyclerview.widget.DiffUtil

/**
 * One callback for every row type of the selected user's card, because the list holds mixed
 * item types. Rows are the same item when they are of one type; their contents match when the
 * field they show is equal.
 */
object DiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Type alone identifies a row, so the card is expected to hold at most one row of each type.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem.javaClass == newItem.javaClass

    /**
     * Row types not listed here, and pairs of different types, fall to else and are rebound
     * whenever they are diffed.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when {
        // The avatar row compares the whole user, so any change that alters the user's equality
        // rebinds it.
        oldItem is UserInfoAvatar && newItem is UserInfoAvatar -> oldItem.selectedUser == newItem.selectedUser
        oldItem is UserInfoTags && newItem is UserInfoTags -> oldItem.selectedUser.tags == newItem.selectedUser.tags
        oldItem is UserInfoPhoneNumber && newItem is UserInfoPhoneNumber ->
            oldItem.selectedUser.phoneNumber == newItem.selectedUser.phoneNumber
        oldItem is UserInfoEmail && newItem is UserInfoEmail -> oldItem.selectedUser.email == newItem.selectedUser.email
        oldItem is UserTasksCountInfo && newItem is UserTasksCountInfo ->
            oldItem.selectedUser.tasksCount == newItem.selectedUser.tasksCount
        oldItem is UserMainOrganizationInfo && newItem is UserMainOrganizationInfo ->
            oldItem.selectedUser.organizationName == newItem.selectedUser.organizationName
        oldItem is LoginInfo && newItem is LoginInfo -> oldItem.selectedUser.login == newItem.selectedUser.login
        oldItem is RoleInfo && newItem is RoleInfo -> oldItem.selectedUser.organizationRole == newItem.selectedUser.organizationRole
        oldItem is WorkGroupInfo && newItem is WorkGroupInfo ->
            oldItem.selectedUser.workGroupsList == newItem.selectedUser.workGroupsList
        else -> false
    }
}
