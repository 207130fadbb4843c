/*
 * Small standalone helpers for colour lookup, path bounds, density conversion and location checks;
 * they share no state.
 */
package ru.gs.cameralibrary

import android.content.res.Resources
import android.graphics.Path
import android.graphics.RectF
import android.location.Location
import android.os.SystemClock

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

fun Resources.getCompatColor(@ColorRes colorRes: Int): Int {
    return ResourcesCompat.getColor(this, colorRes, null)
}

fun Path.computeBounds(): RectF {
    val rectF = RectF()
    computeBounds(rectF, false)
    return rectF
}

/**
 * Uses the system display density, not a particular context's; at density 2.0, 8.dp gives 16f.
 */
val Int.dp: Float get() = this * Resources.getSystem().displayMetrics.density
val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density

fun Resources.colorToHSL(color: Int): FloatArray {
    val outHsl = FloatArray(3)
    ColorUtils.colorToHSL(ResourcesCompat.getColor(this, color, null), outHsl)
    return outHsl
}

/**
 * Returns false only for exactly this provider string; a null provider counts as correct.
 */
fun Location.isProviderCorrect(): Boolean = provider != "is_not_correct"

fun Location.isOld(maxDelayMills: Long): Boolean {
    // The nanosecond difference is divided by 1,000,000 to get milliseconds; with maxDelayMills
    // 5000 and an age of 5000 ms the result is true.
    val timeDelayMills = (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1000000
    return maxDelayMills - timeDelayMills <= 0
}
