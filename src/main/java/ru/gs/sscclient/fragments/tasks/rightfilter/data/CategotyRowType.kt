/*
 * Binds one category row of the filter drawer's priority list: a checkable title with the category
 * name and an optional icon, whose checked state is kept in the shared categoriesMap. A click goes
 * to the drawer's onSelect with the selection key of the task-list tab that is current when the
 * click happens.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory.Companion.PriorityViewHolder
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.jext.multi.Category
import ru.gs.sscclient.mymodels.utils.Utils
import ru.gs.sscclient.utils.logs.FileLog

/**
 * Строка для заполнения списка категорий (приоритетов)
 */
class CategotyRowType(
    val category: Category,
    private val categoriesMap: MutableMap<Long, Boolean>,
    private val context: Context,
    private val utils: Utils,
    private val rightFilterDrawer: RightFilterDrawer
) : RightFilterRowType {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast holds only for holders built for PRIORITY_ROW_TYPE, the type this row reports
        // below.
        val viewHolder = holder as PriorityViewHolder
        val checkBox: CheckedTextView = viewHolder.priorityCheckBox
        // Every bound property, visibility included, is set on each bind because holders are
        // reused between rows.
        checkBox.isEnabled = RightFilterDrawer.isEnabled()
        checkBox.visibility = View.VISIBLE
        val categoryId = category.categoryId.toLong()
        rightFilterDrawer.initCheckBoxViewState(checkBox, RightFilterDrawer.getSelectedCategories(), categoryId, categoriesMap)
        checkBox.text = category.name
        checkBox.setCheckMarkDrawable(R.drawable.checkedtextview_selector)
        checkBox.isFocusable = true
        try {
            // This calls getIcon(), which can throw IOException; any failure hides the icon so the
            // row still shows its name.
            val icon = category.icon
            if (icon != null) {
                viewHolder.priorityIcon.setImageBitmap(icon)
                viewHolder.priorityIcon.visibility = View.VISIBLE
            } else {
                viewHolder.priorityIcon.visibility = View.GONE
            }
        } catch (e: Exception) {
            FileLog.e("CategotyRowType icon", e)
            viewHolder.priorityIcon.visibility = View.GONE
        }
        // Each task list keeps its own selected categories.
        checkBox.setOnClickListener {
            // The tag is read when clicked, not when bound, so a row follows the tab active at
            // that moment; an unknown tag makes the click do nothing.
            val key = when (TaskListFragment.getFragmentTag()) {
                "MY_COMPACT_TASKS" -> "SELECTED_CATEGORIES_MCT"
                "ALL_TASKS" -> "SELECTED_CATEGORIES"
                "MAP" -> "SELECTED_CATEGORIES_M"
                "TEMPLATES" -> "SELECTED_CATEGORIES_T"
                "ASSIGNED_TO_ME" -> "SELECTED_CATEGORIES_ATM"
                "MY_TASKS" -> "SELECTED_CATEGORIES_MT"
                else -> null
            }
            if (key != null) rightFilterDrawer.onSelect(checkBox, categoryId, key, categoriesMap)
        }
    }

    override fun getItemViewType(): Int = RightFilterRowType.PRIORITY_ROW_TYPE
}
