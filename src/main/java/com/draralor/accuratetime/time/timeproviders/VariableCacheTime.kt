/*
 * Adds a fixed offset to the live device clock on each read; a delta of 1,500 at device time
 * 10,000 gives 11,500.
 */
package com.draralor.accuratetime.time.timeproviders

import com.draralor.accuratetime.time.model.Time
import com.draralor.accuratetime.time.model.TimeFrom

/**
 * In-memory result of the last sync: the offset of the source from the device clock is applied to
 * the current device clock on every read.
 */
class VariableCacheTime(private val delta: Long, private val from: TimeFrom) {

    fun getUtcTime(): Time = Time(System.currentTimeMillis() + delta, from, delta)
}
