/*
 * A map fragment that places one marker at coordinates from its arguments and moves the camera on
 * request. getInstance stores the point in the arguments bundle, and onCreate reads it back and
 * asks for the map. onMapReady then sets up the map, adds the marker titled with its address,
 * centers on it and hands camera-move events to the host activity.
 */
package ru.gs.sscclient.activities.maps

import android.os.Bundle

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MarkerMapFragment : SupportMapFragment(), OnMapReadyCallback {

  private lateinit var latLng: LatLng
  private lateinit var map: GoogleMap
  /**
   * The zoom for centered views; defaultZoomPlus is one step farther out, used when moveToLocation
   * is asked for the view already shown.
   */
  private val defaultZoom = 15f
  private val defaultZoomPlus = 14f

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // Without arguments, the marker falls back to 0,0.
      latLng = LatLng(it.getDouble(LATITUDE), it.getDouble(LONGITUDE))
    }?:run {
      latLng = LatLng(0.0,0.0)
    }
    // onMapReady runs later and is the only place map is set, so moveToLocation and
    // moveToMarkedLocation need the map to be ready first.
    this.getMapAsync(this)
  }

  override fun onMapReady(map: GoogleMap) {
    this.map = map
    map.uiSettings.isMyLocationButtonEnabled = false
    map.uiSettings.isMapToolbarEnabled = false
    // Shows the device's location dot; Android's location permission must already be granted for
    // this call.
    map.isMyLocationEnabled = true

    MarkerOptions().apply {
      position(latLng)
      // Calls the geocoder on this thread; a point with no address found gets an empty title.
      title(getGeoAddress())
      map.addMarker(this)
    }
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
    // The cast requires the host activity to implement the listener, as MapActivity does.
    map.setOnCameraMoveStartedListener(activity as GoogleMap.OnCameraMoveStartedListener)
  }

  fun moveToLocation(latitude: Double, longitude: Double) {
    // Already centered at the default zoom: step out slightly instead
    val zoom = when {
      // Compares as floats, so tiny Double differences still count as the same point. For example,
      // when already centered there, zoom 15 gives 14 and zoom 14 gives 15; anywhere else the
      // result is 15.
      map.cameraPosition.target.latitude.toFloat() == latitude.toFloat()
              && map.cameraPosition.target.longitude.toFloat() == longitude.toFloat() -> if (map.cameraPosition.zoom == defaultZoom) defaultZoomPlus else defaultZoom
      else -> defaultZoom
    }
    val latLng = LatLng(latitude, longitude)
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
  }

  fun moveToMarkedLocation() {
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
  }

  fun getGeoAddress(): String {
    // Returns an empty string once the fragment is detached from its activity.
    val context = activity ?: return ""
    return GeocoderUtil.getAddressLine(context, latLng)
  }

  companion object {
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"

    fun getInstance(latitude: Double, longitude: Double): MarkerMapFragment {
      return MarkerMapFragment().apply {
        arguments = Bundle().apply {
          putDouble(LATITUDE, latitude)
          putDouble(LONGITUDE, longitude)
        }
      }
    }
  }
}
