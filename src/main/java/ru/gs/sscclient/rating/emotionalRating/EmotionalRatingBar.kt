/*
 * Child i of this layout is the face for point i + 1. emotion holds the choice: setEmotion only
 * shows it, chooseEmotion shows and reports it, and highlight() restyles all faces after each
 * change. buildFaces() recreates the faces whenever the scale changes, giving each new face its
 * own face listener.
 */
package ru.gs.sscclient.rating.emotionalRating

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A rating shown as a row of faces from unhappy to happy, one face per point of the task's rating
 * scale; the chosen face is drawn large and opaque, the others small and faded. A click anywhere
 * on the bar goes to the listener set on it (the rating screen), so a face itself never changes
 * the value unless [isSelectable] is set.
 */
class EmotionalRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** When set, tapping a face chooses it and reports it through [onEmotionChosen]. */
    var isSelectable = false

    /**
     * Receives the chosen point; setEmotion does not call it.
     */
    var onEmotionChosen: ((Int) -> Unit)? = null

    /** The chosen point, 1..scale, or 0 when nothing is chosen. */
    var emotion: Int = 0
        private set

    private var ratingScale = DEFAULT_SCALE

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        buildFaces()
    }

    fun setRatingScale(scale: Int) {
        ratingScale = if (scale > 0) scale else DEFAULT_SCALE
        // A choice above the new scale is dropped: emotion 7 with a new scale of 5 becomes 0.
        if (emotion > ratingScale) emotion = 0
        buildFaces()
    }

    /** Shows [value] as the chosen face; null or out of the scale clears the choice. */
    fun setEmotion(value: Int?) {
        emotion = if (value != null && value in 1..ratingScale) value else 0
        highlight()
    }

    /** Chooses the face for [value] as the user would. */
    fun chooseEmotion(value: Int?) {
        setEmotion(value)
        // A value outside the scale clears the choice and reports nothing.
        if (emotion != 0) onEmotionChosen?.invoke(emotion)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        for (i in 0 until childCount) {
            // Each face gets either a new choosing listener or l itself, depending on isSelectable
            // at this moment.
            getChildAt(i).setOnClickListener(if (isSelectable) faceListener(i + 1) else l)
        }
    }

    private fun buildFaces() {
        removeAllViews()
        for (point in 1..ratingScale) {
            addView(TextView(context).apply {
                text = faceFor(point)
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT
                setOnClickListener(faceListener(point))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        highlight()
    }

    private fun faceListener(point: Int) = View.OnClickListener {
        // isSelectable is checked on each click; performClick() on the bar runs the bar's own
        // click listener.
        if (isSelectable) chooseEmotion(point) else performClick()
    }

    private fun highlight() {
        for (i in 0 until childCount) {
            val face = getChildAt(i) as TextView
            val chosen = i + 1 == emotion
            face.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (chosen) 36f else 28f)
            // With no choice, every face is opaque at 28 sp. Otherwise only the chosen face is
            // opaque and larger.
            face.alpha = if (chosen || emotion == 0) 1f else 0.4f
        }
    }

    /** Spreads the five faces over the scale: the lowest point is the saddest, the highest the happiest. */
    private fun faceFor(point: Int): String {
        if (ratingScale == 1) return FACES.last()
        // Rounds the point's position on the scale to the nearest face. For scale 3, points 1, 2
        // and 3 give (0+1)/2 = 0, (4+1)/2 = 2 and (8+1)/2 = 4. A scale of 1 is handled above
        // because it would divide by zero.
        val index = ((point - 1) * (FACES.size - 1) + (ratingScale - 1) / 2) / (ratingScale - 1)
        return FACES[index]
    }

    companion object {
        private const val DEFAULT_SCALE = 5
        private val FACES = listOf("\uD83D\uDE21", "\uD83D\uDE1E", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE00")
    }
}
