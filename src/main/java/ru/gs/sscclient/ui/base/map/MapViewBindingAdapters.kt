/*
 * Data binding adapters that act on a MapView's map once it is ready. Both do nothing while
 * AppAccount.get() returns null.
 */
package ru.gs.sscclient.ui.base.map

import androidx.databinding.BindingAdapter

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import ru.gs.sscclient.mymodels.AppAccount

/**
 * Every run with a non-null point adds another draggable marker; a null point does nothing.
 */
@BindingAdapter("mapMarkerPoint")
fun mapMarkerPoint(mapView: MapView, point: LatLng?) {
    if (AppAccount.get() == null) {
        return
    }
    point?.let { markerPoint ->
            mapView.getMapAsync {
                it.addMarker(MarkerOptions()
                    .position(markerPoint)
                    .draggable(true)
                    .visible(true))
            }
    }
}

/**
 * A null value leaves the map toolbar setting unchanged.
 */
@BindingAdapter("isMapToolbarEnabled")
fun isMapToolbarEnabled(mapView: MapView, isMapToolbarEnabled: Boolean?) {
    if (AppAccount.get() == null) {
        return
    }
    isMapToolbarEnabled?.let { enabled ->
        mapView.getMapAsync {
           it.uiSettings.isRotateGesturesEnabled
           it.uiSettings.isMapToolbarEnabled = enabled
        }
    }
}
