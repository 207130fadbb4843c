/*
 * Starts a fresh time sync whenever a connectivity broadcast finds a connected active network;
 * broadcasts that report lost connectivity are ignored.
 */
package com.draralor.accuratetime.time.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.draralor.accuratetime.time.AccurateTime

/**
 * When a network comes up, the time is synced again (NTP is tried only with a network).
 */
class NetworkChangeStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The missing no-connectivity flag doesn't prove there is a usable network, so the active
        // network is checked too; null network info counts as disconnected.
        if (cm.activeNetworkInfo?.isConnected == true) {
            AccurateTime.reSyncTime()
        }
    }
}
