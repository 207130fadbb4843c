/*
 * Extends the AppCompat button so that attributes from the CustomButton styleable set its start,
 * top, end and bottom icons. Both constructors that take an AttributeSet pass it to initAttrs,
 * which reads the four drawables and applies them as relative compound drawables at their
 * intrinsic sizes. The context-only constructor sets no icons.
 */
package ru.gs.sscclient.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import ru.gs.sscclient.R

/**
 * A button with icon attribute
 * @param context the activity context
 * @param attrs the array of parsed attributes
 * @param defStyleAttr the reference to the style from the theme
 */
class CustomButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttrs: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton)
            var startDrawable: Drawable?
            var topDrawable: Drawable?
            var endDrawable: Drawable?
            var bottomDrawable: Drawable?
            if (Build.VERSION.SDK_INT >= 21) {
                // The indexes are positions in the CustomButton styleable array (2 start, 1 end, 0
                // bottom, 3 top), so they must match the attribute order in that styleable.
                startDrawable = styledAttrs.getDrawable(2)
                endDrawable = styledAttrs.getDrawable(1)
                bottomDrawable = styledAttrs.getDrawable(0)
                topDrawable = styledAttrs.getDrawable(3)
            } else {
                // Below API 21 the resource ids are read instead and loaded through
                // AppCompatResources, with -1 marking an absent attribute, so a missing icon
                // becomes null.
                val startDrawableId: Int = styledAttrs.getResourceId(2, -1)
                val topDrawableId: Int = styledAttrs.getResourceId(3, -1)
                val endDrawableId: Int = styledAttrs.getResourceId(1, -1)
                val bottomDrawableId: Int = styledAttrs.getResourceId(0, -1)
                startDrawable = if (startDrawableId != -1) AppCompatResources.getDrawable(context, startDrawableId) else null
                topDrawable = if (topDrawableId != -1) AppCompatResources.getDrawable(context, topDrawableId) else null
                endDrawable = if (endDrawableId != -1) AppCompatResources.getDrawable(context, endDrawableId) else null
                bottomDrawable = if (bottomDrawableId != -1) AppCompatResources.getDrawable(context, bottomDrawableId) else null

            }
            // Relative compound drawables need API 17, so on older versions the drawables are read
            // but never applied.
            if (Build.VERSION.SDK_INT >= 17) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
            }
            styledAttrs.recycle()
        }
    }
}
