/*
 * Display-only list that takes no part in touch handling, so the enclosing item gets every
 * gesture.
 */
package ru.gs.sscclient.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] used only for display inside a list item: it takes no touches, so taps and
 * scrolls reach the item that holds it.
 */
class NoTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Returning false means the list never takes over a drag to scroll itself.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    /**
     * Not consuming the down event hands the rest of the gesture back to the parent.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
