/*
 * Shows a map where the user places or drags a single marker and returns the chosen point to the
 * calling activity. Arguments from newInstance set the starting camera and any initial marker.
 * Long presses and drag ends both go through changeMarkerPoint, and the view model's point drives
 * the rounded subtitle. The done action returns the marker position, or the device location after
 * the user confirms it, rounded to 7 decimals along with the current zoom. The edit action opens
 * LocationEditDialog and moves the marker to the coordinates it returns.
 */
package ru.gs.sscclient.ui.pointmap

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.roundToInt
import ru.gs.sscclient.R
import ru.gs.sscclient.oldcode.location.LocationEditDialog
import ru.gs.sscclient.ui.base.map.BaseMapFragment

class PointMapFragment: BaseMapFragment() {
    companion object {
        const val MARKER_POINT = "MARKER_POINT"
        const val MOVE_POINT = "MOVE_POINT"
        const val ZOOM = "zoom"

        /**
         * A null markerPoint means no initial marker; movePoint must be non-null because onCreate
         * unwraps it.
         */
        fun newInstance(movePoint: LatLng?, markerPoint: LatLng?, zoom: Int): PointMapFragment {
            val fragment = PointMapFragment()
            val args = Bundle()
            args.putParcelable(MARKER_POINT, markerPoint)
            args.putParcelable(MOVE_POINT, movePoint)
            args.putInt(ZOOM, zoom)
            fragment.arguments = args
            return fragment
        }
    }

    private var markerPoint: LatLng? = null
    private lateinit var movePoint: LatLng
    private var zoom: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val args = requireNotNull(arguments)
        // Retaining the instance keeps markerPoint, movePoint and zoom across configuration
        // changes, so onCreate does not read the arguments again.
        retainInstance = true

        markerPoint = args.getParcelable(MARKER_POINT)
        movePoint = args.getParcelable<LatLng>(MOVE_POINT)!!
        // The int zoom is converted to Float for CameraUpdateFactory, and 14 is used when the key
        // is absent.
        zoom = args.getInt(ZOOM, 14).toFloat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setLayersBtnVisible(false)
        mapView.getMapAsync { map ->
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(movePoint, zoom))
            // With no initial marker, the subtitle prompts the user to tap until a point is
            // chosen.
            if (markerPoint == null) setSubTitle(getString(R.string.tap_on_map))
            map.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDragEnd(marker: Marker) {
                    changeMarkerPoint(marker.position)
                }

                override fun onMarkerDrag(marker: Marker) {}
                override fun onMarkerDragStart(marker: Marker) {}
            })
            map.setOnMapLongClickListener { mapPoint: LatLng -> changeMarkerPoint(mapPoint) }
        }
        markerPoint?.let { drawMarkerPoint(it) }
        // Each point the view model emits is shown rounded in the subtitle; a null value throws
        // because of the !!.
        viewModel.point.observe(viewLifecycleOwner, Observer { setSubTitle(it!!) })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Moves the camera to the same starting position again once the activity exists.
        mapView.getMapAsync { googleMap -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(movePoint, zoom)) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.point_map_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> mapView.getMapAsync { googleMap: GoogleMap ->
                val location = if (marker == null) googleMap.myLocation else null
                when {
                    // when a marker is set on the map
                    marker != null -> {
                        // The returned zoom is the current camera zoom, not the zoom this fragment
                        // was created with.
                        acceptPoint(marker!!.position, googleMap.cameraPosition.zoom)
                    }
                    // when map shows current user position
                    location != null -> {
                        val builder = MaterialAlertDialogBuilder(requireContext())
                        builder
                            .setMessage(getString(R.string.use_my_location_coordinates))
                            .setTitle(getString(R.string.confirm))
                            .setPositiveButton(getString(R.string.use)) { _: DialogInterface?, _: Int ->
                                acceptPoint(LatLng(location.latitude, location.longitude), googleMap.cameraPosition.zoom)
                            }
                            .setNegativeButton(getString(R.string.no)) { _: DialogInterface?, _: Int ->
                                Toast.makeText(requireContext(),
                                        getString(R.string.tap_on_map), Toast.LENGTH_SHORT).show()
                            }
                        builder.create().show()
                    }
                    else -> Toast.makeText(requireContext(),
                        getString(R.string.tap_on_map), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_edit_point -> {
                // With a marker, the dialog is prefilled with its coordinates; without one, no
                // location extras are sent.
                val editIntent = Intent(requireContext(), LocationEditDialog::class.java)
                if (marker != null) {
                    editIntent.putExtra("extra_location", true)
                    editIntent.putExtra("extra_latitude", marker!!.position.latitude)
                    editIntent.putExtra("extra_longitude", marker!!.position.longitude)
                }
                startActivityForResult(editIntent, PointMapActivity.CHANGE_COORDINATES_REQUEST_CODE)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items mark the event as consumed; any other item goes to the base class.
        return true
    }

    private fun setSubTitle(point: LatLng) {
        val roundPoint = roundPoint(point)
        setSubTitle(String.format("%s , %s", roundPoint.latitude, roundPoint.longitude))
    }

    // throws IllegalStateException
    private fun acceptPoint(point: LatLng, zoom: Float) {
        val data = Intent()
        // The point is rounded before it is returned, and the zoom goes under the fragment key
        // "zoom" as a Float.
        data.putExtra(PointMapActivity.POINT, roundPoint(point))
        data.putExtra(ZOOM, zoom)
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    /**
     * Example: latitude 0.12345678 becomes 1234567.8, rounds to 1234568 and divides back to
     * 0.1234568. The scaled values fit in an Int because a longitude of at most 180 scales to at
     * most 1.8e9.
     */
    private fun roundPoint(point: LatLng): LatLng {
        // round coordinates to 7 decimal places
        val lat = point.latitude * 10000000
        val lng = point.longitude * 10000000
        val latr = lat.roundToInt().toFloat() / 10000000.0
        val lngr = lng.roundToInt().toFloat() / 10000000.0
        return LatLng(latr, lngr)
    }

    private fun setSubTitle(title: String) {
        // The cast requires the host activity to be PointMapActivity; any other host throws
        // ClassCastException.
        val actionBar = (requireActivity() as PointMapActivity).supportActionBar
        actionBar?.subtitle = title
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PointMapActivity.CHANGE_COORDINATES_REQUEST_CODE -> {
                // A cancelled edit returns without touching the marker or calling super.
                if (resultCode != Activity.RESULT_OK) return
                mapView.getMapAsync { googleMap: GoogleMap ->
                    requireNotNull(data)
                    // When an extra is missing, 200.0 is used in its place.
                    val lat = data.getDoubleExtra("extra_latitude", 200.0)
                    val lng = data.getDoubleExtra("extra_longitude", 200.0)
                    val point = LatLng(lat, lng)
                    changeMarkerPoint(point)
                    // The camera follows the new marker but keeps its current zoom.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(point))
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
