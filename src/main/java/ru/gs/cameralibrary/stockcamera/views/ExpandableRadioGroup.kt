/*
 * A RadioGroup of icon buttons that folds to show only the chosen icon and unfolds to show every
 * icon. fill builds the buttons, and the first tap on the folded group calls expand. When the
 * group is open, tapping a button checks it if it is not already chosen and then calls reduce.
 * expand and reduce share the isExpanded flag, which each button reads in setColor to pick its
 * tint and visibility, so the flag must change before the buttons recolor. changeOrientation
 * rotates each button rather than the group itself.
 */
package ru.gs.cameralibrary.stockcamera.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds.Orientation
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable.Iconable

class ExpandableRadioGroup : RadioGroup, OrientableViewWithSavingViewBounds, RadioGroupBuildable {

    /**
     * Running total of every rotation applied so far, so each animation gets an absolute target
     * angle.
     */
    private var viewAngle = 0
    private val buttons = ArrayList<IconButton>()

    var isExpanded: Boolean = false
        private set

    private lateinit var expandTransitionSet: TransitionSet
    private lateinit var reduceTransitionSet: TransitionSet
    private lateinit var expandObjectAnimator: ObjectAnimator
    private lateinit var reduceObjectAnimator: ObjectAnimator
    private val buttonMargin = context.resources.getDimensionPixelOffset(R.dimen.default_view_margin)
    /**
     * The button's share of the standard view size once a margin is taken off each side. For
     * example, a 48 px view size and a 4 px margin give a 40 px button.
     */
    private val buttonSize = context.resources.getDimensionPixelOffset(R.dimen.default_view_size) - 2 * buttonMargin

    private val selectedButtonColorReduced = ContextCompat.getColor(context, R.color.background_color)
    private val selectedButtonColorExpanded = ContextCompat.getColor(context, R.color.active_item_color)
    private val defaultButtonColorExpanded = ContextCompat.getColor(context, R.color.default_item_color)

    /**
     * Starts with a transparent background and builds paired animations for opening and closing: a
     * fade and bounds change for the layout, and a background alpha animator for each direction.
     */
    private fun init(context: Context) {
        setBackgroundResource(R.drawable.rounded_white_background)
        background.alpha = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The elevation is set only on API 21 and later and is twice the standard elevation
            // dimension.
            elevation = (context.resources.getDimensionPixelOffset(R.dimen.default_view_elevation) * 2).toFloat()
        }

        val expandDurationMs = context.resources.getInteger(R.integer.default_expand_animation_duration_ms).toLong()
        expandTransitionSet = TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .setDuration(expandDurationMs)
                .setInterpolator(DecelerateInterpolator())
                .addTransition(Fade())
                .addTransition(ChangeBounds())
        expandObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(background,
                PropertyValuesHolder.ofInt("alpha", 0, 255))
        expandObjectAnimator.target = background
        expandObjectAnimator.duration = expandDurationMs
        expandObjectAnimator.interpolator = DecelerateInterpolator()

        val reducedDurationMs = context.resources.getInteger(R.integer.default_reduce_animation_duration_ms).toLong()
        reduceTransitionSet = TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .setDuration(reducedDurationMs)
                .setInterpolator(AccelerateInterpolator())
                .addTransition(Fade())
                .addTransition(ChangeBounds())
        reduceObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(background,
                PropertyValuesHolder.ofInt("alpha", 255, 0))
        reduceObjectAnimator.target = background
        reduceObjectAnimator.duration = reducedDurationMs
        reduceObjectAnimator.interpolator = AccelerateInterpolator()
    }

    private var currentOrientation = Orientation.BOTTOM

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * The delayed transition must begin before the height changes so the fade and bounds animation
     * can record the starting layout. The parent must be a ViewGroup, so the group has to be
     * attached before this call.
     */
    fun expand() {
        TransitionManager.beginDelayedTransition(parent as ViewGroup, expandTransitionSet)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
        expandObjectAnimator.start()
        // This flag is set before the buttons recolor because setColor reads it.
        isExpanded = true
        buttons.forEach { it.setColor() }
    }

    fun reduce() {
        TransitionManager.beginDelayedTransition(parent as ViewGroup, reduceTransitionSet)
        // The folded height holds one button plus its two margins, which is the full standard view
        // size again (40 + 2 × 4 = 48 px in the example above).
        layoutParams.height = buttonSize + (2 * buttonMargin)
        requestLayout()
        reduceObjectAnimator.start()
        isExpanded = false
        buttons.forEach{it.setColor()}
    }

    /**
     * Replaces all children with new buttons. Their ids start at 1 and follow the order of the
     * items.
     */
    override fun fill(vararg items : Iconable) {
        this.removeAllViews()
        buttons.clear()
        var id = 1
        for (iconable in items) {
            val button = IconButton(context, iconable)
            button.id = id++
            this.addView(button)
            buttons.add(button)
        }
    }

    override fun changeOrientation(orientation : Orientation, duration: Long) {
        val rotatedAngle: Int =Orientation.getAngleToRotateBetweenOrientations(currentOrientation,orientation)
        viewAngle += rotatedAngle
        buttons.forEach { it.animate().rotation(viewAngle.toFloat()).setDuration(duration) }
        currentOrientation = orientation
    }

    override fun check(id: Int) {
        // Marks only the button with a matching id as chosen before the RadioGroup records the
        // check.
        buttons.forEach{it.setChoosen(it.id == id)}
        super.check(id)
    }

    override fun getItemById(id : Int) : Iconable? {
        return buttons.firstOrNull { it.id == id }?.iconable
    }

    /**
     * For each match this calls check(id), which marks the chosen flags again. If two buttons hold
     * equal items, the last one wins.
     */
    override fun check(item: Iconable) {
        buttons.forEach { if(it.iconable == item) {
            it.setChoosen(true)
            this.check(it.id)
        } else it.setChoosen(false) }
    }

    /**
     * An unstyled square button that shows the item's icon and sends taps to the outer group.
     */
    private inner class IconButton : AppCompatImageButton {

        lateinit var iconable: Iconable
            private set
        var isChoosen: Boolean = false
            private set

        fun setChoosen(choosen: Boolean) {
            this.isChoosen = choosen
            setColor()
        }

        constructor(context: Context, iconable: Iconable) : super(context) {
            init(context, iconable)
        }

        constructor(context: Context, attrs: AttributeSet, iconable: Iconable) : super(context, attrs) {
            init(context, iconable)
        }

        private fun init(context: Context, iconable: Iconable) {
            this.iconable = iconable
            // Both sides use the shared buttonSize, with buttonMargin on all four edges.
            val iconButtonLayoutParams = RadioGroup.LayoutParams(buttonSize, buttonSize)
            iconButtonLayoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
            layoutParams = iconButtonLayoutParams
            background = null
            setImageDrawable(iconable.getIcon(context))

            setOnClickListener {
                if(this@ExpandableRadioGroup.isExpanded) {
                    if(!this.isChoosen)
                        this@ExpandableRadioGroup.check(iconable)
                    this@ExpandableRadioGroup.reduce()
                } else this@ExpandableRadioGroup.expand()
            }
        }

        /**
         * When open, the chosen button gets the active color and the others the default color.
         * When folded, every button gets the background color and all but the chosen one are GONE.
         */
        fun setColor() {
            this.setColorFilter(
                    if (this@ExpandableRadioGroup.isExpanded)
                        if (isChoosen) this@ExpandableRadioGroup.selectedButtonColorExpanded else this@ExpandableRadioGroup.defaultButtonColorExpanded
                    else this@ExpandableRadioGroup.selectedButtonColorReduced,
                    PorterDuff.Mode.SRC_IN)
            this.visibility = if (this@ExpandableRadioGroup.isExpanded || isChoosen) View.VISIBLE else View.GONE
        }
    }
}
