/*
 * Contract for a view that exposes its icon and name views and displays a nullable icon and a
 * name.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces

import android.graphics.Bitmap
import android.view.View

interface NewsTypeView {
    fun getIconView(): View
    fun getNewsTypeNameView(): View
    fun showIcon(icon : Bitmap?)
    fun showNewsTypeName(newsTypeName : String)
}
