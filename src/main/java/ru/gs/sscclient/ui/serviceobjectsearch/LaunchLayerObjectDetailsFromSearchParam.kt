/*
 * Holds the layer id, object id and offline flag needed to open an object's details.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

data class LaunchLayerObjectDetailsFromSearchParam(
    val layerId: Long,
    val objectId: Long,
    val offlineModeActive: Boolean
)
