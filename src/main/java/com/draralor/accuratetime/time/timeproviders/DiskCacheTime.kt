/*
 * Persists a synced time along with the elapsed-realtime reading taken when it is saved. On read,
 * it moves the time forward by the uptime that has passed since then, so the result tracks real
 * time without relying on the wall clock. Writes use asynchronous apply.
 */
package com.draralor.accuratetime.time.timeproviders

import android.content.Context
import android.os.SystemClock
import com.draralor.accuratetime.time.model.Time
import com.draralor.accuratetime.time.model.TimeFrom

/**
 * Keeps the last synced time in preferences, anchored to the time since boot, so it survives a
 * restart of the process (and a change of the device clock) but not a reboot.
 */
class DiskCacheTime(context: Context) {

    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Pass a time taken just now, because the elapsed anchor is read at this call; an older time
     * would be carried forward as if it were current.
     */
    fun saveDeltaTime(time: Time) {
        preferences.edit()
            .putLong(KEY_TIME, time.time)
            .putLong(KEY_ELAPSED, SystemClock.elapsedRealtime())
            .putString(KEY_FROM, time.from.name)
            .apply()
    }

    /**
     * Null when nothing is saved, or when the saved value is from before the last boot.
     */
    val time: Time?
        get() {
            if (!preferences.contains(KEY_TIME)) return null
            val elapsedNow = SystemClock.elapsedRealtime()
            val savedElapsed = preferences.getLong(KEY_ELAPSED, Long.MAX_VALUE)
            // A missing anchor defaults to Long.MAX_VALUE and so fails here. An anchor above the
            // current uptime means the device has restarted since the save.
            if (savedElapsed > elapsedNow) return null
            val from = TimeFrom.valueOf(preferences.getString(KEY_FROM, TimeFrom.SYSTEM.name)!!)
            // Example: 1,000,000 saved at uptime 5,000 and read at uptime 8,000 gives 1,000,000 +
            // 3,000 = 1,003,000.
            val time = preferences.getLong(KEY_TIME, 0) + (elapsedNow - savedElapsed)
            return Time(time, from, time - System.currentTimeMillis())
        }

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "accurate_time_cache"
        private const val KEY_TIME = "time"
        private const val KEY_ELAPSED = "elapsed_realtime"
        private const val KEY_FROM = "from"
    }
}
