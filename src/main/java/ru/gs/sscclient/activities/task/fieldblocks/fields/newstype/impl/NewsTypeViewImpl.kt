/*
 * Adapts NewsTypeViewHolder to NewsTypeView: the getters expose the icon and button widgets, and
 * the show methods pass a bitmap or text to the holder. A null icon is passed through unchanged.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl

import android.graphics.Bitmap
import android.view.View
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.NewsTypeViewHolder
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypeView

class NewsTypeViewImpl(val viewHolder: NewsTypeViewHolder) : NewsTypeView {


    override fun getIconView(): View {
        return viewHolder.icon
    }


    override fun getNewsTypeNameView(): View {
        return viewHolder.button
    }

    override fun showIcon(icon: Bitmap?) {
        viewHolder.setIcon(icon)
    }

    override fun showNewsTypeName(name: String) {
        viewHolder.setText(name)
    }
}
