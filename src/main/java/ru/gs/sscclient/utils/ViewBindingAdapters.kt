/*
 * Data-binding attributes that map boolean or array layout expressions onto view state. They set
 * visibility, the enabled state of one view or a whole tree, a busy look for buttons, the colors
 * of the refresh spinner and a selected highlight.
 */
package ru.gs.sscclient.utils

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The view is shown when [visible] is true and gone (takes no space) otherwise. */
@BindingAdapter("goneUnless")
fun goneUnless(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/** The view is shown when [visible] is true and invisible (keeps its space) otherwise. */
@BindingAdapter("invisibleUnless")
fun invisibleUnless(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("enabled")
fun enabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

/** Enables or disables the group and every view inside it. */
@BindingAdapter("enableAllViews")
fun enableAllViews(viewGroup: ViewGroup, enabled: Boolean) {
    viewGroup.isEnabled = enabled
    // Nested groups recurse, so the first line of the recursive call sets their own enabled flag.
    for (i in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(i)
        if (child is ViewGroup) {
            enableAllViews(child, enabled)
        } else {
            child.isEnabled = enabled
        }
    }
}

/** A button that is busy (progress shown beside it) can't be pressed and shows no text. */
@BindingAdapter("progressActive")
fun progressActive(button: Button, active: Boolean) {
    button.isEnabled = !active
    // A horizontal scale of 0 squeezes the glyphs to zero width so the label disappears, and 1
    // restores normal width.
    button.textScaleX = if (active) 0f else 1f
}

@BindingAdapter("swipeRefreshColors")
fun setSwipeRefreshColors(swipeRefreshLayout: SwipeRefreshLayout, colorResIds: IntArray) {
    // The array's values go to the indicator as color values, cycled in the given order.
    swipeRefreshLayout.setColorSchemeColors(*colorResIds)
}

/** Marks the view as the selected one, so its selected-state background shows. */
@BindingAdapter("selectedBackgroundIf")
fun setSelectedBackgroundIf(view: View, selected: Boolean) {
    view.isSelected = selected
    // Transparent clears the highlight, so an unselected view loses any background it had.
    view.setBackgroundColor(if (selected) SELECTED_BACKGROUND else Color.TRANSPARENT)
}

/** A light grey veil over the selected item. */
private const val SELECTED_BACKGROUND = 0x1F000000
