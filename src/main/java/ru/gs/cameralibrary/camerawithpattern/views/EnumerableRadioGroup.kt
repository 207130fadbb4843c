/*
 * Radio group whose buttons draw an item's icon in place of the standard radio circle. fill stores
 * the items and replaces all children with one ImageRadioButton per item, in the same order, so
 * child index i matches items[i]. getItemById and check depend on that index match.
 * changeOrientation works out one angle from the stored orientation and adds it to every button's
 * running rotation.
 */
package ru.gs.cameralibrary.camerawithpattern.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable

/**
 * Radio group which builds one image button for each item passed in [fill].
 *
 *
 *
 * Each item must implement [RadioGroupBuildable.Iconable], which provides the image shown on its button.
 *
 *
 *
 * All button icons are rotated together when the orientation changes.
 * **/
class EnumerableRadioGroup : RadioGroup, CompoundButton.OnCheckedChangeListener, OrientableViewWithSavingViewBounds, RadioGroupBuildable {

    /**
     * Assigned only in fill, so fill must run before changeOrientation.
     */
    private lateinit var buttons: ArrayList<ImageRadioButton>
    private var items: Array<out RadioGroupBuildable.Iconable>? = null
    /**
     * Rotation angles are measured from this starting value and updated after each turn.
     */
    private var currentOrientation: OrientableViewWithSavingViewBounds.Orientation = OrientableViewWithSavingViewBounds.Orientation.BOTTOM

    /**
     * Button with no radio drawable and no background; it paints drawable itself in onDraw and is
     * half transparent when unchecked.
     */
    private inner class ImageRadioButton : AppCompatRadioButton {
        var drawable: Drawable? = null
        private var angle: Int = 0

        constructor(context: Context) : super(context) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
            init()
        }

        private fun init() {
            buttonDrawable = null
            background = null
        }

        fun rotateBy(angle: Int, duration: Long) {
            // The angle adds up across calls, so two turns of 90 animate to an absolute rotation
            // of 180, not back to 90.
            this.angle += angle
            animate().rotation(this.angle.toFloat()).duration = duration
        }

        override fun setChecked(checked: Boolean) {
            super.setChecked(checked)
            alpha = if (checked) 1.0f else 0.5f
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val d = drawable
            if (d != null) {
                // Gives the icon the button's current drawable state, such as checked or pressed.
                d.state = drawableState

                // Only the vertical gravity bits count; TOP or any other value leaves top at 0.
                val absoluteGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK

                // The icon is a square with the smaller side. For a 200x120 button, side 120 is
                // shifted right by (200-120)/2 = 40, and top is 0 when centred vertically.
                val minWidthHeight = Math.min(height, width)

                var top = 0
                when (absoluteGravity) {
                    Gravity.CENTER_VERTICAL -> top = (height - minWidthHeight) / 2
                    Gravity.BOTTOM -> top = height - minWidthHeight
                }

                // center the icon horizontally
                canvas.translate(((width - minWidthHeight) / 2).toFloat(), 0.0f)

                d.setBounds(0, top, minWidthHeight, top + minWidthHeight)

                d.draw(canvas)
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun makeButton(item: RadioGroupBuildable.Iconable, context: Context): ImageRadioButton {
        val result = ImageRadioButton(context)
        // Weight 1 makes the buttons share the group's space equally.
        result.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        result.drawable = item.getIcon(context)
        // Matches the unchecked alpha set in setChecked.
        result.alpha = 0.5f
        result.setOnCheckedChangeListener(this)
        return result
    }

    /**
     * Builds radio buttons. **Must be called after new items added.**
     * @param items your enum elements which must implement [Iconable]
     */
    override fun fill(vararg items: RadioGroupBuildable.Iconable) {
        this.items = items
        // Each call rebuilds all buttons from scratch; earlier children are removed first.
        buttons = ArrayList(items.size)
        removeAllViews()
        for (item in this.items!!) {
            val button = makeButton(item, context)
            buttons.add(button)
            addView(button)
        }
    }

    /**
     * Returns the item at the same index as the child with this id, or null when no child matches.
     */
    override fun getItemById(id: Int): RadioGroupBuildable.Iconable? {
        for (i in 0 until childCount) {
            if (getChildAt(i).id == id) {
                return items!![i]
            }
        }
        return null
    }


    override fun check(item: RadioGroupBuildable.Iconable) {
        // Does nothing before fill, or when the item is not among the items; items are matched by
        // identity.
        if (items==null)
            return
        for (i in items!!.indices)
            if (items!![i]===item) {
                check(getChildAt(i).id)
                return
            }
    }

    override fun changeOrientation(orientation: OrientableViewWithSavingViewBounds.Orientation, duration: Long) {
        // The angle depends on the last stored orientation, which is saved below for the next
        // call.
        val angle = OrientableViewWithSavingViewBounds.Orientation.getAngleToRotateBetweenOrientations(currentOrientation, orientation)
        for (button in buttons) {
            button.rotateBy(angle, duration)
        }
        currentOrientation = orientation
    }

    //unused
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

    }
}
