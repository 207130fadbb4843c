/*
 * Clears the disk time cache on every broadcast it receives, without checking the action, because
 * the cache's own read check stops catching a reboot once uptime grows past the saved anchor.
 */
package com.draralor.accuratetime.time.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.draralor.accuratetime.time.timeproviders.DiskCacheTime

/**
 * On boot, reboot or shutdown the time since boot starts again, so the disk cache anchored to it
 * is dropped.
 */
class DeviceBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        DiskCacheTime(context).clear()
    }
}
