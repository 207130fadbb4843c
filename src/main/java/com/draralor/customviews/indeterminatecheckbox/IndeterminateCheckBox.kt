/*
 * A checkbox with a third, indeterminate state, exposed through state as true, false or null. The
 * constructor installs the button drawable and tint list, then reads the indeterminate attribute.
 * setChecked and setIndeterminate update the flag and refresh the drawable state, so
 * onCreateDrawableState can add the indeterminate state. They report changes to the single
 * listener through notifyChange.
 */
package com.draralor.customviews.indeterminatecheckbox

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.draralor.customviews.Utils
import com.draralor.expandablerecyclerview.R

class IndeterminateCheckBox : AppCompatCheckBox, IndeterminateCheckable {
    /**
     * When true, state reads null whatever isChecked holds.
     */
    @Volatile
    private var isIndeterminate: Boolean = false

    private var onStateChangleListener: OnStateChangeListener? = null
    /**
     * Extra drawable state merged while indeterminate; the tint list in Utils matches on it.
     */
    private val INDETERMINATE_STATE = intArrayOf(
        R.attr.indeterminate
    )

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.checkboxStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        setButtonDrawable(R.drawable.icons_checkbox)
        CompoundButtonCompat.setButtonTintList(this, Utils.buildColorStateList(context))
        context.obtainStyledAttributes(attrs, R.styleable.indeterminate_checkbox).let {
            try {
                // No listener can be registered yet, so this notification reaches no one.
                setIndeterminate(
                    it.getBoolean(
                        R.styleable.indeterminate_checkbox_indeterminate,
                        false
                    ), true
                )
            } finally {
                it.recycle()
            }
        }
    }

    override var state: Boolean?
        get() {

            return if (isIndeterminate) null else isChecked
        }
        set(state) {
            // Null keeps isChecked as it is; a Boolean goes through setChecked, which also clears
            // indeterminate.
            if (state == null) {
                setIndeterminate(true, true)
            } else {
                isChecked = state
            }
        }

    /**
     * From indeterminate a tap always goes to checked; otherwise the normal flip.
     */
    override fun toggle() {
        if (isIndeterminate) {
            isChecked = true
        } else {
            super.toggle()
        }
    }

    fun setIndeterminate(isIndeterminate: Boolean, notify: Boolean) {
        // Acts only on a real change, so repeated calls neither redraw nor notify.
        if (this.isIndeterminate != isIndeterminate) {
            this.isIndeterminate = isIndeterminate
            // Force the new state to be immediately drawn
            refreshDrawableState()
            if (notify) {
                notifyChange()
            }
        }
    }

    override fun setChecked(checked: Boolean) {
        // Computed before super changes isChecked; leaving indeterminate counts as a change, e.g.
        // indeterminate with isChecked true, then setChecked(true), still notifies.
        val notify = isChecked != checked || isIndeterminate
        super.setChecked(checked)

        // Passes notify false, so the single notification below covers both changes.
        setIndeterminate(false, false)

        if (notify) {
            Log.d("notify!", "notify!")
            notifyChange()
        }
    }
    override fun getAccessibilityClassName(): CharSequence {
        return "javaClass"
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        var extraSpace = extraSpace
        // Add one extra slot to the drawable state to contain
        // additional state information
        extraSpace += 1
        val drawableState = super.onCreateDrawableState(extraSpace)
        if (state == null) {
            mergeDrawableStates(drawableState, INDETERMINATE_STATE)
        }
        return drawableState
    }

    private fun notifyChange() {
        onStateChangleListener?.onStateChanged(this@IndeterminateCheckBox, state = state)
    }
    private fun getColor(): ColorStateList? {
        return ContextCompat.getColorStateList(context, R.color.control_checkable_material)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        onStateChangleListener = listener
    }

    interface OnStateChangeListener {
        fun onStateChanged(checkBox: IndeterminateCheckBox, state: Boolean?)
    }

}
