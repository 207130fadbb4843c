/*
 * Filters touch interception by the direction of the gesture. On ACTION_DOWN it stores where the
 * gesture starts. Once a move has passed the touch slop and is more sideways than vertical, the
 * layout gives up the whole gesture.
 */
package ru.gs.sscclient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * A [SwipeRefreshLayout] that starts a refresh only on a mainly vertical drag, so horizontal
 * gestures (maps, pagers, swipeable rows) inside it keep working.
 */
class MapMobileSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var declined = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                declined = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - startX)
                val dy = abs(event.y - startY)
                // With a slop of 24, a move of 30 across and 10 down declines. A move of 20 across
                // stays under the slop and goes to the superclass. Once set, declined holds until
                // the next ACTION_DOWN.
                if (declined || (dx > touchSlop && dx > dy)) {
                    declined = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
