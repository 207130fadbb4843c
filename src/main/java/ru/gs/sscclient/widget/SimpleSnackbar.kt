/*
 * Builds a snackbar-style bar in code: an outer horizontal LinearLayout wraps a Container that
 * holds a message TextView and an action Button. The init block sets colors and the corner radius
 * before creating the children, because the inner classes read these outer fields in their own
 * initializers. On screens whose smallest width is 600dp or more, the container is narrowed to
 * 284dp, centered by equal margins and given rounded corners. Otherwise it spans the width and has
 * square corners.
 */
package ru.gs.sscclient.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import ru.gs.sscclient.R

class SimpleSnackbar(context: Context) : LinearLayout(context) {

    /**
     * This is initialized at its declaration, before the init block, so Container can use it.
     * DPtoPX works here because the superclass constructor has already set the View's context.
     */
    val MAX_HEIGHT = DPtoPX(48)
    val BACKGROUND_COLOR: Int
    val ROUNDED_CORNER: Float
    val TEXT_COLOR: Int
    val TEXT_BTN_COLOR: Int
    /**
     * It is read only when the text and button are created, so a later change does not resize
     * existing views. setTextSize(float) treats the value as sp.
     */
    var TEXT_SIZE = 14

    val container: Container
    val textView: TextView
    val button: Button

    init {
        BACKGROUND_COLOR = context.resources.getColor(R.color.color_primary)
        ROUNDED_CORNER = DPtoPX(2).toFloat()
        TEXT_COLOR = Color.parseColor("#ffffff")
        TEXT_BTN_COLOR = Color.parseColor("#ffa000")

        container = Container(context)
        textView = SimpleSnackbarText(context)
        button = SimpleSnackbarButton(context)
        orientation = HORIZONTAL
        var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        setLayoutParams(params)
        addView(container)
        // It is read once, so the tablet sizing and the corner radius use the same answer.
        val isTablet = this.isTablet
        if (isTablet) container.setTabletParameters()
        container.setBackground(isTablet)
        container.addView(textView)
        container.addView(button)
    }

    /**
     * Applies the tablet sizing again. init already does this on tablets, so a second call just
     * recomputes the same params from the current display width.
     */
    fun setTabletParameters() {
        container.setTabletParameters()
    }

    val isTablet: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 600

    fun setText(text: String) {
        textView.text = text
    }

    fun setButtonText(text: String) {
        button.text = text
    }

    /**
     * Clicks go to the action button only, and the bar itself gets no listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        button.setOnClickListener(l)
    }

    /**
     * Converts dp to pixels with the current density and truncates the result. For example, 48dp
     * at density 2.75 gives 132, and 2dp at density 1.5 gives 3.
     */
    fun DPtoPX(DP: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DP.toFloat(), context.resources.displayMetrics).toInt()
    }

    inner class SimpleSnackbarText(context: Context) : AppCompatTextView(context) {
        private var PADDING_LEFT = DPtoPX(24)
        private var PADDING_TOP = DPtoPX(14)
        private var PADDING_BOTTOM = DPtoPX(14)
        private var PADDING_RIGHT = DPtoPX(24)

        init {
            var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.4f)
            setLayoutParams(params)
            setPadding(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM)
            setTextSize(TEXT_SIZE.toFloat())
            setTextColor(TEXT_COLOR)
        }
    }

    inner class SimpleSnackbarButton(context: Context) : AppCompatButton(context) {
        var PADDING_RIGHT = DPtoPX(24)

        init {
            var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.6f)

            setLayoutParams(params)
            setPadding(0, 0, PADDING_RIGHT, 0)
            setBackgroundColor(Color.TRANSPARENT)
            isAllCaps = true
            setTextColor(TEXT_BTN_COLOR)
            setTextSize(TEXT_SIZE.toFloat())
        }
    }

    /**
     * LinearLayout's default orientation is horizontal, so the text and the button sit side by
     * side.
     */
    inner class Container(context: Context) : LinearLayout(context) {
        init {
            var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            layoutParams =params
        }
        /**
         * This overload takes a Boolean and is separate from View.setBackground(Drawable). It
         * builds the rounded or square background from the outer color fields.
         */
        fun setBackground(isTablet: Boolean) {
            background = getCustomBackground(isTablet)
        }

        fun setTabletParameters() {
            // Example: a display 1600 px wide at density 2 gives width 568 and side margins of
            // (1600-568)/2 = 516.
            val width = DPtoPX(284)
            val leftMargin = (displayWidthPixels - width) / 2
            val params = LayoutParams(width, MAX_HEIGHT)
            params.setMargins(leftMargin, 0, leftMargin, 0)
            layoutParams = params
        }

        private fun getCustomBackground(isTablet: Boolean): GradientDrawable {
            val background = GradientDrawable()
            background.shape = GradientDrawable.RECTANGLE
            background.setColor(BACKGROUND_COLOR)
            background.cornerRadius = if (isTablet) ROUNDED_CORNER else 0.0f
            return background
        }

        /**
         * Width in pixels of the default display, read through WindowManager, not the width of
         * this view's parent.
         */
        private val displayWidthPixels: Int
            private get() {
                val displayMetrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                return displayMetrics.widthPixels
            }
    }
}
