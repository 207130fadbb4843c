/*
 * Enumerates the three sources a Time value may be tagged with.
 */
package com.draralor.accuratetime.time.model

/**
 * Where a time value came from. The names are stored (EXIF user comment) and read back with
 * valueOf, so they must stay as they are.
 */
enum class TimeFrom {
    NTP,
    GPS,
    SYSTEM
}
