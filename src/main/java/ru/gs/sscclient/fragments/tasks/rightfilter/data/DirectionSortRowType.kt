/*
 * Binds the ascending or descending sort choice for the task list to a pair of radio buttons. The
 * choice is kept in SharedPreferences as the string "ASC" or "DESC", under a key chosen by
 * TaskListFragment.getFragmentTag(). Each bind reads the stored value and checks the matching
 * button. It then attaches listeners that write the new direction and call
 * taskListFragment.refreshData() whenever a button becomes checked.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.SharedPreferences
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

class DirectionSortRowType (val sharedPreferences: SharedPreferences, val taskListFragment: TaskListFragment): RightFilterRowType {

    /**
     * Both fields are reassigned from the holder on every bind, so they refer to the last bound
     * row.
     */
    private lateinit var sortDirectionAsk: RadioButton
    private lateinit var sortDirectionDesc: RadioButton

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException unless the holder is a DirectionSortViewHolder.
        val holder1 = holder as RightFilterViewHolderFactory.Companion.DirectionSortViewHolder
        // A missing key and an unknown tag both give "DESC", so descending is the default order.
        val sortDirection = when (TaskListFragment.getFragmentTag()) {
            "MY_COMPACT_TASKS" -> sharedPreferences.getString("SORT_DIRECTION_MCT", "DESC")
            "ALL_TASKS" -> sharedPreferences.getString("SORT_DIRECTION", "DESC")
            "MAP" -> sharedPreferences.getString("SORT_DIRECTION_M", "DESC")
            "TEMPLATES" -> sharedPreferences.getString("SORT_DIRECTION_T", "DESC")
            "ASSIGNED_TO_ME" -> sharedPreferences.getString("SORT_DIRECTION_ATM", "DESC")
            "MY_TASKS" -> sharedPreferences.getString("SORT_DIRECTION_MT", "DESC")
            else -> "DESC"
        }

        sortDirectionAsk = holder1.sortDirectionAsk
        // Both buttons follow the drawer's enabled state, which is read again on each bind.
        sortDirectionAsk.isEnabled = RightFilterDrawer.isEnabled()

        sortDirectionDesc = holder1.sortDirectionDesc
        sortDirectionDesc.isEnabled = RightFilterDrawer.isEnabled()

        // A stored value other than "ASC" or "DESC" leaves both buttons unchecked.
        sortDirectionAsk.isChecked = sortDirection == "ASC"
        sortDirectionDesc.isChecked = sortDirection == "DESC"
        // Only a change to checked is acted on, and an uncheck event does nothing, so selecting a
        // direction causes one write and one refresh. For an unknown tag no key is written, but
        // the list is still refreshed.
        sortDirectionAsk.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                when (TaskListFragment.getFragmentTag()) {
                    "MY_COMPACT_TASKS" -> sharedPreferences.edit().putString("SORT_DIRECTION_MCT", "ASC").apply()
                    "ALL_TASKS" -> sharedPreferences.edit().putString("SORT_DIRECTION", "ASC").apply()
                    "MAP" -> sharedPreferences.edit().putString("SORT_DIRECTION_M", "ASC").apply()
                    "TEMPLATES" -> sharedPreferences.edit().putString("SORT_DIRECTION_T", "ASC").apply()
                    "ASSIGNED_TO_ME" -> sharedPreferences.edit().putString("SORT_DIRECTION_ATM", "ASC").apply()
                    "MY_TASKS" -> sharedPreferences.edit().putString("SORT_DIRECTION_MT", "ASC").apply()
                }
                taskListFragment.refreshData()
            }
        }
        sortDirectionDesc.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                when (TaskListFragment.getFragmentTag()) {
                    "MY_COMPACT_TASKS" -> sharedPreferences.edit().putString("SORT_DIRECTION_MCT", "DESC").apply()
                    "ALL_TASKS" -> sharedPreferences.edit().putString("SORT_DIRECTION", "DESC").apply()
                    "MAP" -> sharedPreferences.edit().putString("SORT_DIRECTION_M", "DESC").apply()
                    "TEMPLATES" -> sharedPreferences.edit().putString("SORT_DIRECTION_T", "DESC").apply()
                    "ASSIGNED_TO_ME" -> sharedPreferences.edit().putString("SORT_DIRECTION_ATM", "DESC").apply()
                    "MY_TASKS" -> sharedPreferences.edit().putString("SORT_DIRECTION_MT", "DESC").apply()
                }
                taskListFragment.refreshData()
            }
        }
    }

    /**
     * This constant view type must stay paired with the DirectionSortViewHolder that
     * onBindViewHolder casts to.
     */
    override fun getItemViewType(): Int {
        return 4
    }

}
