/*
 * Tells DiffUtil how two department lists differ: rows match by depId and count as unchanged only
 * when the whole Department compares equal.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments

import androidx.recyclerview.widget.DiffUtil
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department

class DepartmentDiffUtilCallback(val oldList: List<Department>, val newList: List<Department>): DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * A department with the same depId but changed fields counts as an update, not a removal plus
     * an insert.
     */
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean =
            oldList[oldPos].depId == newList[newPos].depId

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean =
            oldList[oldPos] == newList[newPos]

}
