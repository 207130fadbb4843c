/*
 * Binds the filter row with the lower and upper bounds of the creation-date range for the task
 * list, and keeps a separate pair of SharedPreferences keys for each fragment tag. Binding reads
 * both bounds as epoch seconds, with 0 meaning unset, and shows each one as a date or as the stub
 * text. Binding also attaches a DateButtonChanger to each button. Their callbacks parse the button
 * text back, write or remove the matching key for the current tag and then call
 * taskListFragment.refreshData(). The upper bound is stored one day later than the chosen date,
 * and that day is taken off again when it is shown.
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
 * The fragment is used only for refreshData() after a bound changes, and sharedPreferences holds
 * every per-tab bound.
 */
class CreationDateSortRowType(val taskListFragment: TaskListFragment, val context: Context, val sharedPreferences: SharedPreferences) : RightFilterRowType {

    /**
     * Both buttons are assigned at the end of each bind, so they point to the views of the most
     * recent binding.
     */
    private lateinit var creationDateFromSortBtn: Button
    private lateinit var creationDateToSortBtn: Button

    override fun getItemViewType(): Int = 8

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if this row is bound to a holder of any other view
        // type.
        val crtDateSortHolder = holder as RightFilterViewHolderFactory.Companion.CreationDateSortViewHolder

        val creationDateFromSortPreferences: Long
        val creationDateToSortPreferences: Long
        // The tag is read again inside each callback rather than captured here, so a click stores
        // under the tag current at click time. A tag with no matching branch leaves both bounds at
        // 0, and both buttons then show the stub.
        when (TaskListFragment.getFragmentTag()) {
            "MAP" -> {
                creationDateFromSortPreferences = sharedPreferences.getLong("GT_CREATION_M", 0)
                creationDateToSortPreferences = sharedPreferences.getLong("LT_CREATION_M", 0)
            }
            "ALL_TASKS" -> {
                creationDateFromSortPreferences = sharedPreferences.getLong("GT_CREATION", 0)
                creationDateToSortPreferences = sharedPreferences.getLong("LT_CREATION", 0)
            }
            "ASSIGNED_TO_ME" -> {
                creationDateFromSortPreferences = sharedPreferences.getLong("GT_CREATION_ATM", 0)
                creationDateToSortPreferences = sharedPreferences.getLong("LT_CREATION_ATM", 0)
            }
            "MY_TASKS" -> {
                creationDateFromSortPreferences = sharedPreferences.getLong("GT_CREATION_MT", 0)
                creationDateToSortPreferences = sharedPreferences.getLong("LT_CREATION_MT", 0)
            }
            "MY_COMPACT_TASKS" -> {
                creationDateFromSortPreferences = sharedPreferences.getLong("GT_CREATION_MCT", 0)
                creationDateToSortPreferences = sharedPreferences.getLong("LT_CREATION_MCT", 0)
            }
            "TEMPLATES" -> {
                creationDateFromSortPreferences = sharedPreferences.getLong("GT_CREATION_T", 0)
                creationDateToSortPreferences = sharedPreferences.getLong("LT_CREATION_T", 0)
            }
            else -> {
                creationDateToSortPreferences = 0L
                creationDateFromSortPreferences = creationDateToSortPreferences
            }
        }

        crtDateSortHolder.creationDateToSortBtn.isEnabled = RightFilterDrawer.isEnabled()
        // Example: a stored 1700086400 becomes 1700086400000 − 86400000 = 1700000000000 ms, which
        // is the day the user picked. The multiplication is done on Long values and cannot
        // overflow for realistic timestamps.
        crtDateSortHolder.creationDateToSortBtn.text = if (creationDateToSortPreferences == 0L)
            crtDateSortHolder.creationDateToSortBtn.context.getString(R.string.date_stub)
        else
            DateButtonChanger.dateFormat.format(Date(creationDateToSortPreferences * 1000 - 86400000)) // сохранено со сдвигом на сутки вперёд, возвращаем выбранную дату
        crtDateSortHolder.creationDateToSortBtn.setOnClickListener(
                DateButtonChanger(object : DateButtonChanger.DateButtonChangerCallback {
                    override fun onDateChanged() {
                        try {
                            // The callback takes the chosen date from the button's current text.
                            // It relies on DateButtonChanger having already written that text in
                            // dateFormat.
                            val selected = DateButtonChanger.dateFormat.parse(crtDateSortHolder.creationDateToSortBtn.text.toString())
                            // The parsed date has no time part, so it is the start of that day.
                            // Example: 1700000000000 ms / 1000 + 86400 = 1700086400 s, which is
                            // the start of the next day, so tasks created at any time on the
                            // chosen day fall below the bound.
                            val creationDateToTime = selected.time/1000 + 86400 // плюсуем сутки, чтобы захватить весь выбранный день
                            when (TaskListFragment.getFragmentTag()) {
                                "MAP" -> sharedPreferences.edit().putLong("LT_CREATION_M", creationDateToTime).apply()
                                "ALL_TASKS" -> sharedPreferences.edit().putLong("LT_CREATION", creationDateToTime).apply()
                                "ASSIGNED_TO_ME" -> sharedPreferences.edit().putLong("LT_CREATION_ATM", creationDateToTime).apply()
                                "MY_TASKS" -> sharedPreferences.edit().putLong("LT_CREATION_MT", creationDateToTime).apply()
                                "MY_COMPACT_TASKS" -> sharedPreferences.edit().putLong("LT_CREATION_MCT", creationDateToTime).apply()
                                "TEMPLATES" -> sharedPreferences.edit().putLong("LT_CREATION_T", creationDateToTime).apply()
                            }
                            // The list refreshes even when the tag matches no branch and nothing
                            // was stored.
                            taskListFragment.refreshData()
                        } catch (e: ParseException) {
                            // If the text does not parse, for example because it still shows the
                            // stub, nothing is stored and the list is not refreshed.
                            e.printStackTrace()
                        }
                    }
                    override fun onDateResetted() {
                        // Removing the key makes the next bind read the default 0 and show the
                        // stub again.
                        when (TaskListFragment.getFragmentTag()) {
                            "MAP" -> sharedPreferences.edit().remove("LT_CREATION_M").apply()
                            "ALL_TASKS" -> sharedPreferences.edit().remove("LT_CREATION").apply()
                            "ASSIGNED_TO_ME" -> sharedPreferences.edit().remove("LT_CREATION_ATM").apply()
                            "MY_TASKS" -> sharedPreferences.edit().remove("LT_CREATION_MT").apply()
                            "MY_COMPACT_TASKS" -> sharedPreferences.edit().remove("LT_CREATION_MCT").apply()
                            "TEMPLATES" -> sharedPreferences.edit().remove("LT_CREATION_T").apply()
                        }
                        taskListFragment.refreshData()
                    }
                }, crtDateSortHolder.creationDateToSortBtn.context, 0))
        // The button is kept only after its listener is attached, so the field always refers to a
        // fully set up button.
        creationDateToSortBtn = crtDateSortHolder.creationDateToSortBtn
        crtDateSortHolder.creationDateFromSortBtn.isEnabled = RightFilterDrawer.isEnabled()
        crtDateSortHolder.creationDateFromSortBtn.text = if (creationDateFromSortPreferences == 0L)
            crtDateSortHolder.creationDateFromSortBtn.context.getString(R.string.date_stub)
        else
            DateButtonChanger.dateFormat.format(Date(creationDateFromSortPreferences * 1000))
        crtDateSortHolder.creationDateFromSortBtn.setOnClickListener(
                DateButtonChanger(object : DateButtonChanger.DateButtonChangerCallback {
                    override fun onDateChanged() {
                        try {
                            val selected = DateButtonChanger.dateFormat.parse(crtDateSortHolder.creationDateFromSortBtn.text.toString())
                            // Seconds at the start of the chosen day. A bound at midnight already
                            // includes that whole day, so no day is added here, unlike the upper
                            // bound.
                            val creationDateFromTime = selected.time/1000 // секунды
                            when (TaskListFragment.getFragmentTag()) {
                                "MAP" -> sharedPreferences.edit().putLong("GT_CREATION_M", creationDateFromTime).apply()
                                "ALL_TASKS" -> sharedPreferences.edit().putLong("GT_CREATION", creationDateFromTime).apply()
                                "ASSIGNED_TO_ME" -> sharedPreferences.edit().putLong("GT_CREATION_ATM", creationDateFromTime).apply()
                                "MY_TASKS" -> sharedPreferences.edit().putLong("GT_CREATION_MT", creationDateFromTime).apply()
                                "MY_COMPACT_TASKS" -> sharedPreferences.edit().putLong("GT_CREATION_MCT", creationDateFromTime).apply()
                                "TEMPLATES" -> sharedPreferences.edit().putLong("GT_CREATION_T", creationDateFromTime).apply()
                            }
                            // As with the upper bound, the refresh happens after the write
                            // regardless of which tag branch ran.
                            taskListFragment.refreshData()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    override fun onDateResetted() {
                        // This clears only the lower-bound key for the current tag and leaves the
                        // upper bound as it was.
                        when (TaskListFragment.getFragmentTag()) {
                            "MAP" -> sharedPreferences.edit().remove("GT_CREATION_M").apply()
                            "ALL_TASKS" -> sharedPreferences.edit().remove("GT_CREATION").apply()
                            "ASSIGNED_TO_ME" -> sharedPreferences.edit().remove("GT_CREATION_ATM").apply()
                            "MY_TASKS" -> sharedPreferences.edit().remove("GT_CREATION_MT").apply()
                            "MY_COMPACT_TASKS" -> sharedPreferences.edit().remove("GT_CREATION_MCT").apply()
                            "TEMPLATES" -> sharedPreferences.edit().remove("GT_CREATION_T").apply()
                        }
                        taskListFragment.refreshData()
                    }
                }, crtDateSortHolder.creationDateFromSortBtn.context, 0))
        creationDateFromSortBtn = crtDateSortHolder.creationDateFromSortBtn
    }

}
