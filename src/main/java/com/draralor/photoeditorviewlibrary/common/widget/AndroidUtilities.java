/*
 * Converts dp to pixels with one process-wide density, which is 1 until setDensity runs.
 */
package com.draralor.photoeditorviewlibrary.common.widget;

/**
 * Screen density for the editor's widgets, set by the screens before they build their views.
 */
public class AndroidUtilities {

    public static float density = 1f;

    public static void setDensity(float density) {
        AndroidUtilities.density = density;
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up: density 1.5 × 3 dp = 4.5, which becomes 5 px.
        return (int) Math.ceil(density * value);
    }
}
