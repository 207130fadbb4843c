/*
 * Carries the search screen's navigation arguments, an offline flag and a layer id, to and from a
 * Bundle under fixed string keys. toBundle and fromBundle must use the same keys and defaults so
 * that a round trip gives back equal values.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchServiceObjectsFragmentArgs(
    val isOfflineModeActive: Boolean = false,
    val layerId: Long = -1L,
) : NavArgs {
    fun toBundle() = with(Bundle()) {
        putBoolean("isOfflineModeActive", isOfflineModeActive)
        putLong("layerId", layerId)
        // with returns its last expression, so this makes toBundle return the filled Bundle.
        this
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchServiceObjectsFragmentArgs {
            bundle.setClassLoader(SearchServiceObjectsFragmentArgs::class.java.classLoader)
            return SearchServiceObjectsFragmentArgs(
                if (bundle.containsKey("isOfflineModeActive")) {
                    bundle.getBoolean("isOfflineModeActive")
                } else {
                    false
                },
                if (bundle.containsKey("layerId")) {
                    bundle.getLong("layerId")
                } else {
                    -1L
                }
            )
        }
    }
}
