/*
 * Operations a map screen offers. drawOrRemoveTile uses its flag to choose between adding and
 * removing a layer's tiles, while removeLayerTile takes plain layer info instead.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.gms.maps.model.LatLng

import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.UiLayer

interface MapActionEvents {
    fun onLayersFabClicked()
    fun onUsersFabClicked()
    fun moveToLayer(layer: LayerInfo)
    fun drawOrRemoveTile(layer: UiLayer, draw: Boolean)
    fun removeLayerTile(layer: LayerInfo)
    fun setMarker(latLng: LatLng)
    fun setCanShowUsers(isCanShowUsers: Boolean)
    fun setPoint(point: LatLng)
    fun changePoint(point: LatLng)
}
