/*
 * Shows a task point on a map with a circle of allowed distance around it, plus markers for the
 * device's last received and last correct locations. onCreate reads the arguments that newInstance
 * stored and creates the MapView, and every lifecycle callback is forwarded to it. onViewCreated
 * puts the map in a container with rotation locked and requests the map. onMapReady draws the
 * task, frames the camera, unlocks rotation, creates both markers and subscribes to location
 * updates. Each location emission runs updateMap and schedules another run after maxDelayMills, so
 * freshness is checked again even if no new fix arrives.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.transition.TransitionManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import ru.gs.cameralibrary.colorToHSL
import ru.gs.cameralibrary.getCompatColor
import ru.gs.cameralibrary.isOld
import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds
import ru.gs.cameralibrary.stockcamera.views.RelativeLayoutWithExpandableMessage
import kotlin.math.ln

class CameraMapFragment : LocationOrientedFragment(), OnMapReadyCallback {
    override lateinit var messageManager: RelativeLayoutWithExpandableMessage

    /**
     * Stays null when the arguments have no TASK_LAT_LNG; onMapReady then draws no task marker or
     * circle and does not move the camera.
     */
    private var taskLatLng: LatLng? = null
    /**
     * Used as the circle radius, which CircleOptions takes in meters.
     */
    private var taskMaximumDistance: Double = 0.0
    /**
     * Set in onCreate only when arguments exist; used as the task marker title.
     */
    private lateinit var taskAddress: String
    private lateinit var mapView: OrientableMapView
    private var taskMarker: Marker? = null
    /**
     * Both markers are created in onMapReady, so updateMap can only run after the map is ready;
     * the location subscription that drives it is made after they exist.
     */
    private lateinit var myCorrectLocationMarker: CustomLocationMarker
    private lateinit var myLastLocationMarker: LastLocationMarker
    /**
     * Assigned only when the host is a BaseCameraActivity, and onMapReady and updateMap both read
     * it.
     */
    private lateinit var locationKitchen: LocationKitchen
    /**
     * Holds the two subscriptions made in onMapReady until onDestroy.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val TASK_LAT_LNG = "TASK_LAT_LNG"
        private const val TASK_MAX_DISTANCE = "TASK_MAX_DISTANCE"
        private const val TASK_ADDRESS = "TASK_ADDRESS"
        private const val TAG = "CameraMapFragment"
        // A null taskLatLng is simply not stored, so getParcelable returns null for it in
        // onCreate.
        fun newInstance(taskLatLng: LatLng?, taskMaximumDistance: Double, taskAddress: String = "..."): CameraMapFragment {
            val fragment = CameraMapFragment()
            val args = Bundle()
            if (taskLatLng != null) {
                args.putParcelable(TASK_LAT_LNG, taskLatLng)
            }
            args.putDouble(TASK_MAX_DISTANCE, taskMaximumDistance)
            args.putString(TASK_ADDRESS, taskAddress)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A MapView that keeps its own width and height, rotates by animation, and swaps those
     * dimensions when the orientation type changes.
     */
    inner class OrientableMapView : MapView, OrientableViewWithSavingViewBounds {

        constructor(context: Context) : super(context)
        constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
        constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
        constructor(context: Context, googleMapOptions: GoogleMapOptions) : super(context, googleMapOptions)

        /**
         * Zero means the size is not known yet; onMeasure fills it from the first measure specs.
         */
        private var h: Int = 0
        private var w: Int = 0
        /**
         * Accumulated rotation in degrees; each delta is added and the total is never reduced to a
         * range.
         */
        private var angle = 0


        private var currentOrientation: OrientableViewWithSavingViewBounds.Orientation = OrientableViewWithSavingViewBounds.Orientation.BOTTOM //first is always zero

        /**
         * While true, changeOrientation returns at once and currentOrientation is not updated
         * either.
         */
        var lockRotation = false

        /**
         * Non-positive sizes are ignored, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) in
         * layoutParams never replace a known size.
         */
        private fun setNewSize(width: Int, height: Int) {
            if (width > 0 && height > 0) {
                w = width
                h = height
            }
        }

        /**
         * Writes the swapped size into layoutParams, so the view must already have layout params.
         */
        private fun swapDimensions() {
            val tw = w
            w = h
            h = tw
            layoutParams.width = w
            layoutParams.height = h
        }

        override fun changeOrientation(orientation: OrientableViewWithSavingViewBounds.Orientation, duration: Long) {
            if (lockRotation) return
            // The rotation step is added before the type check, so both same-type and cross-type
            // changes rotate the view.
            val delta = OrientableViewWithSavingViewBounds.Orientation.getAngleToRotateBetweenOrientations(currentOrientation, orientation)
            angle += delta
            // When the type changes, the view is detached, given swapped dimensions and re-added
            // under a delayed transition so the resize animates. The zoom is then shifted by
            // log2(h/w), using ln 2 as the divisor. For example, w=1920 and h=1080 give
            // ln(0.5625)/ln 2 ≈ -0.83, about 0.83 zoom levels out.
            if (currentOrientation.getType() != orientation.getType()) {
                //change parametrs
                currentOrientation = orientation
                // Assumes the view is attached; the cast fails otherwise.
                val parent = parent as ViewGroup
                // removeViewInLayout does not request a layout; the later addView does, after the
                // new size is in place.
                parent.removeViewInLayout(this)

                swapDimensions()

                TransitionManager.beginDelayedTransition(parent)
                parent.addView(this)

                // zoom correction in binary log of the aspect ratio
                val factor = (ln(h.toDouble() / w) / 0.69314718056).toFloat()
                getMapAsync {
                    it.animateCamera(CameraUpdateFactory.zoomTo(it.cameraPosition.zoom + factor))
                }

            }
            // Recorded in both branches so the next delta is measured from this orientation.
            currentOrientation = orientation
            // With a duration of 0, as in onMapReady, the rotation is applied without visible
            // animation.
            animate().rotation(angle.toFloat()).setDuration(duration)
        }

        /**
         * Captures explicit sizes from layoutParams before each layout pass, for example those set
         * by swapDimensions.
         */
        override fun requestLayout() {
            if (layoutParams != null) {
                setNewSize(layoutParams.width, layoutParams.height)
            }
            super.requestLayout()
        }

        /**
         * The parent's measure modes are ignored. Once w and h are known, the view always measures
         * at exactly that saved size; OR-ing EXACTLY with a valid size builds the same spec as
         * makeMeasureSpec.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

            val wMode = MeasureSpec.EXACTLY
            val w1 = MeasureSpec.getSize(widthMeasureSpec)
            val hMode = MeasureSpec.EXACTLY
            val h1 = MeasureSpec.getSize(heightMeasureSpec)
            if (w <= 0 || h <= 0) {
                setNewSize(w1, h1)
            }
            super.onMeasure(w or wMode, hMode or h)
        }

    }

    /**
     * A missing TASK_ADDRESS throws. The MapView is created here, not in onCreateView, so a
     * recreated view reuses the same MapView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            taskLatLng = args.getParcelable(TASK_LAT_LNG)
            taskMaximumDistance = args.getDouble(TASK_MAX_DISTANCE)
            taskAddress = args.getString(TASK_ADDRESS) ?: throw Exception()
        }

        mapView = OrientableMapView(requireContext())
        mapView.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Other hosts leave locationKitchen unassigned.
        if (context is BaseCameraActivity) {
            locationKitchen = context.locationKitchen
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout root must be a RelativeLayout, because onViewCreated casts it.
        return inflater.inflate(R.layout.fragment_task_point_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as RelativeLayout

        //container for mapView
        val relativeLayout = RelativeLayout(context)


        //mapView
        val mapParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        mapView.layoutParams = mapParams
        // Orientation changes are ignored until onMapReady unlocks rotation and applies the
        // current orientation.
        mapView.lockRotation = true
        (mapView.parent as? ViewGroup)?.removeView(mapView)
        relativeLayout.addView(mapView)
        // Results in onMapReady being called on this fragment.
        mapView.getMapAsync(this)

        relativeLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.addView(relativeLayout)

        //expandableMessage
        val relativeLayoutWithExpandableMessage = RelativeLayoutWithExpandableMessage(context)
        relativeLayoutWithExpandableMessage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Added after the map container, so it draws on top of the map.
        view.addView(relativeLayoutWithExpandableMessage)
        messageManager = relativeLayoutWithExpandableMessage
    }

    override fun onStart() {
        super.onStart()
        // MapView needs each lifecycle event forwarded; the same applies to the callbacks below.
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        disposables.dispose()
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment.
     */
    private val ui = Handler()
    private val mapUpdaterRunnable = Runnable { updateMap() }

    /**
     * Chooses which of the two markers to show and in what state. When both locations are null, or
     * only the correct one is present, no branch matches and nothing changes.
     */
    private fun updateMap() {
        val maxDelayMills = locationKitchen.maxDelayMills
        val lastLocation = locationKitchen.lastGotLocation
        val lastCorrectLocation = locationKitchen.lastCorrectLocation
        Log.d(TAG, "lastLocation=$lastLocation(${lastLocation?.isOld(maxDelayMills)}); \"lastCorrectLocation=$lastCorrectLocation(${lastCorrectLocation?.isOld(maxDelayMills)})")

        when {
            // Equal locations: if the location is old, only the "dead" last-location marker shows;
            // if it is fresh, only the correct-location marker shows.
            lastLocation == lastCorrectLocation -> run {
                if (lastLocation != null) {
                    if (lastLocation.isOld(maxDelayMills)) {//все старые
                        myLastLocationMarker.apply {
                            dead(lastLocation)
                            show()
                        }
                        myCorrectLocationMarker.hide()
                    } else { //все недавние
                        myLastLocationMarker.hide()
                        myCorrectLocationMarker.apply {
                            reDraw(lastLocation, true)
                            show()
                        }
                    }
                }
            }
            // Only a raw fix exists, so the last-location marker shows as dead or lively by its
            // age, and the correct marker is hidden.
            lastLocation != null && lastCorrectLocation == null -> {
                //есть общая, нет правильной
                val lastLocationIsOld = lastLocation.isOld(maxDelayMills)
                when {
                    lastLocationIsOld -> myLastLocationMarker.dead(lastLocation)
                    !lastLocationIsOld -> myLastLocationMarker.lively(lastLocation)
                }
                myCorrectLocationMarker.hide()
                myLastLocationMarker.show()
            }
            lastLocation != null && lastCorrectLocation != null -> {
                //оба не нулл
                val lastCorrectLocationIsOld = lastCorrectLocation.isOld(maxDelayMills)
                // An old correct fix is hidden, and the raw fix is shown by its own age.
                if (lastCorrectLocationIsOld) {//правильная старая
                    val lastLocationIsOld = lastLocation.isOld(maxDelayMills)
                    when {
                        lastLocationIsOld -> myLastLocationMarker.dead(lastLocation)
                        !lastLocationIsOld -> myLastLocationMarker.lively(lastLocation)
                    }
                    myLastLocationMarker.show()
                    myCorrectLocationMarker.hide()
                } else if (!lastCorrectLocationIsOld) {//общая и правильная свежие, разные или нет
                    // A fresh correct fix shows both markers, with the raw one drawn transparent.
                    myCorrectLocationMarker.reDraw(lastCorrectLocation, true)
                    myLastLocationMarker.livelyAndTransparent(lastLocation)
                    myCorrectLocationMarker.show()
                    myLastLocationMarker.show()
                }

            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        taskLatLng?.let { taskLatLng ->
            taskMarker = map.addMarker(
                    MarkerOptions()
                            .title(taskAddress)
                            .position(taskLatLng)
                            .icon(BitmapDescriptorFactory.defaultMarker(resources.colorToHSL(R.color.map_stroke_area).first()))
            )
            map.addCircle(
                    CircleOptions()
                            .center(taskLatLng)
                            .radius(taskMaximumDistance)
                            .fillColor(resources.getCompatColor(R.color.map_circle_area))
                            .strokeWidth(1f)
                            .strokeColor(resources.getCompatColor(R.color.map_stroke_area))
            )
        }
        // The current value of the observable at the moment the map becomes ready; null means no
        // fix yet.
        val curLocation = locationKitchen.locationObservable.value
        // With no fix the camera centres on the task at zoom 16. Otherwise it fits both points:
        // task (55.1, 37.6) and device (55.0, 37.7) give southwest (55.0, 37.6) and northeast
        // (55.1, 37.7).
        taskLatLng?.let { taskLatLng ->
            if (curLocation == null)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(taskLatLng, 16f))
            else {
                val southwestLatLng = LatLng(Math.min(taskLatLng.latitude, curLocation.latitude), Math.min(taskLatLng.longitude, curLocation.longitude))
                val northeastLatLng = LatLng(Math.max(taskLatLng.latitude, curLocation.latitude), Math.max(taskLatLng.longitude, curLocation.longitude))

                val bounds = LatLngBounds(southwestLatLng, northeastLatLng)
                if (orientation.getType() == OrientableViewWithSavingViewBounds.OrientationType.VERTICAL) {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
                } else {
                    // Height and width are passed swapped as the area size, matching the swap
                    // changeOrientation performs on a type change.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.height, mapView.width, 100))
                }
            }

        }
        mapView.lockRotation = false
        // Applies the fragment's current orientation immediately, now that rotation is unlocked.
        mapView.changeOrientation(orientation = orientation, duration = 0)

        // Both configurationLocale and the current location status must be non-null here.
        myCorrectLocationMarker = CustomLocationMarker(map, configurationLocale!!, requireActivity(), locationKitchen.locationStatusObservable.value!!)
        myLastLocationMarker = LastLocationMarker(map, configurationLocale!!, requireActivity(), locationKitchen.locationStatusObservable.value!!)

        // Every fix redraws at once and restarts the timer. With maxDelayMills of 5000, a fix at
        // t=0 causes another updateMap at t=5000 unless a newer fix cancels that run first, so
        // only one run is ever pending.
        disposables += locationKitchen.locationObservable.subscribe { location ->
            updateMap()
            ui.removeCallbacks(mapUpdaterRunnable)
            ui.postDelayed(mapUpdaterRunnable, locationKitchen.maxDelayMills)
        }
        // Status changes are passed on to onLocaionStatusChanged together with this fragment's
        // locationKitchen.
        disposables += locationKitchen.locationStatusObservable.subscribe { locationStatus ->
            onLocaionStatusChanged(locationStatus = locationStatus, locationKitchen = locationKitchen)
        }
    }
}
