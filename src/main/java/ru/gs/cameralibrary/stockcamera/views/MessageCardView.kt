/*
 * A card that shows a message with a title, optional content and an optional action button. It
 * switches between an expanded state centred in a RelativeLayout parent and a reduced strip docked
 * toward one edge, chosen by the screen orientation. The constructors run init, which inflates the
 * layout, wires the expand and hide buttons and leaves the card transparent until show is called.
 * fillFromParams sets the texts and applies the expand behaviour; expand and reduce change the
 * layout params under a delayed transition while translating the card. The shared state is
 * expanded, currentOrientation, angle and the docked offsets shiftX and shiftY, which
 * calculateShifts recomputes from the parent size.
 */
package ru.gs.cameralibrary.stockcamera.views

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds.Orientation

/**
 * Usable only inside a RelativeLayout: expand and reduce cast layoutParams to
 * RelativeLayout.LayoutParams and parent to ViewGroup, and throw otherwise.
 */
class MessageCardView : CardView {
    /**
     * Total rotation in degrees, built up by changeOrientation and applied by show and by
     * changeOrientation itself.
     */
    private var angle = 0f
    /**
     * True after expand and false after reduce; the button click handlers and changeOrientation
     * branch on it.
     */
    private var expanded = false

    private var viewMargin = 0
    /**
     * Height in pixels of the reduced card; calculateNewPosition also uses it to push the card out
     * of view.
     */
    private var reducedViewHeight = 0

    private var titleContainer: LinearLayout? = null

    private var titleTextSwitcher: TextSwitcher? = null
    private var contentTextSwitcher: TextSwitcher? = null

    private var actionButton: Button? = null
    private var expandButton: Button? = null
    private var reduceButton: Button? = null

    /**
     * Edge the reduced card docks toward; BOTTOM until changeOrientation is called.
     */
    private var currentOrientation: Orientation = Orientation.BOTTOM

    /**
     * Translation that places the reduced card at its docked edge, set only by calculateShifts; at
     * most one of the two is non-zero.
     */
    private var shiftX = 0f
    private var shiftY = 0f

    /**
     * Used only for the translation animation in expand; no duration is set on the transition set
     * here.
     */
    private var expandAnimationDuration = 0L;
    private lateinit var expandTransitionSet: TransitionSet

    private var reduceAnimationDuration = 0L;
    private lateinit var reduceTransitionSet: TransitionSet

    private var dismissAnimationDuration = 0L;
    private var showAnimationDuration = 0L;

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // View.setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation =
                context.resources.getDimensionPixelOffset(R.dimen.default_view_elevation)
                    .toFloat()
        }
        val radius = context.resources.getDimensionPixelOffset(R.dimen.corner_radius)
        viewMargin =
            context.resources.getDimensionPixelOffset(R.dimen.default_view_margin)
        reducedViewHeight =
            context.resources.getDimensionPixelOffset(R.dimen.default_view_size)

        expandAnimationDuration =
            context.resources.getInteger(R.integer.default_expand_animation_duration_ms).toLong()
        // Fade and ChangeBounds run together, so views hidden or shown by expand fade while the
        // card's bounds animate to the new size.
        expandTransitionSet = TransitionSet()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(Fade())
            .addTransition(ChangeBounds())

        reduceAnimationDuration =
            context.resources.getInteger(R.integer.default_reduce_animation_duration_ms).toLong()
        reduceTransitionSet = TransitionSet()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(Fade())
            .addTransition(ChangeBounds())

        dismissAnimationDuration =
            context.resources.getInteger(R.integer.default_dismiss_animation_duration_ms).toLong()
        showAnimationDuration =
            context.resources.getInteger(R.integer.default_show_animation_duration_ms).toLong()

        val inflater = LayoutInflater.from(context)
        // With a null root, the inflated layout's own layout_ attributes are not applied; addView
        // gives it default params for this card.
        this.addView(inflater.inflate(R.layout.expandable_message, null, false))

        radius.toFloat().let {
            this.radius = it
        }

        titleContainer = findViewById(R.id.expandable_message_title_container)

        expandButton = findViewById<Button>(R.id.expandable_message_expand_button)?.also {

            it.setOnClickListener {
                if (!expanded)
                    expand()
            }
        }

        reduceButton = findViewById<Button>(R.id.expandable_message_hide_button)?.also {

            it.setOnClickListener {
                if (expanded)
                    reduce()
            }
        }

        titleTextSwitcher = findViewById<TextSwitcher>(R.id.expandable_message_title)?.also {
            it.apply {
                setInAnimation(context, android.R.anim.fade_in)
                setOutAnimation(context, android.R.anim.fade_out)
                setFactory {
                    TextView(context)
                }
                // Only the visible TextView is measured, so the switcher's size follows the
                // current text rather than the larger of its two children.
                measureAllChildren = false
            }
        }

        contentTextSwitcher = findViewById<TextSwitcher>(R.id.expandable_message_content)?.also {
            it.apply {
                setInAnimation(context, android.R.anim.fade_in)
                setOutAnimation(context, android.R.anim.fade_out)
                setFactory {
                    TextView(context)
                }
                measureAllChildren = false
            }
        }

        actionButton = findViewById(R.id.expandable_message_action_button)

        // The card stays invisible until show sets alpha to 1; dismiss fades it back to 0.
        alpha = 0f
    }

    /**
     * setText animates the change by swapping to the other TextView with the fade animations;
     * setCurrentText rewrites the shown TextView without animation.
     */
    private fun setTextSwitcherText(switcher: TextSwitcher?, text: String, needToAnimate: Boolean) {
        if (needToAnimate)
            switcher?.setText(text)
        else
            switcher?.setCurrentText(text)
    }

    /**
     * Applies a MessageViewParams to the card. A null content keeps the previous content text and
     * visibility, and a null actionOnClickListener keeps whatever listener the button already had.
     */
    fun fillFromParams(params: MessageViewParams, needToAnimate: Boolean) {
        setTextSwitcherText(titleTextSwitcher, params.title, needToAnimate)

        params.content?.let {
            contentTextSwitcher?.visibility = View.VISIBLE
            setTextSwitcherText(contentTextSwitcher, it, needToAnimate)
        }

        params.actionButtonTitle?.also {
            actionButton?.let {actionButton ->
                actionButton.text = it
                actionButton.visibility = View.VISIBLE
                params.actionOnClickListener?.let {listener ->
                    actionButton.setOnClickListener(listener)
                }
            }
        } ?: run {
            // Reached only when actionButtonTitle is null; clearing the listener stops a later
            // message from inheriting the earlier action.
            actionButton?.visibility = View.GONE
            actionButton?.setOnClickListener(null)
        }

        when(params.expandBehavior){
            MessageViewParams.ExpandBehavior.AlwaysExpanded -> {
                if (!expanded)
                    expand()
                expandButton?.visibility = View.GONE
                reduceButton?.visibility = View.GONE
            }
            MessageViewParams.ExpandBehavior.AlwaysReduced -> {
                // Called even when the card is already reduced, which reapplies the reduced layout
                // and moves the card back to its docked offset.
                reduce()
                expandButton?.visibility = View.GONE
                reduceButton?.visibility = View.GONE
            }
            MessageViewParams.ExpandBehavior.Normal -> {
                // Without braces, the check covers only the expand button; the reduce button is
                // shown in both states.
                if (!expanded)
                    expandButton?.visibility = View.VISIBLE
                reduceButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike fillFromParams, this always animates and always shows the content, and it leaves the
     * buttons and expand state untouched.
     */
    fun setMessage(title: String, content: String) {
        titleTextSwitcher?.setText(title)
        contentTextSwitcher?.apply {
            setText(content)
            visibility = View.VISIBLE
        }
    }

    /**
     * Fades the card out and makes it non-clickable as the fade starts. The listener stays on the
     * view's shared animator, which animate() returns for later animations too, until another
     * setListener call replaces it.
     */
    fun dismiss(duration: Long = dismissAnimationDuration) {
        animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    isClickable = false
                }
            })
    }

    // The height never exceeds the available width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (height > width) {
            // MeasureSpec keeps the mode in its top two bits and the size in the rest, so OR-ing
            // the width's size with the height's mode keeps that mode. For example, width 600 with
            // height 900 AT_MOST gives a height spec of 600 AT_MOST.
            heightMeasureSpec = MeasureSpec.getSize(widthMeasureSpec) or MeasureSpec.getMode(
                heightMeasureSpec
            )
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Centres the card with wrap_content height and margins on all sides, and animates its
     * translation back to zero so it leaves its docked offset.
     */
    fun expand() {
        val params = layoutParams as RelativeLayout.LayoutParams

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.setMargins(viewMargin, viewMargin, viewMargin, viewMargin)

        // Must come before the layout and visibility changes below, so the transition records the
        // old bounds and animates to the new ones on the next layout.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, expandTransitionSet)

        expandButton?.visibility = View.GONE
        titleContainer?.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = params

        animate()
            .translationY(0f)
            .translationX(0f)
            .setDuration(expandAnimationDuration)
            .setInterpolator(DecelerateInterpolator())
        expanded = true
    }

    /**
     * Gives the card its fixed reduced height, centres it, then slides it by the docked offset for
     * the current orientation.
     */
    fun reduce(duration: Long = reduceAnimationDuration) {
        val params = layoutParams as RelativeLayout.LayoutParams

        params.height = reducedViewHeight
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.setMargins(viewMargin, viewMargin, viewMargin, viewMargin)

        TransitionManager.beginDelayedTransition(parent as ViewGroup, reduceTransitionSet)
        layoutParams = params
        expandButton?.visibility = View.VISIBLE
        titleContainer?.gravity = Gravity.START

        // Recomputed here because the parent size or orientation may have changed; the parent must
        // already be laid out, or its width and height read as zero.
        calculateShifts(currentOrientation)
        val x = shiftX
        val y = shiftY

        animate()
            .translationY(y)
            .translationX(x)
            .setDuration(duration)
            .setInterpolator(AccelerateInterpolator())
        expanded = false
    }

    // Position outside the docked place, used as start of show and end of hide
    private fun calculateNewPosition(): Pair<Float, Float> {
        // Moves the docked offset further from the centre by the reduced height plus both margins,
        // on whichever axis is non-zero: a shift of 334 with height 100 and margin 16 becomes 466.
        // With both shifts zero, the card stays at the centre.
        var newX = shiftX
        var newY = shiftY
        if (shiftX != 0f) {
            newX = shiftX + if (shiftX > 0f) {
                reducedViewHeight + 2 * viewMargin
            } else {
                0
            }
            // A negative shift adds -(height + 2 * margin). For example, a shift of -334 with a
            // height of 100 and a margin of 16 becomes -466.
            newX += if (shiftX < 0f) {
                -(reducedViewHeight + 2 * viewMargin)
            } else {
                0
            }
        } else if (shiftY != 0f) {
            newY = shiftY + if (shiftY > 0f) {
                reducedViewHeight + 2 * viewMargin
            } else {
                0
            }
            newY += if (shiftY < 0f) {
                -(reducedViewHeight + 2 * viewMargin)
            } else {
                0
            }
        }
        return Pair(newX, newY)
    }

    /**
     * Places the card at the off-screen position with the current rotation and full alpha, then
     * slides it in to the docked offset. Returns the animator so callers can attach a listener;
     * the shifts must already match the wanted orientation.
     */
    fun show(duration: Long = showAnimationDuration): ViewPropertyAnimator {
        val (newX, newY) = calculateNewPosition()
        rotation = angle
        translationX = newX
        translationY = newY
        alpha = 1f
        return animate()
            .translationX(shiftX)
            .translationY(shiftY)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
    }

    /**
     * Slides the card from wherever it is to the off-screen position of the current shifts; alpha
     * is left unchanged.
     */
    fun hide(duration: Long = dismissAnimationDuration): ViewPropertyAnimator {
        val (newX, newY) = calculateNewPosition()
        return animate()
            .translationY(newY)
            .translationX(newX)
            .setDuration(duration)
            .setInterpolator(AccelerateInterpolator())
    }

    /**
     * Offsets are measured from the parent's middle because the card is centred with
     * CENTER_IN_PARENT. For BOTTOM and TOP, with parent height 1000, height 100 and margin 16,
     * shiftY is 500 - (50 + 16) = 434. LEFT and RIGHT do the same along x, giving -334 and 334 for
     * a width of 800.
     */
    private fun calculateShifts(orientation: Orientation) {
        val parent = parent as View
        when (orientation) {
            Orientation.BOTTOM, Orientation.TOP -> {
                shiftX = 0F
                shiftY = (parent.height / 2 - (reducedViewHeight / 2 + viewMargin)).toFloat()
            }

            Orientation.LEFT -> {
                shiftX = (-parent.width / 2 + (reducedViewHeight / 2 + viewMargin)).toFloat()
                shiftY = 0F
            }

            Orientation.RIGHT -> {
                shiftX = (parent.width / 2 - (reducedViewHeight / 2 + viewMargin)).toFloat()
                shiftY = 0F
            }

            // With both offsets zero, the reduced card stays centred.
            Orientation.UNKNOWN -> {
                shiftX = 0F
                shiftY = 0F
            }
            else -> {

            }
        }
    }

    /**
     * Updates rotation and docked position for a new orientation. When expanded, the card only
     * rotates, and the shifts are recomputed for a later reduce. When reduced, a zero duration
     * jumps straight to the new rotation and offset; otherwise the card slides out over half the
     * duration and back in at the new edge over the other half.
     */
    fun changeOrientation(orientation: Orientation, duration: Long) {
        angle += Orientation.getAngleToRotateBetweenOrientations(currentOrientation, orientation)
        val currentTempAngle = angle
        if (orientation == currentOrientation)
            return
        if (expanded) {
            calculateShifts(orientation)
            if (duration == 0L) {
                rotation = angle
            } else {
                animate().rotation(angle)
                    .setDuration(duration)
            }
        } else {
            if (duration == 0L) {
                rotation = currentTempAngle
                calculateShifts(orientation)
                translationX = shiftX
                translationY = shiftY
            } else {

                // Both halves share the view's single animator, and the listener set here stays
                // attached, so show clears it with setListener(null); otherwise this end callback
                // would fire again when the slide-in ends.
                hide(duration / 2)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Shifts are recomputed only once the card is out of view, so hide
                            // uses the old edge and show the new one; show also applies the new
                            // angle while the card is off screen.
                            calculateShifts(orientation)
                            show(duration / 2)
                                .setListener(null)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
            }
        }
        // Set at once, before any animation finishes, so a call arriving mid-animation compares
        // against the new orientation.
        currentOrientation = orientation
    }

    /**
     * Call this after the parent's size changes. Only a reduced card is moved, and the zero
     * duration makes it jump to the new offset; an expanded card stays centred and only its shifts
     * are updated.
     */
    fun onParentSizeChanged() {
        calculateShifts(currentOrientation)
        if (!expanded) {
            animate()
                .translationY(shiftY)
                .translationX(shiftX)
                .setDuration(0)
        }
    }

    /**
     * Mutable settings read by fillFromParams; ExpandBehavior chooses whether the card is forced
     * expanded, forced reduced or left to the expand and hide buttons.
     */
    class MessageViewParams {
        var title: String = ""
        var content: String? = null
        var actionButtonTitle: String? = null
        var actionOnClickListener: View.OnClickListener? = null
        var expandBehavior: ExpandBehavior = ExpandBehavior.Normal
        enum class ExpandBehavior{
            AlwaysExpanded,
            AlwaysReduced,
            Normal
        }
    }
}
