/*
 * Resolves theme colours and floats and builds the tint list for the three-state checkbox.
 * buildColorStateList calls resolveColor and resolveFloat, falling back to fixed colours when the
 * theme lacks an attribute. It uses applyAlpha to fade the disabled colour.
 */
package com.draralor.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.StateSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import com.draralor.expandablerecyclerview.R

class Utils {
    companion object{
        /**
         * Scales only the alpha channel and rounds it, keeping RGB; e.g. alpha 255 with factor
         * 0.25 gives 63.75, rounded to 64.
         */
        fun applyAlpha(color: Int, alpha: Float): Int {
            return Color.argb(
                Math.round(Color.alpha(color) * alpha),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        }

        fun buildColorStateList(context: Context): ColorStateList? {
            // State sets are matched in order and the first match wins, so disabled beats
            // indeterminate, which beats checked. WILD_CARD catches every other state with the
            // normal colour.
            return ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(R.attr.indeterminate),
                    intArrayOf(android.R.attr.state_checked),
                    StateSet.WILD_CARD
                ),
                intArrayOf(
                    context.let {
                        applyAlpha(
                            resolveColor(it, R.attr.colorControlNormal, Color.DKGRAY),
                            resolveFloat(it, android.R.attr.disabledAlpha, 0.25f)
                        )
                    },
                    context.let { resolveColor(it, R.attr.colorControlNormal, Color.DKGRAY) },
                    context.let {
                        resolveColor(
                            it,
                            R.attr.colorControlActivated,
                            Color.CYAN
                        )
                    },
                    context.let { resolveColor(it, R.attr.colorControlNormal, Color.DKGRAY) }
                )
            )
        }

        fun resolveColor(context: Context, @AttrRes attr: Int, fallbackColor: Int): Int {
            // A one-attribute array, so the colour sits at index 0; recycle runs in finally even
            // if getColor throws.
            val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
            try {
                return a.getColor(0, fallbackColor)
            } finally {
                a.recycle()
            }
        }

        private fun resolveFloat(context: Context, @AttrRes attr: Int, fallbackFloat: Float): Float {
            return with(TypedValue()) {
                if (context.theme.resolveAttribute(attr, this, true)) {
                    return@with float
                }
                // Non-local return from resolveFloat when the theme does not define the attribute.
                return fallbackFloat
            }
        }
    }

}
