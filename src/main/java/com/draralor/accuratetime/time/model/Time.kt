/*
 * Holds one UTC reading with its source and clock offset, and renders it as one line of text.
 */
package com.draralor.accuratetime.time.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A UTC time in milliseconds, the source it came from, and its offset from the device clock at the
 * moment it was taken (source time minus System.currentTimeMillis()).
 */
data class Time(val time: Long, val from: TimeFrom, val delta: Long = 0) {

    fun formatUtcTime(): String {
        // A fresh formatter on each call, pinned to UTC and the US locale, since a
        // SimpleDateFormat holds mutable state and isn't meant to be shared between threads.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS 'UTC'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return "${format.format(Date(time))} ($from, delta=$delta)"
    }
}
