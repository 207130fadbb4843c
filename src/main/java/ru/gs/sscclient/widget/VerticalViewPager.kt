/*
 * Makes a ViewPager page vertically by moving every page with a transformer and mirroring touch
 * coordinates. Incoming events are rescaled so that a vertical drag reads as a horizontal one to
 * the pager. Interception swaps the event back afterwards so children still see their real
 * coordinates.
 */
package ru.gs.sscclient.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] whose pages move up and down: pages are laid out vertically by a page
 * transformer, and vertical drags are turned into the horizontal ones the pager handles.
 */
class VerticalViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private class VerticalPageTransformer : PageTransformer {
        override fun transformPage(view: View, position: Float) {
            // Pages more than one page away from the current one are hidden.
            if (position < -1 || position > 1) {
                view.alpha = 0f
            } else {
                view.alpha = 1f
                // Cancel the horizontal slide and move the page vertically instead
                view.translationX = view.width * -position
                view.translationY = position * view.height
            }
        }
    }

    /** Swaps the x and y of the event, scaled to the view's size. */
    private fun swapXY(ev: MotionEvent): MotionEvent {
        // For a 1080 × 1920 view, a touch at (0, 1920) becomes (1080, 0), so a finger moving up
        // reads as one moving left. The event is changed in place and then returned.
        val newX = ev.y / height * width
        val newY = ev.x / width * height
        ev.setLocation(newX, newY)
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev) // back to the original coordinates for the children
        return intercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(swapXY(ev))
    }
}
