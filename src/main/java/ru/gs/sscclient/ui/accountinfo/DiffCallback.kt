/*
 * Tells DiffUtil how to compare rows in the mixed account info list: rows are the same item only
 * when they are equal, and for each row type the contents are compared by one field.
 */
package ru.gs.sscclient.ui.accountinfo

import androidx.recyclerview.widget.DiffUtil

object DiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Uses equals, so data class rows match by all their properties, while a Divider matches only
     * the same instance.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    /**
     * Pairs of different types, or types not listed, including Divider, always count as changed
     * contents.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when {
        oldItem is AccountInfoAvatar && newItem is AccountInfoAvatar ->
            oldItem.account.userId == newItem.account.userId
        oldItem is AccountInfoMainOrganization && newItem is AccountInfoMainOrganization ->
            oldItem.organizationName == newItem.organizationName
        oldItem is AccountInfoTags && newItem is AccountInfoTags ->
            oldItem.tags == newItem.tags
        oldItem is AccountInfoPhoneNumber && newItem is AccountInfoPhoneNumber ->
            oldItem.phoneNumber == newItem.phoneNumber
        oldItem is AccountInfoEmail && newItem is AccountInfoEmail ->
            oldItem.email == newItem.email
        oldItem is AccountInfoLogin && newItem is AccountInfoLogin ->
            oldItem.login == newItem.login
        oldItem is AccountInfoRole && newItem is AccountInfoRole ->
            oldItem.role == newItem.role
        // Compares errorMessage from each row's view model to decide whether the monitoring row
        // needs redrawing.
        oldItem is AccountInfoMonitoringControl && newItem is AccountInfoMonitoringControl ->
            oldItem.viewModel.errorMessage == newItem.viewModel.errorMessage
        else -> false
    }
}
