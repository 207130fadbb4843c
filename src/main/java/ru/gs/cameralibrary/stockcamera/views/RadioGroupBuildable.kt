/*
 * Contract for a radio group filled with icon-bearing items, one of which can be checked or found
 * by id.
 */
package ru.gs.cameralibrary.stockcamera.views

import android.content.Context
import android.graphics.drawable.Drawable

interface RadioGroupBuildable {

    fun fill(vararg items: Iconable)
    fun check(item: Iconable)
    fun getItemById(id: Int): Iconable?

    interface Iconable {
        fun getIcon(context: Context): Drawable?
    }
}
