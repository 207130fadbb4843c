/*
 * Tells DiffUtil which rows of a mixed user list are the same entry and whether a row must be
 * redrawn. MapMobileUser rows are matched by id and count as changed only when location, battery,
 * permission, monitoring or rule activity differ. UserDivider rows count as changed when isChecked
 * differs.
 */
package ru.gs.sscclient.ui.base.map.users

import androidx.recyclerview.widget.DiffUtil

object LayerCheckableAndGroupDiff: DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is MapMobileUser && newItem is MapMobileUser)
            (newItem as MapMobileUser).id == (oldItem as MapMobileUser).id
        else
            oldItem == newItem
    }
    /**
     * Any other pair is treated as unchanged, so once areItemsTheSame has matched it, it is never
     * rebound.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is MapMobileUser && newItem is MapMobileUser) {
            (newItem as MapMobileUser).userLocation == (oldItem as MapMobileUser).userLocation
                    && newItem.position == oldItem.position
                    && newItem.batteryPercentage == oldItem.batteryPercentage
                    && newItem.locationPermissionDenied == oldItem.locationPermissionDenied
                    && newItem.monitoringDisabled == oldItem.monitoringDisabled
                    && newItem.rule?.isActive == oldItem.rule?.isActive
        } else if (oldItem is UserDivider && newItem is UserDivider) {
            (oldItem as UserDivider).isChecked == (newItem as UserDivider).isChecked
        } else true
    }
}
