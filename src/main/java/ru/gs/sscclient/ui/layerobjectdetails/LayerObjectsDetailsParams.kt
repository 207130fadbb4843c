/*
 * Holds the layer id, object id and offline-mode flag as one value.
 */
package ru.gs.sscclient.ui.layerobjectdetails

data class LayerObjectsDetailsParams (val layerId: Long, val objectId: Long, val isOfflineModeActive: Boolean) {
}
