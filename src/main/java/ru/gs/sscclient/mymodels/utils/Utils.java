/*
 * The instance methods convert between dp and px using the display density of the wrapped context.
 * The static helpers need no instance: isIntentSafe uses the app-wide MyApp.context, and
 * getPeriodTextBetweenDates takes Resources for its unit words.
 */
package ru.gs.sscclient.mymodels.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.concurrent.TimeUnit;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;

/**
 * Unit conversions for a context's display, intent checks and period texts.
 */
public class Utils {

    /** Values above this (1 Jan 2000, in ms) are points in time rather than periods. */
    private static final long EPOCH_2000_MILLIS = 946684800000L;

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public int dpToPx(int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8 px.
        return Math.round(dp * metrics.density);
    }

    public double pxToDp(double px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // No rounding here: 8 px at density 2.625 gives about 3.05 dp.
        return px / metrics.density;
    }

    public static int convertDpToPixels(float dp, Context context) {
        // Truncates instead of rounding, so 3 dp at density 2.625 gives 7 px here but 8 px from
        // dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** True when some installed app can handle the intent. */
    public static boolean isIntentSafe(Intent intent) {
        PackageManager packageManager = MyApp.context.getPackageManager();
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * A period as "N days N hours N minutes" (zero parts left out, minutes always shown when
     * nothing else is). The value is a period in milliseconds, or a point in time, in which case
     * the period between it and now is meant; the sign is ignored.
     */
    public static String getPeriodTextBetweenDates(Resources resources, long value) {
        // A value whose magnitude exceeds the year-2000 mark is taken as a time and measured
        // against now. Smaller values are already periods.
        long period = Math.abs(value) > EPOCH_2000_MILLIS ? value - System.currentTimeMillis() : value;
        period = Math.abs(period);
        // For example, 93,900,000 ms gives 1 day, 2 hours (26 % 24) and 5 minutes (1565 % 60).
        long days = TimeUnit.MILLISECONDS.toDays(period);
        long hours = TimeUnit.MILLISECONDS.toHours(period) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(period) % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append(' ').append(resources.getString(R.string.days));
        }
        if (hours > 0) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(hours).append(' ').append(resources.getString(R.string.hours));
        }
        // Seconds are dropped, so anything under a minute, including zero, prints as 0 minutes.
        if (minutes > 0 || sb.length() == 0) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(minutes).append(' ').append(resources.getString(R.string.minutes));
        }
        return sb.toString();
    }
}
