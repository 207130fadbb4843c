/*
 * Supplies view type 18 for a header row in the right filter list. Binding sets no data, so the
 * header shows its layout as inflated.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.ui.tasks.TaskDataType

class AssignedUserHeaderRowType(val taskDataType: TaskDataType): RightFilterRowType {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {

    }

    override fun getItemViewType()=18

}
