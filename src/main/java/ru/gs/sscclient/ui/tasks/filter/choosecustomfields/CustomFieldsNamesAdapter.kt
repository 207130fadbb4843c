/*
 * Supplies spinner views that show each custom field's name. The closed spinner reuses recycled
 * views through a tagged holder, while every drop-down row is inflated anew; both use the same
 * layout and fill its text1 view.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta

/**
 * The layout resource passed is 0 because both view methods inflate their own layout.
 */
class CustomFieldsNamesAdapter(
    context: Context,
    objects: List<CustomFieldMeta>
) : ArrayAdapter<CustomFieldMeta>(
    context,
    0,
    objects
) {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A recycled view already carries its holder in its tag, so the text view lookup happens
        // once per view.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false)
            holder = ViewHolder()
            holder.name = view.findViewById(android.R.id.text1)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val data = getItem(position)

        // A null item leaves the text empty.
        holder.name.text = data?.name

        return view
    }

    @SuppressLint("ViewHolder")
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val inflater = LayoutInflater.from(context)
        // convertView is ignored here, so each call inflates a new row.
        val view = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false)
        val name = view.findViewById<TextView>(android.R.id.text1)

        val data = getItem(position)

        name.text = data?.name

        return view
    }

    /**
     * Holder for the views
     */
    class ViewHolder {
        lateinit var name: TextView
    }
}
