/*
 * ArrayAdapter that shows Condition items in a spinner, with each label read from the item's
 * nameId string resource. It uses the platform simple_spinner_dropdown_item layout for both views.
 * getView reuses recycled rows through a ViewHolder tag, while getDropDownView inflates a new row
 * on each call.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import ru.gs.sscclient.activities.task.fieldblocks.custom.Condition

class CustomFieldsConditionsAdapter(context: Context, conditionList: List<Condition>)
    : ArrayAdapter<Condition>(context, 0, conditionList) {

    class ViewHolder {
        lateinit var name: TextView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
            viewHolder = ViewHolder()
            viewHolder.name = convertView.findViewById(android.R.id.text1)
            convertView.tag = viewHolder
        } else {
            // This cast assumes every recycled view was created above with a ViewHolder tag.
            viewHolder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        // A null item throws here instead of showing an empty label.
        viewHolder.name.text = context.getString(requireNotNull(item).nameId)
        return requireNotNull(convertView)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val context = LayoutInflater.from(context)
        val view: View = context.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        val item: TextView = view.findViewById(android.R.id.text1)
        // this.context is needed because the local context shadows it with the LayoutInflater.
        item.text = this.context.getString(requireNotNull(getItem(position)).nameId)
        return view
    }
}
