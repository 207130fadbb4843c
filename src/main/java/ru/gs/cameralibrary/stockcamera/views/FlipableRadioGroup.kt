/*
 * A RadioGroup that shows one icon at a time from a cyclic list and moves to the next icon on any
 * tap. The buttons are stacked in one centered RelativeLayout and start fully transparent. Taps
 * call chooseNext, which passes the following index to checkByIndex. That method plays the out
 * animator on the newly checked button and the in animator on the button after it.
 * checkedButtonIndex holds the current position, and changeOrientation rotates the whole
 * container.
 */
package ru.gs.cameralibrary.stockcamera.views

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageButton

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds.Orientation
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable.Iconable

class FlipableRadioGroup : RadioGroup, OrientableViewWithSavingViewBounds, RadioGroupBuildable{

    private val animatorIn: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.flip_in_animation) as AnimatorSet
    private val animatorOut: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.flip_out_animation) as AnimatorSet
    /**
     * The only direct child of the group. The buttons live inside it, layered on top of one
     * another.
     */
    private val buttonContainer = RelativeLayout(context)
    private val buttons = ArrayList<IconButton>()
    private var viewAngle = 0
    /**
     * A value of -1 means nothing is checked. fill resets it to -1.
     */
    private var checkedButtonIndex: Int = -1
    private var currentOrientation = Orientation.BOTTOM

    constructor(context: Context) : super(context) {
        buttonContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        buttonContainer.gravity = Gravity.CENTER
        addView(buttonContainer)
        currentOrientation = Orientation.BOTTOM
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        buttonContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        buttonContainer.gravity = Gravity.CENTER
        addView(buttonContainer)
        currentOrientation = Orientation.BOTTOM
    }

    /**
     * Wraps past the end. With 3 buttons, index 2 gives 0 and -1 gives 0. With no buttons it gives
     * -1.
     */
    private fun getNextIndex(index: Int) = if(buttons.size == 0) -1 else (index + 1) % buttons.size

    private fun chooseNext() = checkByIndex(getNextIndex(checkedButtonIndex))

    /**
     * Does nothing if the index is already checked. An index of -1 clears the RadioGroup's
     * selection but leaves checkedButtonIndex as it was.
     */
    private fun checkByIndex(index : Int) {
        if (index != checkedButtonIndex) {
            if(-1 != index) {
                val checkedButton = buttons[index]
                checkedButton.isClickable = true
                animatorOut.setTarget(checkedButton)
                animatorOut.start()
                checkedButtonIndex = index
                this.check(buttons[index].id)
            } else this.check(-1)

            // The button after the new one has its animation started and stops taking clicks. With
            // one button this is the same button that was just made clickable.
            val visibleIndex = getNextIndex(index)
            if(-1 != visibleIndex) {
                val invisibleButton = buttons[visibleIndex]
                invisibleButton.isClickable = false
                animatorIn.setTarget(invisibleButton)
                animatorIn.start()
            }
        }
    }

    /**
     * Ids equal the list positions, starting at 0. Alpha 0 keeps every button hidden until an
     * animation reveals it.
     */
    override fun fill(vararg items: Iconable) {
        buttonContainer.removeAllViews()
        buttons.clear()
        checkedButtonIndex = -1
        this.check(-1)
        for ((index,iconable) in items.withIndex()) {
            val button = IconButton(context, iconable)
            button.id = index
            button.alpha = 0.0f
            buttons.add(button)
            buttonContainer.addView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun getItemById(id : Int) : Iconable? {
        return buttons.firstOrNull { it.id == id }?.iconable
    }

    override fun check(item : Iconable) {
        // Only the first button whose item is equal is used. An item with no match changes
        // nothing.
        buttons.withIndex().firstOrNull { it.value.iconable == item }?.let {  checkByIndex(it.index) }
    }

    override fun changeOrientation(orientation: Orientation, duration: Long) {
        val rotatedAngle: Int = Orientation.getAngleToRotateBetweenOrientations(currentOrientation,orientation)
        viewAngle += rotatedAngle
        // The container is rotated, which turns all the stacked buttons together.
        buttonContainer.animate().rotation(viewAngle.toFloat()).setDuration(duration)
        currentOrientation = orientation
    }

    private inner class IconButton : AppCompatImageButton {
        val iconable: Iconable
            get() = field
        constructor(context: Context, iconable: Iconable) : super(context){
            this.iconable = iconable
            init()
        }

        constructor(context: Context, attrs: AttributeSet, iconable: Iconable) : super(context, attrs) {
            this.iconable = iconable
            init()
        }

        private fun init() {
            // Any tap advances the choice. A button that checkByIndex made non-clickable ignores
            // taps.
            setOnClickListener { chooseNext() }
            setImageDrawable(iconable.getIcon(context))
            background = null
            this@FlipableRadioGroup.gravity = Gravity.CENTER
        }
    }

}
