/*
 * Calendar helpers. calendar hands out a fresh Calendar on every read, and setMidnight truncates
 * the one passed to it in place while keeping its date.
 */
package ru.gs.sscclinet.shared.utils

import java.util.Calendar

/**
 * Date helpers shared by the screens.
 */
object DateUtils {

    /** A calendar set to the current moment; a new instance on every read. */
    val calendar: Calendar
        get() = Calendar.getInstance()

    /** Moves the calendar back to the start (00:00:00.000) of its day. */
    fun setMidnight(calendar: Calendar) {
        // HOUR_OF_DAY rather than HOUR, so afternoon times also drop to 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }
}
