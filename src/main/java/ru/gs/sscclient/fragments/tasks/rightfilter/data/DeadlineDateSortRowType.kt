/*
 * Binds a row of two date buttons that set a lower and an upper deadline bound for the task list.
 * Both bounds are kept in SharedPreferences as epoch seconds, under keys chosen by
 * TaskListFragment.getFragmentTag(). onBindViewHolder reads the pair of values for the current tag
 * and shows each one as a formatted date, or as the date_stub text when it is 0 or missing. It
 * then installs a DateButtonChanger on each button, whose callbacks parse the button text back to
 * seconds and store it, or remove the key on reset. Every callback then calls
 * taskListFragment.refreshData(), even for a tag outside the six known ones, where nothing is read
 * or written.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.content.SharedPreferences
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.util.Date
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.analytic.DateButtonChanger
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

/**
 * taskListFragment is refreshed after every stored change or reset, and sharedPreferences holds
 * the bound values in seconds.
 */
class DeadlineDateSortRowType(
    val taskListFragment: TaskListFragment,
    val context: Context,
    val sharedPreferences: SharedPreferences
) :
    RightFilterRowType {

    /**
     * Set to the holder's buttons on each bind; onBindViewHolder itself works through same-named
     * local values.
     */
    private var deadlineDateFromSortBtn: Button? = null
    private var deadlineDateToSortBtn: Button? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the holder is not a DeadlineDateSortViewHolder, so
        // this row must only be bound to holders of that class.
        val deadlineDateSortViewHolder =
            (holder as RightFilterViewHolderFactory.Companion.DeadlineDateSortViewHolder)
        // 0 means an unset bound. It is the getLong default for a missing key, and it is also kept
        // when the tag matches no branch, so the buttons then show the stub text.
        var valueGt = 0L
        var valueLt = 0L
        when (TaskListFragment.getFragmentTag()) {
            "MY_COMPACT_TASKS" -> {
                valueGt = sharedPreferences.getLong("GT_DEADLINE_MCT", 0L)
                valueLt = sharedPreferences.getLong("LT_DEADLINE_MCT", 0L)
            }
            "ALL_TASKS" -> {
                valueGt = sharedPreferences.getLong("GT_DEADLINE", 0L)
                valueLt = sharedPreferences.getLong("LT_DEADLINE", 0L)
            }
            "MAP" -> {
                valueGt = sharedPreferences.getLong("GT_DEADLINE_M", 0L)
                valueLt = sharedPreferences.getLong("LT_DEADLINE_M", 0L)
            }
            "TEMPLATES" -> {
                valueGt = sharedPreferences.getLong("GT_DEADLINE_T", 0L)
                valueLt = sharedPreferences.getLong("LT_DEADLINE_T", 0L)
            }
            "ASSIGNED_TO_ME" -> {
                valueGt = sharedPreferences.getLong("GT_DEADLINE_ATM", 0L)
                valueLt = sharedPreferences.getLong("LT_DEADLINE_ATM", 0L)
            }
            "MY_TASKS" -> {
                valueGt = sharedPreferences.getLong("GT_DEADLINE_MT", 0L)
                valueLt = sharedPreferences.getLong("LT_DEADLINE_MT", 0L)
            }
        }

        deadlineDateToSortBtn = deadlineDateSortViewHolder.deadlineDateToSortBtn
        val deadlineDateToSortBtn = deadlineDateSortViewHolder.deadlineDateToSortBtn
        // Both buttons follow the drawer's enabled state, which is read again on every bind.
        deadlineDateToSortBtn.isEnabled = RightFilterDrawer.isEnabled()
        // The stored upper bound (seconds) is the start of the day after the chosen date
        deadlineDateToSortBtn.text = if (valueLt == 0L)
            // Display undoes the stored one-day shift: seconds become milliseconds and 86400000 ms
            // is taken off. For example, a stored 259200 becomes 259200000 - 86400000 = 172800000
            // ms, which is the date that was picked.
            deadlineDateSortViewHolder.deadlineDateToSortBtn.context.getString(R.string.date_stub)
        else
            DateButtonChanger.dateFormat.format(java.util.Date(valueLt * 1000 - 86400 * 1000))
        deadlineDateToSortBtn.setOnClickListener(
            DateButtonChanger(
                object : DateButtonChanger.DateButtonChangerCallback {
                    override fun onDateChanged() {
                        try {
                            // The button text is parsed with the same dateFormat that is used to
                            // display it. The value stored is milliseconds / 1000 plus 86400, so a
                            // parse giving 172800000 ms stores 259200. Text that does not parse,
                            // such as the stub, throws ParseException, so nothing is saved and no
                            // refresh happens.
                            val longValue =
                                DateButtonChanger.dateFormat.parse(
                                    deadlineDateSortViewHolder.deadlineDateToSortBtn.text.toString()
                                ).time / 1000 + 86400
                            // Each tag has its own LT_DEADLINE key, matching the keys read at the
                            // top of the bind. apply() updates the in-memory preferences at once,
                            // so refreshData already sees the new value.
                            when (TaskListFragment.getFragmentTag()) {
                                "MY_COMPACT_TASKS" -> sharedPreferences.edit()
                                    .putLong("LT_DEADLINE_MCT", longValue)
                                    .apply()
                                "ALL_TASKS" -> sharedPreferences.edit()
                                    .putLong("LT_DEADLINE", longValue)
                                    .apply()
                                "MAP" -> sharedPreferences.edit()
                                    .putLong("LT_DEADLINE_M", longValue)
                                    .apply()
                                "TEMPLATES" -> sharedPreferences.edit()
                                    .putLong("LT_DEADLINE_T", longValue)
                                    .apply()
                                "ASSIGNED_TO_ME" -> sharedPreferences.edit()
                                    .putLong("LT_DEADLINE_ATM", longValue)
                                    .apply()
                                "MY_TASKS" -> sharedPreferences.edit()
                                    .putLong("LT_DEADLINE_MT", longValue)
                                    .apply()
                            }
                            taskListFragment.refreshData()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }

                    // Reset removes the key instead of storing 0, so the next read falls back to
                    // the 0 default and the stub is shown.
                    override fun onDateResetted() {
                        when (TaskListFragment.getFragmentTag()) {
                            "MY_COMPACT_TASKS" -> sharedPreferences.edit().remove("LT_DEADLINE_MCT")
                                .apply()
                            "ALL_TASKS" -> sharedPreferences.edit().remove("LT_DEADLINE").apply()
                            "MAP" -> sharedPreferences.edit().remove("LT_DEADLINE_M").apply()
                            "TEMPLATES" -> sharedPreferences.edit().remove("LT_DEADLINE_T").apply()
                            "ASSIGNED_TO_ME" -> sharedPreferences.edit().remove("LT_DEADLINE_ATM")
                                .apply()
                            "MY_TASKS" -> sharedPreferences.edit().remove("LT_DEADLINE_MT").apply()
                        }
                        taskListFragment.refreshData()
                    }
                },
                deadlineDateToSortBtn.context,
                0
            )
        )

        deadlineDateFromSortBtn = deadlineDateSortViewHolder.deadlineDateFromSortBtn
        val deadlineDateFromSortBtn = deadlineDateSortViewHolder.deadlineDateFromSortBtn
        deadlineDateFromSortBtn.isEnabled = RightFilterDrawer.isEnabled()
        // The lower bound is shown exactly as stored, with no day shift.
        deadlineDateFromSortBtn.text = if (valueGt == 0L)
            deadlineDateSortViewHolder.deadlineDateFromSortBtn.context.getString(
                R.string.date_stub
            )
        else
            DateButtonChanger.dateFormat.format(java.util.Date(valueGt * 1000))
        deadlineDateFromSortBtn.setOnClickListener(
            DateButtonChanger(
                object : DateButtonChanger.DateButtonChangerCallback {
                    override fun onDateChanged() {
                        try {
                            // The stored value is the parsed time in seconds with no added day,
                            // unlike the upper bound. The range therefore runs from the
                            // from-date's parsed time to one day past the to-date's parsed time.
                            val gmtValue =
                                DateButtonChanger.dateFormat.parse(
                                    deadlineDateSortViewHolder.deadlineDateFromSortBtn.text.toString()
                                ).time / 1000
                            when (TaskListFragment.getFragmentTag()) {
                                "MY_COMPACT_TASKS" -> sharedPreferences.edit()
                                    .putLong("GT_DEADLINE_MCT", gmtValue)
                                    .apply()
                                "ALL_TASKS" -> sharedPreferences.edit()
                                    .putLong("GT_DEADLINE", gmtValue)
                                    .apply()
                                "MAP" -> sharedPreferences.edit()
                                    .putLong("GT_DEADLINE_M", gmtValue)
                                    .apply()
                                "TEMPLATES" -> sharedPreferences.edit()
                                    .putLong("GT_DEADLINE_T", gmtValue)
                                    .apply()
                                "ASSIGNED_TO_ME" -> sharedPreferences.edit().
                                    putLong("GT_DEADLINE_ATM", gmtValue).apply()
                                "MY_TASKS" -> sharedPreferences.edit().
                                    putLong("GT_DEADLINE_MT", gmtValue).apply()
                            }
                            taskListFragment.refreshData()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onDateResetted() {
                        // The same per-tag removal as the upper bound's reset, applied to the
                        // GT_DEADLINE keys.
                        when (TaskListFragment.getFragmentTag()) {
                            "MY_COMPACT_TASKS" -> sharedPreferences.edit().remove("GT_DEADLINE_MCT")
                                .apply()
                            "ALL_TASKS" -> sharedPreferences.edit().remove("GT_DEADLINE").apply()
                            "MAP" -> sharedPreferences.edit().remove("GT_DEADLINE_M").apply()
                            "TEMPLATES" -> sharedPreferences.edit().remove("GT_DEADLINE_T").apply()
                            "ASSIGNED_TO_ME" -> sharedPreferences.edit().remove("GT_DEADLINE_ATM")
                                .apply()
                            "MY_TASKS" -> sharedPreferences.edit().remove("GT_DEADLINE_MT").apply()
                        }
                        taskListFragment.refreshData()
                    }
                },
                deadlineDateFromSortBtn.context,
                0
            )
        )
    }

    /**
     * This constant view type must stay paired with the DeadlineDateSortViewHolder that
     * onBindViewHolder casts to.
     */
    override fun getItemViewType(): Int {
        return 7
    }

}
