/*
 * Shows a map review of an object's position. A nested map fragment draws the given layer, marks
 * the centre of the passed bounds and animates the camera to fit them. Bounds and layer id travel
 * through the fragment arguments set by newInstance, so the fragment must be created through it.
 * The binding is inflated in onCreateView and the map is set up in onViewCreated. The back arrow
 * pops this fragment off the parent back stack.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import dagger.android.support.DaggerFragment
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentServiceObjectReviewMapBinding
import ru.gs.sscclient.mymodels.utils.Utils
import ru.gs.sscclient.ui.base.map.BaseMapFragment

class ObjectPositionReviewMapFragment: DaggerFragment() {
    companion object {
        const val TAG = "ObjectPositionReviewMapFragment"
        private const val LAT_LNG_BOUNDS = "LAT_LNG_BOUNDS"
        private const val LAYER_ID = "LAYER_ID"

        /**
         * Bounds go in as a Parcelable and the layer id as a Long, so both are kept in the
         * arguments bundle when the fragment is re-created.
         */
        fun newInstance(latLngBounds: LatLngBounds, layerId: Long): ObjectPositionReviewMapFragment {
            val fragment =
                ObjectPositionReviewMapFragment()
            val args = Bundle()
            args.putParcelable(LAT_LNG_BOUNDS, latLngBounds)
            args.putLong(LAYER_ID, layerId)
            with (fragment) {
                arguments = args
            }
            return fragment
        }
    }

    lateinit var binding: FragmentServiceObjectReviewMapBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServiceObjectReviewMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            val latLngBounds: LatLngBounds? = args.getParcelable(LAT_LNG_BOUNDS)
            val layerId = args.getLong(LAYER_ID)

            // The cast throws if R.id.map is missing or is not a BaseMapFragment.
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as BaseMapFragment
            mapFragment.setNavigationButton(R.drawable.ic_arrow_back) { parentFragmentManager.popBackStack() }
            mapFragment.setLayersBtnVisible(false)
            mapFragment.drawLayer(layerId)

            // Without bounds the layer is still drawn, but no marker is placed and the camera does
            // not move.
            latLngBounds?.let {
                val point = it.center
                mapFragment.drawMarkerPoint(point)
                mapFragment.mapView.getMapAsync {
                    // The empty listener means a tap on the map runs no click action.
                    it.setOnMapClickListener {  }
                    val defaultDisplay = requireActivity().windowManager.defaultDisplay
                    val size = Point()
                    val utils =
                        Utils(requireContext())
                    defaultDisplay.getSize(size)
                    // The bounds are fitted into the full screen width and two thirds of its
                    // height, with 50 dp padding. For example, on a 1080x1920 px display the area
                    // is 1080x1280 px.
                    it.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            size.x, size.y*2/3,
                            utils.dpToPx(50)
                        )
                    )
                }
            }
        }
    }
}
