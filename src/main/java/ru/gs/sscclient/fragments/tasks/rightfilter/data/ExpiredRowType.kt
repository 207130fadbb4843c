/*
 * Binds the filter row holding the expired-tasks checkbox. Its state is read from
 * RightFilterDrawer. Each toggle is saved to SharedPreferences under a key picked by the current
 * tab tag from TaskListFragment, and then the task list is reloaded. Checking stores true for that
 * tab; unchecking deletes the key instead of writing false.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.SharedPreferences
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

class ExpiredRowType(private val taskListFragment: TaskListFragment,
                     val sharedPreferences: SharedPreferences) : RightFilterRowType {


    /**
     * onBindViewHolder casts the holder to ExpiredViewHolder, so the holder created for type 9
     * must be of that class or binding throws ClassCastException.
     */
    override fun getItemViewType(): Int {           //9
        return 9
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?) {
        val expiredHolder = holder as RightFilterViewHolderFactory.Companion.ExpiredViewHolder
        val isExpiredCheckBox = expiredHolder.isExpiredCheckBox      // check box просроченные
        // The state is set before this bind attaches its listener, so restoring it does not run
        // this bind's save and refresh.
        isExpiredCheckBox.isChecked = RightFilterDrawer.isExpired()
        isExpiredCheckBox.isEnabled = RightFilterDrawer.isEnabled()

        isExpiredCheckBox.setOnCheckedChangeListener { _, b ->
            if (b)
                // Each tab keeps its own key: for example, tag "MAP" checked writes IS_EXPIRED_M =
                // true. A tag not listed here writes and removes nothing.
                when (TaskListFragment.getFragmentTag()) {
                    "MY_COMPACT_TASKS" -> sharedPreferences.edit()
                            .putBoolean("IS_EXPIRED_MCT", b).apply()
                    "MY_TASKS" -> sharedPreferences.edit()
                            .putBoolean("IS_EXPIRED_MT", b).apply()
                    "ASSIGNED_TO_ME" -> sharedPreferences.edit()
                            .putBoolean("IS_EXPIRED_ATM", b).apply()
                    "ALL_TASKS" -> sharedPreferences.edit()
                            .putBoolean("IS_EXPIRED", b).apply()
                    "MAP" -> sharedPreferences.edit()
                            .putBoolean("IS_EXPIRED_M", b).apply()
                    "TEMPLATES" -> sharedPreferences.edit()
                            .putBoolean("IS_EXPIRED_T", b).apply()
                }
            else
                when (TaskListFragment.getFragmentTag()){
                    "MY_COMPACT_TASKS" -> sharedPreferences.edit().remove("IS_EXPIRED_MCT").apply()
                    "MY_TASKS" -> sharedPreferences.edit().remove("IS_EXPIRED_MT").apply()
                    "ASSIGNED_TO_ME" -> sharedPreferences.edit().remove("IS_EXPIRED_ATM").apply()
                    "ALL_TASKS" -> sharedPreferences.edit().remove("IS_EXPIRED").apply()
                    "MAP" -> sharedPreferences.edit().remove("IS_EXPIRED_M").apply()
                    "TEMPLATES" -> sharedPreferences.edit().remove("IS_EXPIRED_T").apply()
                }
            // Runs for every toggle, whichever branch ran and even for an unlisted tag, after the
            // preference change has been queued with apply().
            taskListFragment.refreshData()
        }
        this.isExpiredCheckBox = isExpiredCheckBox
    }

    private var isExpiredCheckBox: CheckBox? = null

}
