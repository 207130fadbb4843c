/*
 * Builds the navigation action to the service-object search destination and packs its two
 * arguments into a Bundle.
 */
package ru.gs.sscclient.ui.serviceobjects

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.gs.sscclient.R

class ServiceObjectsFragmentDirections private constructor() {
  private data class ToNavigationSearchServiceObjects(
    val isOfflineModeActive: Boolean = false,
    val layerId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_navigation_search_service_objects

    /**
     * A new Bundle is built on each call under the keys isOfflineModeActive and layerId. When
     * callers omit the arguments, it holds false and -1L.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isOfflineModeActive", this.isOfflineModeActive)
      result.putLong("layerId", this.layerId)
      return result
    }
  }

  companion object {
    /**
     * @param isOfflineModeActive (default = false)
     * @param layerId (default = -1L)
     */
    fun toNavigationSearchServiceObjects(isOfflineModeActive: Boolean = false,
        layerId: Long = -1L): NavDirections =
        ToNavigationSearchServiceObjects(isOfflineModeActive, layerId)
  }
}
