/*
 * Checks connectivity through ConnectivityManager on every call and caches nothing.
 */
package ru.gs.layerobjectslib.domain

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks the system whether a network is connected now.
 */
class NetworkUtils(private val context: Context) : NetworkConnectionUtils {
    @Suppress("DEPRECATION")
    override fun hasNetworkConnection(): Boolean {
        // A missing service, or one of another type, gives false, as does a null active network
        // below.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
