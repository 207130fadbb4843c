/*
 * Binds the row whose button opens the custom-fields chooser. Binding sets the button text, the
 * click listener passed in and the enabled state, then remembers the button. It then hands the
 * number of custom fields already selected to rightFilterDrawer.updateForChoose for display.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

/**
 * Clicks go straight to listener. This row only shows the state of the button and does not handle
 * the selection itself.
 */
class CustomFieldsRowType(private val listener: View.OnClickListener, val context: Context,
                          private val rightFilterDrawer: RightFilterDrawer,
                          val taskListFragment: TaskListFragment) : RightFilterRowType {

    private lateinit var choose: Button // кнопка "Дополнительные поля"

    override fun getItemViewType(): Int = 15

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val customFieldsHolder = holder as RightFilterViewHolderFactory.Companion.CustomFieldViewHolder

        // The stored selection is parsed as a JSON array string. Text that is not a valid array
        // makes the JSONArray constructor throw JSONException, and binding stops.
        val selectedCount = JSONArray(RightFilterDrawer.getSelectedCustomFields()).length()

        customFieldsHolder.chooseBtn.apply {
            setText(R.string.choose)
            setOnClickListener(listener)
            isEnabled = RightFilterDrawer.isEnabled() // включение/ выключение кнопки "дополнительные поля"
            // Later calls to updateCustomFieldsRowType use this reference, so the button must be
            // assigned before the update below.
            choose = this
        }

        if (selectedCount > 0) {
            updateCustomFieldsRowType(selectedCount)
        } else {
            updateCustomFieldsRowType(0)
        }
    }

    /**
     * This can be called after selection changes to refresh the count without a full rebind. It
     * needs onBindViewHolder to have run first, because otherwise the lateinit choose throws
     * UninitializedPropertyAccessException.
     */
    fun updateCustomFieldsRowType(countCustomFields: Int) {
        // Only the button and the count are passed. The other three arguments are null.
        rightFilterDrawer.updateForChoose(choose, null, countCustomFields, null, null)
    }
}
