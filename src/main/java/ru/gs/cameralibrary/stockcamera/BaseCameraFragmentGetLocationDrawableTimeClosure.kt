/*
 * Supplies LocationAnimatableDrawable.Time with a monotonic clock that reads nanoseconds since
 * boot, deep sleep included.
 */
package ru.gs.cameralibrary.stockcamera

import android.os.SystemClock

import ru.gs.cameralibrary.LocationAnimatableDrawable

class BaseCameraFragmentGetLocationDrawableTimeClosure internal constructor() : LocationAnimatableDrawable.Time {
    override fun getAccurateTime(): Long =
        SystemClock.elapsedRealtimeNanos()
}
