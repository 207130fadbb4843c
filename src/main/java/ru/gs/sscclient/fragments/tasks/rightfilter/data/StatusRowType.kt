/*
 * Binds one status entry of the right filter: a checkable text row and a colored icon. Its initial
 * checked state comes from the drawer's saved status selection through initCheckBoxViewState.
 * Clicks go to the drawer's onSelect with a storage key chosen by the current fragment tag. Each
 * bound checkbox is appended to the holder's checkBoxArray, which setEnabled walks to enable or
 * disable them all.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.R
import ru.gs.sscclient.charts.ColorSource
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory.Companion.StatusViewHolder
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.jext.multi.Status

/**
 * Строка для заполнения списка статусов
 */
class StatusRowType(
    private val selectedStatuses: String,
    private val statusesMap: MutableMap<Long, Boolean>,
    private val taskListFragment: TaskListFragment,
    private val rightFilterDrawer: RightFilterDrawer,
    val status: Status,
    private val statusId: Int
) : RightFilterRowType {
    /**
     * Both lateinit fields are assigned in onBindViewHolder, so calling setEnabled before the
     * first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var statusCheckBox: CheckedTextView
    private lateinit var viewHolder: StatusViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        viewHolder = holder as StatusViewHolder
        statusCheckBox = viewHolder.statusCheckBox
        statusCheckBox.isEnabled = RightFilterDrawer.isEnabled()
        statusCheckBox.visibility = View.VISIBLE
        rightFilterDrawer.initCheckBoxViewState(statusCheckBox, RightFilterDrawer.getSelectedStatuses(), statusId.toLong(), statusesMap)
        // The label is the selectedStatuses constructor argument.
        statusCheckBox.text = selectedStatuses
        statusCheckBox.setCheckMarkDrawable(R.drawable.checkedtextview_selector)
        statusCheckBox.isFocusable = true
        // A local copy is captured so the click acts on this bind's view even if a later bind
        // reassigns the field.
        val checkBox = statusCheckBox
        // Clicks under a tag outside these six do nothing.
        checkBox.setOnClickListener { view: View? ->
            when (TaskListFragment.getFragmentTag()) {
                "MY_COMPACT_TASKS" -> rightFilterDrawer.onSelect(
                    checkBox,
                    statusId.toLong(),
                    "SELECTED_STATUSES_MCT",
                    statusesMap
                )

                "ALL_TASKS" -> rightFilterDrawer.onSelect(
                    checkBox,
                    statusId.toLong(),
                    "SELECTED_STATUSES",
                    statusesMap
                )

                "MAP" -> rightFilterDrawer.onSelect(
                    checkBox,
                    statusId.toLong(),
                    "SELECTED_STATUSES_M",
                    statusesMap
                )

                "TEMPLATES" -> rightFilterDrawer.onSelect(
                    checkBox,
                    statusId.toLong(),
                    "SELECTED_STATUSES_T",
                    statusesMap
                )

                "ASSIGNED_TO_ME" -> rightFilterDrawer.onSelect(
                    checkBox,
                    statusId.toLong(),
                    "SELECTED_STATUSES_ATM",
                    statusesMap
                )

                "MY_TASKS" -> rightFilterDrawer.onSelect(
                    checkBox,
                    statusId.toLong(),
                    "SELECTED_STATUSES_MT",
                    statusesMap
                )
            }
        }
        // The cast requires R.drawable.rectangle to yield a GradientDrawable. The fill color is
        // looked up from the status.
        viewHolder.statusIcon.let { icon ->
            icon.setBackgroundResource(R.drawable.rectangle)
            (icon.background as GradientDrawable).setColor(ColorSource.getColor(status))
        }
        // Registers the checkbox with the holder so setEnabled can reach it.
        viewHolder.checkBoxArray.add(statusCheckBox)
    }

    fun setEnabled(isEnabled: Boolean) {
        for (i in viewHolder.checkBoxArray.indices) {
            viewHolder.checkBoxArray.get(i).isEnabled = isEnabled
        }
    }

    override fun getItemViewType(): Int {
        // View type 11 marks status rows.
        return 11
    }
}
