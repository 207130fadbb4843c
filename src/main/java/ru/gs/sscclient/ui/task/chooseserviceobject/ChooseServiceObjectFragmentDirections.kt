/*
 * Builds the navigation action to the search screen and packs its two arguments into a Bundle.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.gs.sscclient.R

class ChooseServiceObjectFragmentDirections private constructor() {

    /**
     * Kept private so callers only see NavDirections from the factory below. Its defaults match
     * SearchServiceObjectsFragmentArgs.
     */
    private data class ToNavigationSearchServiceObjects(
        val isOfflineModeActive: Boolean = false,
        val layerId: Long = -1L
    ) : NavDirections {

        override fun getArguments(): Bundle {
            return Bundle().apply {
                // These keys must equal the ones read by
                // SearchServiceObjectsFragmentArgs.fromBundle, or the search screen falls back to
                // its defaults.
                putBoolean(
                    "isOfflineModeActive",
                    this@ToNavigationSearchServiceObjects.isOfflineModeActive
                )
                putLong("layerId", this@ToNavigationSearchServiceObjects.layerId)
            }
        }

        override fun getActionId(): Int = R.id.to_navigation_search_service_objects
    }

    companion object {

        fun toNavigationSearchServiceObjects(
            isOfflineModeActive: Boolean = false,
            layerId: Long = -1L
        ): NavDirections =
            ToNavigationSearchServiceObjects(
                isOfflineModeActive,
                layerId
            )
    }
}
