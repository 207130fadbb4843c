/*
 * Static formatting helpers over epoch milliseconds. Each call builds its own formatter, so
 * nothing is shared between threads.
 */
package ru.gs.sscclient.utils;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times and dates given in epoch milliseconds, in the device's locale and time zone.
 */
public class DateFormatter {

    private DateFormatter() {
    }

    /** Hours, minutes and seconds, e.g. "14:05:09". */
    public static String getFormattedTime(long timeInMillis) {
        // HH is the 24-hour clock, so 2 pm is "14" whatever the device's 12/24-hour setting.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** Hours and minutes, e.g. "14:05". */
    public static String getFormattedTimeBySimpleFormat(long timeInMillis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** The date in a {@link DateFormat} style (SHORT, MEDIUM, LONG, FULL). */
    public static String getFormattedDate(long timeInMillis, int style) {
        // SHORT gives a compact numeric date, while LONG and FULL spell out the month in the
        // device language.
        return DateFormat.getDateInstance(style, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** The time relative to now, e.g. "2 hours ago", with the given resolution and flags. */
    public static CharSequence getRelativeDateTime(long timeInMillis, long minResolution, int flags) {
        // The time is measured against the clock at call time, so the text on screen goes stale
        // until this is called again. minResolution, for example DateUtils.MINUTE_IN_MILLIS, sets
        // the smallest unit shown.
        return DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(),
                minResolution, flags);
    }
}
