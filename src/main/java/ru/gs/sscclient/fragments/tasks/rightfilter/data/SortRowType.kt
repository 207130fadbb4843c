/*
 * Builds the sort section of the task filter drawer as a radio group. The constructor keeps
 * parallel label and value arrays and picks the first index to offer. onBindViewHolder fills the
 * holder's RadioGroup with one button per label from that index on, and restores the checked
 * button. changeSortType saves the option the user clicks. The choice lives in SharedPreferences
 * under a key picked from TaskListFragment.getFragmentTag(), so each task list keeps its own sort,
 * and an unknown tag neither restores nor saves anything.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory.Companion.SortViewHolder
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.mymodels.AppAccount

class SortRowType() : RightFilterRowType {
    /**
     * Index of the first option offered; it is also the default option written when no sort is
     * stored yet for the current list.
     */
    private var start = 0
    /**
     * Display labels; arrayForUrl holds the value stored for the label at the same index, so it
     * must be at least as long as this array or binding throws.
     */
    private lateinit var arrayForOutput: Array<String>
    private lateinit var arrayForUrl: Array<String>
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var context: Context
    private lateinit var taskListFragment: TaskListFragment
    private lateinit var sortRadioGroup: RadioGroup
    private lateinit var sortRowType: SortViewHolder

    /**
     * The no-argument constructor leaves the lateinit fields unset, so binding such an instance
     * throws; this constructor fills them all.
     */
    constructor(arrayForOutput: Array<String>, arrayForUrl: Array<String>,
                sharedPreferences: SharedPreferences, context: Context,
                taskListFragment: TaskListFragment) : this() {
        this.arrayForOutput = arrayForOutput
        this.arrayForUrl = arrayForUrl
        this.sharedPreferences = sharedPreferences
        this.context = context
        this.taskListFragment = taskListFragment

        // Without an account, start stays 0, so every option is shown.
        AppAccount.get() ?: return

        // Для серверов версии не выше 1.7.0 первый вариант сортировки пропускается
        if (!SscRestServer.versionAbove(AppAccount.get().serverVersion, "1.7.0"))
            start = 1
    }

    override fun getItemViewType(): Int {
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException if any other holder type is passed in.
        sortRowType = holder as SortViewHolder

        var iterationNumber = start

        sortRadioGroup = sortRowType.radioGroup
        // A reused holder still has the buttons from its previous bind; clearing them avoids
        // duplicates.
        sortRadioGroup.removeAllViews()

        while (iterationNumber < arrayForOutput.size) {
            val radioButton = RadioButton(context)
            // Every button follows the drawer's enabled state, read once per bind.
            radioButton.isEnabled = RightFilterDrawer.isEnabled()
            radioButton.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            radioButton.text = arrayForOutput[iterationNumber]

            // The distance option is found by its label text and is disabled while the fragment
            // reports GPS as off.
            if (radioButton.text == radioButton.context.getString(R.string.by_distance_for_array)) {
                if (!taskListFragment.isGPSEnable()) {
                    radioButton.isEnabled = false
                }
            }
            // Copy the index into a val so each listener keeps its own position instead of the
            // loop variable's final value.
            val i = iterationNumber
            // Each check change replaces the click listener and captures isChecked at that moment,
            // so a click saves the option only if the button's latest change made it checked.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                radioButton.setOnClickListener {
                    if (isChecked) {
                        when (TaskListFragment.getFragmentTag()) {
                            "MY_COMPACT_TASKS" -> changeSortType(radioButton, "SORT_TYPE_MCT", i)
                            "ALL_TASKS" -> changeSortType(radioButton, "SORT_TYPE", i)
                            "MAP" -> changeSortType(radioButton, "SORT_TYPE_M", i)
                            "TEMPLATES" -> changeSortType(radioButton, "SORT_TYPE_T", i)
                            "ASSIGNED_TO_ME" -> changeSortType(radioButton, "SORT_TYPE_ATM", i)
                            "MY_TASKS" -> changeSortType(radioButton, "SORT_TYPE_MT", i)
                        }
                    }
                }
            }
            // The button joins the group before its checked state is restored, so the RadioGroup
            // keeps only one button checked.
            sortRowType.radioGroup.addView(radioButton)

            when (TaskListFragment.getFragmentTag()) {
                "MY_COMPACT_TASKS" -> {
                    // The stored value is matched against arrayForUrl, not the label; a stored
                    // value that matches no index leaves every button unchecked.
                    val valueSort = sharedPreferences.getString("SORT_TYPE_MCT", "")
                    if (valueSort == arrayForUrl[iterationNumber]) {
                        radioButton.isChecked = true
                    }
                    // On the first bind for this list, the first offered option is checked and
                    // stored. For example, with start 1, index 1 is checked and arrayForUrl[1] is
                    // saved, so later binds take the branch above.
                    if (!sharedPreferences.contains("SORT_TYPE_MCT")) {
                        if (iterationNumber == start) {
                            radioButton.isChecked = true
                            sharedPreferences.edit()
                                .putString("SORT_TYPE_MCT", arrayForUrl[iterationNumber])
                                .apply()
                        }
                    }
                }
                "ALL_TASKS" -> {
                    val valueSort = sharedPreferences.getString("SORT_TYPE", "")
                    if (valueSort == arrayForUrl[iterationNumber]) {
                        radioButton.isChecked = true
                    }
                    if (!sharedPreferences.contains("SORT_TYPE")) {
                        if (iterationNumber == start) {
                            radioButton.isChecked = true
                            sharedPreferences.edit()
                                .putString("SORT_TYPE", arrayForUrl[iterationNumber]).apply()
                        }
                    }
                }
                "MAP" -> {
                    val valueSort = sharedPreferences.getString("SORT_TYPE_M", "")
                    if (valueSort == arrayForUrl[iterationNumber]) {
                        radioButton.isChecked = true
                    }
                    if (!sharedPreferences.contains("SORT_TYPE_M")) {
                        if (iterationNumber == start) {
                            radioButton.isChecked = true
                            sharedPreferences.edit()
                                .putString("SORT_TYPE_M", arrayForUrl[iterationNumber]).apply()
                        }
                    }
                }
                "TEMPLATES" -> {
                    val valueSort = sharedPreferences.getString("SORT_TYPE_T", "")
                    if (valueSort == arrayForUrl[iterationNumber]) {
                        radioButton.isChecked = true
                    }
                    if (!sharedPreferences.contains("SORT_TYPE_T")) {
                        if (iterationNumber == start) {
                            radioButton.isChecked = true
                            sharedPreferences.edit()
                                .putString("SORT_TYPE_T", arrayForUrl[iterationNumber]).apply()
                        }
                    }
                }
                "ASSIGNED_TO_ME" -> {
                    val valueSort = sharedPreferences.getString("SORT_TYPE_ATM", "")
                    if (valueSort == arrayForUrl[iterationNumber]) {
                        radioButton.isChecked = true
                    }
                    if (!sharedPreferences.contains("SORT_TYPE_ATM")) {
                        if (iterationNumber == start) {
                            radioButton.isChecked = true
                            sharedPreferences.edit()
                                .putString("SORT_TYPE_ATM", arrayForUrl[iterationNumber]).apply()
                        }
                    }
                }
                "MY_TASKS" -> {
                    val valueSort = sharedPreferences.getString("SORT_TYPE_MT", "")
                    if (valueSort == arrayForUrl[iterationNumber]) {
                        radioButton.isChecked = true
                    }
                    if (!sharedPreferences.contains("SORT_TYPE_MT")) {
                        if (iterationNumber == start) {
                            radioButton.isChecked = true
                            sharedPreferences.edit()
                                .putString("SORT_TYPE_MT", arrayForUrl[iterationNumber]).apply()
                        }
                    }
                }
            }
            iterationNumber++
        }
    }

    /**
     * The distance option starts location updates and saves without refreshing. Any other option
     * stops location updates, saves, and then calls refreshData on the fragment.
     */
    private fun changeSortType(radioButton: RadioButton, keyForSaving: String, iterationNumber: Int) {
        if (arrayForOutput[iterationNumber] == radioButton.context.getString(R.string.by_distance_for_array)) {
            taskListFragment.startLocationUpdates()
            sharedPreferences.edit().putString(keyForSaving, arrayForUrl[iterationNumber]).apply()
        } else {
            taskListFragment.stopLocationUpdates()
            sharedPreferences.edit().putString(keyForSaving, arrayForUrl[iterationNumber]).apply()
            taskListFragment.refreshData()
        }
    }


}
