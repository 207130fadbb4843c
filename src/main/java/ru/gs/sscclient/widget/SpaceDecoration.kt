/*
 * Turns each row's adapter position into top and bottom insets, giving the outer edges of the list
 * the larger span.
 */
package ru.gs.sscclient.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: [largeSpan] above the first item and below the last one,
 * [mediumSpan] between items.
 */
class SpaceDecoration(
    private val mediumSpan: Int = 0,
    private val largeSpan: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed has no adapter position, so its offsets are left as they
        // were passed in.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val last = state.itemCount - 1
        // Neighbouring rows each add half the medium span. For example, 16 gives 8 + 8 = 16
        // between rows. A single item is both first and last, so it gets largeSpan on both sides.
        outRect.top = if (position == 0) largeSpan else mediumSpan / 2
        outRect.bottom = if (position == last) largeSpan else mediumSpan / 2
    }
}
