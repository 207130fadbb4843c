/*
 * Shows and edits the update-date range filter of the right filter panel as two date buttons, one
 * for the lower bound and one for the upper. onBindViewHolder reads both bounds as strings from
 * SharedPreferences under keys chosen by TaskListFragment.getFragmentTag(), writes them onto the
 * buttons, and gives each button a DateButtonChanger whose callback stores or removes the matching
 * key and then calls refreshData. The lower bound is stored exactly as shown, while the upper
 * bound is stored one day after the shown date and moved back one day for display. Both buttons
 * take their enabled state from RightFilterDrawer.isEnabled() when the row is bound.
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

class UpdateDateSortRowType(
    val taskListFragment: TaskListFragment,
    val context: Context,
    val sharedPreferences: SharedPreferences
) : RightFilterRowType {
    override fun getItemViewType(): Int {
        // 6 is the view type this row reports; the holder is cast to UpdateDateSortViewHolder, and
        // any other holder throws ClassCastException.
        return 6
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as RightFilterViewHolderFactory.Companion.UpdateDateSortViewHolder
        // geDate and leDate hold the stored lower and upper bounds for the current screen, e.g.
        // GT_UPDATE_DATE and LT_UPDATE_DATE for ALL_TASKS; a missing key or a tag outside the six
        // known ones leaves them null.
        val geDate: String?
        val leDate: String?
        when (TaskListFragment.getFragmentTag()) {
            "MY_COMPACT_TASKS" -> {
                geDate = sharedPreferences.getString("GT_UPDATE_DATE_MCT", null)
                leDate = sharedPreferences.getString("LT_UPDATE_DATE_MCT", null)
            }
            "ALL_TASKS" -> {
                geDate = sharedPreferences.getString("GT_UPDATE_DATE", null)
                leDate = sharedPreferences.getString("LT_UPDATE_DATE", null)
            }
            "MAP" -> {
                geDate = sharedPreferences.getString("GT_UPDATE_DATE_M", null)
                leDate = sharedPreferences.getString("LT_UPDATE_DATE_M", null)
            }
            "TEMPLATES" -> {
                geDate = sharedPreferences.getString("GT_UPDATE_DATE_T", null)
                leDate = sharedPreferences.getString("LT_UPDATE_DATE_T", null)
            }
            "ASSIGNED_TO_ME" -> {
                geDate = sharedPreferences.getString("GT_UPDATE_DATE_ATM", null)
                leDate = sharedPreferences.getString("LT_UPDATE_DATE_ATM", null)
            }
            "MY_TASKS" -> {
                geDate = sharedPreferences.getString("GT_UPDATE_DATE_MT", null)
                leDate = sharedPreferences.getString("LT_UPDATE_DATE_MT", null)
            }
            else -> {
                // An unknown screen tag shows both buttons with the stub text; their callbacks
                // then store nothing but still reload the list.
                geDate = null
                leDate = null
            }
        }
        val updateDateToSortBtn = holder.updateDateToSortBtn
        // Enabled state is copied from RightFilterDrawer.isEnabled() as it stands at bind time.
        updateDateToSortBtn.isEnabled = RightFilterDrawer.isEnabled()
        try {
            // The stored upper bound is exclusive, so the button shows the previous day
            updateDateToSortBtn.text =
                if (leDate == null) {
                    // With no stored upper bound the button shows the R.string.date_stub text.
                    updateDateToSortBtn.context.getString(R.string.date_stub)
                } else {
                    // 24 * 3600 * 1000 is 86,400,000 ms, one day, and fits in Int; subtracting it
                    // from the parsed time turns a stored bound of day D+1 into day D on the
                    // button. A ParseException skips the assignment and leaves the text the button
                    // already had.
                    DateButtonChanger.dateFormat.format(Date(DateButtonChanger.dateFormat.parse(leDate).time - 24 * 3600 * 1000))
                }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        updateDateToSortBtn.setOnClickListener(
            DateButtonChanger(
                object :
                    DateButtonChanger.DateButtonChangerCallback {
                    override fun onDateResetted() {
                        // Resetting the upper bound removes only this screen's LT_ key; the lower
                        // bound stays stored.
                        when (TaskListFragment.getFragmentTag()) {
                            "MY_COMPACT_TASKS" -> {
                                sharedPreferences.edit().remove("LT_UPDATE_DATE_MCT").apply()
                            }
                            "ALL_TASKS" -> {
                                sharedPreferences.edit().remove("LT_UPDATE_DATE").apply()
                            }
                            "MAP" -> {
                                sharedPreferences.edit().remove("LT_UPDATE_DATE_M").apply()
                            }
                            "TEMPLATES" -> {
                                sharedPreferences.edit().remove("LT_UPDATE_DATE_T").apply()
                            }
                            "ASSIGNED_TO_ME" -> {
                                sharedPreferences.edit().remove("LT_UPDATE_DATE_ATM").apply()
                            }
                            "MY_TASKS" -> {
                                sharedPreferences.edit().remove("LT_UPDATE_DATE_MT").apply()
                            }
                        }
                        // The list is reloaded even when the tag matched no case and nothing was
                        // removed.
                        taskListFragment.refreshData()
                    }

                    override fun onDateChanged() {
                        // The chosen date is read back from the button text, so DateButtonChanger
                        // must have written it there before calling back; one day (86,400,000 ms)
                        // is added so the stored value is the day after the shown one, the inverse
                        // of the subtraction at bind time.
                        try {
                            // The branches differ only in the key, e.g. MAP writes
                            // LT_UPDATE_DATE_M and TEMPLATES writes LT_UPDATE_DATE_T; a tag
                            // outside the six writes nothing.
                            when (TaskListFragment.getFragmentTag()) {
                                "MY_COMPACT_TASKS" -> {
                                    sharedPreferences.edit().putString(
                                        "LT_UPDATE_DATE_MCT",
                                        DateButtonChanger.dateFormat.format(
                                            Date(
                                                DateButtonChanger.dateFormat.parse(holder.updateDateToSortBtn.text.toString())
                                                    .time + 24 * 3600 * 1000
                                            )
                                        )
                                    ).apply()
                                }
                                "ALL_TASKS" -> {
                                    sharedPreferences.edit().putString(
                                        "LT_UPDATE_DATE",
                                        DateButtonChanger.dateFormat.format(
                                            Date(
                                                DateButtonChanger.dateFormat.parse(holder.updateDateToSortBtn.text.toString())
                                                    .time + 24 * 3600 * 1000
                                            )
                                        )
                                    ).apply()
                                }
                                "MAP" -> {
                                    sharedPreferences.edit().putString(
                                        "LT_UPDATE_DATE_M",
                                        DateButtonChanger.dateFormat.format(
                                            Date(
                                                DateButtonChanger.dateFormat.parse(holder.updateDateToSortBtn.text.toString())
                                                    .time + 24 * 3600 * 1000
                                            )
                                        )
                                    ).apply()
                                }
                                "TEMPLATES" -> {
                                    sharedPreferences.edit().putString(
                                        "LT_UPDATE_DATE_T",
                                        DateButtonChanger.dateFormat.format(
                                            Date(
                                                DateButtonChanger.dateFormat.parse(holder.updateDateToSortBtn.text.toString())
                                                    .time + 24 * 3600 * 1000
                                            )
                                        )
                                    ).apply()
                                }
                                "ASSIGNED_TO_ME" -> {
                                    sharedPreferences.edit().putString(
                                        "LT_UPDATE_DATE_ATM",
                                        DateButtonChanger.dateFormat.format(
                                            Date(
                                                DateButtonChanger.dateFormat.parse(holder.updateDateToSortBtn.text.toString())
                                                    .time + 24 * 3600 * 1000
                                            )
                                        )
                                    ).apply()
                                }
                                "MY_TASKS" -> {
                                    sharedPreferences.edit().putString(
                                        "LT_UPDATE_DATE_MT",
                                        DateButtonChanger.dateFormat.format(
                                            Date(
                                                DateButtonChanger.dateFormat.parse(holder.updateDateToSortBtn.text.toString())
                                                    .time + 24 * 3600 * 1000
                                            )
                                        )
                                    ).apply()
                                }
                            }
                        } catch (ex: ParseException) {
                            // If the button text does not parse with dateFormat, as with the stub
                            // text, nothing is stored, yet the list is still refreshed below.
                            ex.printStackTrace()
                        }
                        taskListFragment.refreshData()
                    }
                }, updateDateToSortBtn.context, 0
            )
        )
        // The button from this bind replaces the one kept from the previous bind.
        this.updateDateToSortBtn = updateDateToSortBtn

        val updateDateFromSortBtn = holder.updateDateFromSortBtn
        updateDateFromSortBtn.isEnabled = RightFilterDrawer.isEnabled()
        // The lower bound needs no shift: the stored string is shown exactly as saved, with no
        // parsing, so it never throws here.
        updateDateFromSortBtn.text =
            if (geDate == null)
                updateDateFromSortBtn.context.getString(R.string.date_stub)
            else geDate

        updateDateFromSortBtn.setOnClickListener(
            DateButtonChanger(
                object :
                    DateButtonChanger.DateButtonChangerCallback {
                    // Resetting the lower bound removes only this screen's GT_ key; the upper
                    // bound stays stored.
                    override fun onDateResetted() {
                        when (TaskListFragment.getFragmentTag()) {
                            "MY_COMPACT_TASKS" -> {
                                sharedPreferences.edit().remove("GT_UPDATE_DATE_MCT").apply()
                            }
                            "ALL_TASKS" -> {
                                sharedPreferences.edit().remove("GT_UPDATE_DATE").apply()
                            }
                            "MAP" -> {
                                sharedPreferences.edit().remove("GT_UPDATE_DATE_M").apply()
                            }
                            "TEMPLATES" -> {
                                sharedPreferences.edit().remove("GT_UPDATE_DATE_T").apply()
                            }
                            "ASSIGNED_TO_ME" -> {
                                sharedPreferences.edit().remove("GT_UPDATE_DATE_ATM").apply()
                            }
                            "MY_TASKS" -> {
                                sharedPreferences.edit().remove("GT_UPDATE_DATE_MT").apply()
                            }
                        }
                        taskListFragment.refreshData()
                    }

                    override fun onDateChanged() {
                        // The lower bound is saved as the raw button text without parsing, so
                        // whatever text DateButtonChanger left on the button is stored and later
                        // shown unchanged.
                        when (TaskListFragment.getFragmentTag()) {
                            "MY_COMPACT_TASKS" -> {
                                sharedPreferences.edit().putString(
                                    "GT_UPDATE_DATE_MCT",
                                    holder.updateDateFromSortBtn.text.toString()
                                ).apply()
                            }
                            "ALL_TASKS" -> {
                                sharedPreferences.edit().putString(
                                    "GT_UPDATE_DATE",
                                    holder.updateDateFromSortBtn.text.toString()
                                ).apply()
                            }
                            "MAP" -> {
                                sharedPreferences.edit().putString(
                                    "GT_UPDATE_DATE_M",
                                    holder.updateDateFromSortBtn.text.toString()
                                ).apply()
                            }
                            "TEMPLATES" -> {
                                sharedPreferences.edit().putString(
                                    "GT_UPDATE_DATE_T",
                                    holder.updateDateFromSortBtn.text.toString()
                                ).apply()
                            }
                            "ASSIGNED_TO_ME" -> {
                                sharedPreferences.edit().putString(
                                    "GT_UPDATE_DATE_ATM",
                                    holder.updateDateFromSortBtn.text.toString()
                                ).apply()
                            }
                            "MY_TASKS" -> {
                                sharedPreferences.edit().putString(
                                    "GT_UPDATE_DATE_MT",
                                    holder.updateDateFromSortBtn.text.toString()
                                ).apply()
                            }
                        }

                        // Refresh runs after every change, whether or not a key was written.
                        taskListFragment.refreshData()
                    }
                }, updateDateFromSortBtn.context, 0
            )
        )
        this.updateDateFromSortBtn = updateDateFromSortBtn
    }

    /**
     * Свойства
     */
    private var updateDateToSortBtn: Button? = null
    /**
     * Lower-bound button from the latest bind, replaced at each bind like updateDateToSortBtn.
     */
    private var updateDateFromSortBtn: Button? = null
}
