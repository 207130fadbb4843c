/*
 * ArrayAdapter that shows plain strings in a spinner, using the custom_spinner_dropdown_item
 * layout for both the selected view and the dropdown rows. getView reuses a recycled row through a
 * ViewHolder kept in its tag, while getDropDownView inflates a new row on every call.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import ru.gs.sscclient.R

class CustomFieldListAdapter(context: Context, list: List<String>)
    : ArrayAdapter<String>(context, 0, list) {

    /**
     * Caches the text1 view so a reused row skips findViewById.
     */
    class ViewHolder {
        lateinit var name: TextView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent, false)
            viewHolder = ViewHolder()
            viewHolder.name = convertView.findViewById(android.R.id.text1)
            convertView.tag = viewHolder
        } else {
            // This cast assumes every recycled view was created above with a ViewHolder tag.
            viewHolder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        viewHolder.name.text = item
        return requireNotNull(convertView)
    }

    /**
     * The parent may be null here; it is only passed through to inflate.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val context = LayoutInflater.from(context)
        val view: View = context.inflate(R.layout.custom_spinner_dropdown_item, parent, false)
        val item: TextView = view.findViewById(android.R.id.text1)
        item.text = getItem(position)
        return view
    }
}
