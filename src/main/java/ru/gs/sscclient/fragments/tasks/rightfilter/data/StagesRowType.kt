/*
 * Builds the single-choice stage list in the right filter drawer. Each bind recreates one radio
 * button per ConfirmType, restores checks from the drawer's saved stage selection, and mirrors
 * them into stagesMap keyed by the enum ordinal. When nothing is saved, the button labelled with
 * R.string.runs is chosen and stored. Later checks rewrite stagesMap, save it through saveSet
 * under a key that depends on the current fragment tag, and reload the task list.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory.Companion.StagesViewHolder
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.mngrs.task.ConfirmType

/**
 * Строка для заполнения списка стадий
 */
class StagesRowType(
    private val confirmTypesList: List<ConfirmType>?,
    private val stagesMap: MutableMap<Long, Boolean>,
    val context: Context,
    private val taskListFragment: TaskListFragment,
    private val rightFilterDrawer: RightFilterDrawer
) : RightFilterRowType {
    /**
     * Set on each bind and read by setEnabled.
     */
    private var stagesCheckBoxesGroup: RadioGroup? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as StagesViewHolder
        stagesCheckBoxesGroup = viewHolder.radioGroup
        var isChecked: Boolean
        val selectedStages = RightFilterDrawer.getSelectedStages()
        // Clears buttons from an earlier bind so a rebound holder does not pile up duplicates.
        stagesCheckBoxesGroup!!.removeAllViews()
        // Buttons are added in list order, so child index i always matches confirmTypesList[i],
        // and the default search and the listeners below rely on this. A null list gives no
        // buttons.
        for ((index, stage) in (confirmTypesList.orEmpty()).withIndex()) {
            val stageCheckbox = RadioButton(context).apply {
                isEnabled = RightFilterDrawer.isEnabled()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = stage.getText(this.context.resources)
            }
            stagesCheckBoxesGroup!!.addView(stageCheckbox)
            // Example: stages with ordinals 0, 1 and 2 and a saved selection containing 1 give
            // stagesMap {0=false, 1=true, 2=false}, with only the second button checked.
            if (selectedStages.contains(stage.ordinal.toLong())) {
                stagesMap[stage.ordinal.toLong()] = true
                isChecked = true
            } else {
                stagesMap[stage.ordinal.toLong()] = false
                isChecked = false
            }
            stageCheckbox.isChecked = isChecked
        }

        //Стадия по умолчанию. Работы.
        if (selectedStages.size == 0) {
            var i = 0
            while (i < stagesCheckBoxesGroup!!.childCount) {
                val stageCheckbox = stagesCheckBoxesGroup!!.getChildAt(i) as RadioButton
                if (context.getString(R.string.runs) == stageCheckbox.text) {
                    stageCheckbox.isChecked = true
                    stageCheckbox.isEnabled = RightFilterDrawer.isEnabled()
                    // Reached only when the group has children, and those exist only if the list
                    // is non-null.
                    stagesMap[confirmTypesList!![i].ordinal.toLong()] = true
                    // A tag outside these six cases saves nothing.
                    when (TaskListFragment.getFragmentTag()) {
                        "MY_COMPACT_TASKS" -> {
                            rightFilterDrawer.saveSet(
                                "SELECTED_STAGES_MCT",
                                stagesMap
                            )
                        }
                        "ALL_TASKS" -> {
                            rightFilterDrawer.saveSet(
                                "SELECTED_STAGES",
                                stagesMap
                            )
                        }
                        "MAP" -> {
                            rightFilterDrawer.saveSet(
                                "SELECTED_STAGES_M",
                                stagesMap
                            )
                        }
                        "TEMPLATES" -> {
                            rightFilterDrawer.saveSet(
                                "SELECTED_STAGES_T",
                                stagesMap
                            )
                        }
                        "ASSIGNED_TO_ME" -> {
                            rightFilterDrawer.saveSet(
                                "SELECTED_STAGES_ATM",
                                stagesMap
                            )
                        }
                        "MY_TASKS" -> {
                            rightFilterDrawer.saveSet(
                                "SELECTED_STAGES_MT",
                                stagesMap
                            )
                        }
                    }
                    // Stops at the first matching label.
                    break
                }
                i++
            }
        }
        // Listeners are attached only after all initial and default checks, so setting those
        // states while binding does not trigger saves or refreshes.
        for (i in 0 until stagesCheckBoxesGroup!!.childCount) {
            val stageCheckbox = stagesCheckBoxesGroup!!.getChildAt(i) as RadioButton
            stageCheckbox.isEnabled = RightFilterDrawer.isEnabled()
            // The listener captures index i to find its stage.
            stageCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    stagesMap[confirmTypesList!![i].ordinal.toLong()] = isChecked
                } else {
                    // Clearing every entry before setting the newly checked one keeps at most one
                    // stage true, matching the radio group's single selection.
                    for (entry in stagesMap.entries) {
                        entry.setValue(false)
                    }
                    stagesMap[confirmTypesList!![i].ordinal.toLong()] = isChecked
                }
                // Uses the same tag-to-key mapping as the default branch, and the map is saved on
                // every change, unchecks included.
                when (TaskListFragment.getFragmentTag()) {
                    "MY_COMPACT_TASKS" -> {
                        rightFilterDrawer.saveSet(
                            "SELECTED_STAGES_MCT",
                            stagesMap
                        )
                    }
                    "ALL_TASKS" -> {
                        rightFilterDrawer.saveSet(
                            "SELECTED_STAGES",
                            stagesMap
                        )
                    }
                    "MAP" -> {
                        rightFilterDrawer.saveSet(
                            "SELECTED_STAGES_M",
                            stagesMap
                        )
                    }
                    "TEMPLATES" -> {
                        rightFilterDrawer.saveSet(
                            "SELECTED_STAGES_T",
                            stagesMap
                        )
                    }
                    "ASSIGNED_TO_ME" -> {
                        rightFilterDrawer.saveSet(
                            "SELECTED_STAGES_ATM",
                            stagesMap
                        )
                    }
                    "MY_TASKS" -> {
                        rightFilterDrawer.saveSet(
                            "SELECTED_STAGES_MT",
                            stagesMap
                        )
                    }
                }
                stagesCheckBoxesGroup!!.invalidate()
                // Reloads task data so the list follows the new stage filter.
                taskListFragment.refreshData()
            }
        }
        stagesCheckBoxesGroup!!.invalidate()
    }

    /**
     * Acts on the buttons of the last bound group. Before the first bind there is no group, and
     * the call has no effect.
     */
    fun setEnabled(isEnabled: Boolean) {
        if (stagesCheckBoxesGroup != null) {
            for (i in 0 until stagesCheckBoxesGroup!!.childCount) {
                stagesCheckBoxesGroup!!.getChildAt(i).isEnabled = isEnabled
            }
        }
    }

    override fun getItemViewType(): Int {
        // Fixed view type of this row; the status header and status rows use 10 and 11.
        return 5
    }

}
