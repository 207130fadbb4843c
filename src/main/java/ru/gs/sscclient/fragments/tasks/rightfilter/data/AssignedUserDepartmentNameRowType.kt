/*
 * Binds a text row showing a department name in the right filter. The row is disabled whenever the
 * drawer's global state is disabled.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.ui.tasks.TaskDataType

class AssignedUserDepartmentNameRowType(private val departmentName: String, val taskDataType: TaskDataType): RightFilterRowType {


    /**
     * The enabled state is read again on every bind, so a rebind picks up a change in the drawer
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val assignedUserDepNameViewHolder=holder as RightFilterViewHolderFactory.Companion.AssignedUserDepNameViewHolder
        assignedUserDepNameViewHolder.assignedUserDepNameTextView.text=departmentName
        assignedUserDepNameViewHolder.assignedUserDepNameTextView.isEnabled= RightFilterDrawer.isEnabled()
    }

    /**
     * The factory must build an AssignedUserDepNameViewHolder for type 19, or the cast above
     * fails.
     */
    override fun getItemViewType() = 19
}
