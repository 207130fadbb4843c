/*
 * Reads and writes the search screen's two navigation arguments, using the same defaults as the
 * directions builder.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchServiceObjectsFragmentArgs(
    val isOfflineModeActive: Boolean = false,
    val layerId: Long = -1L
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Both keys are always written, so a round trip through fromBundle restores equal values.
        result.putBoolean("isOfflineModeActive", this.isOfflineModeActive)
        result.putLong("layerId", this.layerId)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchServiceObjectsFragmentArgs {
            // Points the Bundle at this class's class loader before any value is read.
            bundle.classLoader = SearchServiceObjectsFragmentArgs::class.java.classLoader
            val __isOfflineModeActive : Boolean
            // Missing keys fall back to the defaults. For example, a bundle holding only layerId 5
            // gives (false, 5).
            if (bundle.containsKey("isOfflineModeActive")) {
                __isOfflineModeActive = bundle.getBoolean("isOfflineModeActive")
            } else {
                __isOfflineModeActive = false
            }
            val __layerId : Long
            if (bundle.containsKey("layerId")) {
                __layerId = bundle.getLong("layerId")
            } else {
                __layerId = -1L
            }
            return SearchServiceObjectsFragmentArgs(__isOfflineModeActive, __layerId)
        }
    }
}
