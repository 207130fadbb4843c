/*
 * Binds one user row in the right filter: a user icon plus a check box labelled with the user's
 * name. The check box state comes from the drawer's selected users and usersMap. A click passes
 * the user id to the drawer's onSelect, with a selection key chosen from the current task list
 * fragment tag.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.adapter.RightFilterRecyclerViewAdapter
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.ui.tasks.TaskDataType

class AssignedUserRowType(val fio: String, private val userId: Long, private val rightFilterDrawer: RightFilterDrawer, val taskDataType: TaskDataType
, val adapter: RightFilterRecyclerViewAdapter, private val usersMap: Map<Long,Boolean> = emptyMap()): RightFilterRowType {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val assignedUserViewHolder=holder as RightFilterViewHolderFactory.Companion.AssignedUserViewHolder

        assignedUserViewHolder.assignedUserIcon.setBackgroundResource(R.drawable.ic_user)

        val assignedUserCheckBox=assignedUserViewHolder.assignedUserCheckBox
        // Enabled state follows the drawer's global flag and is re-read on each bind.
        assignedUserCheckBox.isEnabled= RightFilterDrawer.isEnabled()

        assignedUserCheckBox.text=fio
        // State and listener are reset on every bind because RecyclerView reuses holders for
        // different users.
        rightFilterDrawer.initCheckBoxViewState(assignedUserCheckBox, RightFilterDrawer.getSelectedUsers(), userId, usersMap)
        assignedUserCheckBox.setCheckMarkDrawable(R.drawable.checkedtextview_selector)
        assignedUserCheckBox.setOnClickListener{
            // The tag is read at click time, not at bind time. For example, tag MAP selects under
            // SELECTED_USERS_M, while a tag outside the six listed makes the click do nothing.
            when(TaskListFragment.getFragmentTag()){
                "ALL_TASKS" -> rightFilterDrawer.onSelect(assignedUserCheckBox,userId,"SELECTED_USERS", usersMap)
                "MY_COMPACT_TASKS" -> rightFilterDrawer.onSelect(assignedUserCheckBox,userId,"SELECTED_USERS_MCT", usersMap)
                "ASSIGNED_TO_ME" -> rightFilterDrawer.onSelect(assignedUserCheckBox,userId,"SELECTED_USERS_ATM", usersMap)
                "MY_TASKS" -> rightFilterDrawer.onSelect(assignedUserCheckBox,userId,"SELECTED_USERS_MT",usersMap)
                "TEMPLATES" -> rightFilterDrawer.onSelect(assignedUserCheckBox,userId,"SELECTED_USERS_T",usersMap)
                "MAP" -> rightFilterDrawer.onSelect(assignedUserCheckBox,userId,"SELECTED_USERS_M",usersMap)
            }
        }
    }

    /**
     * The factory must build an AssignedUserViewHolder for type 20, or the cast at the start of
     * onBindViewHolder fails.
     */
    override fun getItemViewType() = 20
}
