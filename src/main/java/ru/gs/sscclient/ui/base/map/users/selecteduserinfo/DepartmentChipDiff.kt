/*
 * DiffUtil callback that lets a list of department chips update in place.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import androidx.recyclerview.widget.DiffUtil

import ru.gs.sscclient.jext.multi.Department

/**
 * Departments are the same item when their ids match.
 */
object DepartmentChipDiff : DiffUtil.ItemCallback<Department>() {
    override fun areItemsTheSame(oldItem: Department, newItem: Department) = oldItem.depId == newItem.depId

    /**
     * A department renamed under the same id is rebound rather than replaced.
     */
    override fun areContentsTheSame(oldItem: Department, newItem: Department) =
        oldItem.depId == newItem.depId && oldItem.name == newItem.name
}
