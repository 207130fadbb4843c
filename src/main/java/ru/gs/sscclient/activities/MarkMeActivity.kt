/*
 * Shows a map with the device's position and lets the user send one location mark to the tracker.
 * onCreate builds the overlay views and a LocationKitchen. onStart checks the fine location
 * permission, then runs setUpMap and starts the kitchen. setUpMap subscribes to the kitchen's
 * location and status streams: locations drive updateMap, which picks a marker and the mark
 * button's visibility, and statuses drive onLocationStatusChanged, which shows or clears a
 * message. The mark button saves the latest correct location, stamped with AccurateTime, through
 * TrackerManager, sends it, and closes the screen on success.
 */
package ru.gs.sscclient.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.draralor.accuratetime.time.AccurateTime

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.Locale

import javax.inject.Inject

import ru.gs.cameralibrary.isOld
import ru.gs.cameralibrary.stockcamera.CustomLocationMarker
import ru.gs.cameralibrary.stockcamera.LastLocationMarker
import ru.gs.cameralibrary.stockcamera.LocationKitchen
import ru.gs.cameralibrary.stockcamera.views.RelativeLayoutWithExpandableMessage
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.core.enums.LmProviderType
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.fcm.FcmService
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate
import ru.gs.sscclient.utils.logs.FileLog

import timber.log.Timber

class MarkMeActivity : BaseActivity() {

    companion object {
        const val TAG = "MarkMeActivity"
        const val ZOOM = 14
        /**
         * Request code for every location permission request made here; onRequestPermissionsResult
         * handles only this code and passes others to super.
         */
        const val REQUEST_LOCATION_PERMISSION = 14

    }

    /**
     * Injected, so it is available only after BaseActivity's injection; the mark button asks it
     * whether tracking may be used with the current location.
     */
    @Inject
    lateinit var monitoringViewModelDelegate : MonitoringViewModelDelegate

    lateinit var container: FrameLayout
    private lateinit var locationKitchen: LocationKitchen
    lateinit var mapFragment: SupportMapFragment
    private lateinit var markMeBtn: View
    private lateinit var messageManager: RelativeLayoutWithExpandableMessage
    /**
     * A no-argument Handler binds to the looper of the creating thread, the main thread for an
     * activity field, so the delayed updateMap runs on the UI thread.
     */
    private val ui = Handler()

    /**
     * Holds the subscriptions made in setUpMap; disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both markers are created only inside setUpMap's map callback, and updateMap uses them, so
     * updateMap must run only after that callback (it is only triggered from there).
     */
    private lateinit var myCorrectLocationMarker: CustomLocationMarker
    private lateinit var myLastLocationMarker: LastLocationMarker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mark_me_activity)

        // Removes the notification with FcmService.MARK_ME_NOTIFICATION_ID once this screen is
        // open.
        val manager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(FcmService.MARK_ME_NOTIFICATION_ID)

        container = findViewById(R.id.mark_me_container)
        mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment

        // The message overlay is added to the FrameLayout first, so the buttons added after it are
        // drawn above it and stay clickable.
        setupMessageManager()
        setupLocationKitchen()
        initializeLocateToMeBtn()
        initializeMarkMeBtn()
        initBackBtn()

        // Without tracking enabled the screen can't be used: a non-cancelable alert is shown and
        // its OK button closes the activity.
        if (!AppAccount.get().isTrackingEnabled)
            showAlert()
    }

    private fun showAlert() {
        MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.monitoring_not_available))
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    finish()
                }
                .create().show()
    }

    private fun setupMessageManager() {
        val input = RelativeLayoutWithExpandableMessage(this)
        // Fills the container so messages can be placed anywhere over the map.
        input.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(input)
        messageManager = input
    }

    private fun initializeMarkMeBtn() {
        container.addView(layoutInflater.inflate(R.layout.mark_me_image_button, container, false))
        // Looked up through the whole activity after the inflated layout has been attached to the
        // container.
        val button = findViewById<View>(R.id.mark_me_btn)
        button.setOnClickListener {
            mapFragment.getMapAsync { map ->
                val lastLocation = locationKitchen.correctLocationObservable.value
                if (lastLocation != null) {
                    // The delegate gets whether the fix is mocked and decides; when it refuses,
                    // the click does nothing further here.
                    if (!monitoringViewModelDelegate.isAllowedToUseTrackerService(TrackerManager.isMockLocationsEnable(lastLocation))) {
                       return@getMapAsync
                    }

                    if (isOnline(button.context)) {
                        // Overwrites the fix time with the current accurate time, on the instance
                        // taken from the observable itself rather than on a copy.
                        lastLocation.time = AccurateTime.now().time
                        // The point is stored first, then sending of stored points starts for the
                        // same senderId.
                        TrackerManager.saveLocation(lastLocation, AppAccount.get().senderId)
                        TrackerManager.startPointsSendingWithCallback({ throwable ->
                            FileLog.i("MarkMeActivity Точки отправлены")
                            if (throwable == null) {
                                // Finishes before the toast, which still shows because it uses the
                                // button's context only to create it.
                                finish()
                                Toast.makeText(button.context, getString(R.string.sending_points_success), Toast.LENGTH_SHORT).show()
                            } else {
                                // On failure the screen stays open so the user can retry.
                                ErrorDialog.show(button.context, throwable)
                            }
                        }, AppAccount.get().senderId)

                    } else {
                        Toast.makeText(button.context, getString(R.string.connect_to_internet_and_try_again), Toast.LENGTH_SHORT).show()
                    }

                } else {
                    Toast.makeText(button.context, getString(R.string.location_doesnot_determined), Toast.LENGTH_SHORT).show()
                }
            }
        }
        markMeBtn = button
    }

    private fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // Null when there is no active network, which counts as offline.
        val netInfo = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    private fun initBackBtn() {
        container.addView(layoutInflater.inflate(R.layout.back_image_btn, container, false))
        findViewById<View>(R.id.map_back).setOnClickListener { onBackPressed() }
    }

    private fun setupLocationKitchen() {
        // Uses GPS alone when the tracker's provider is GPS_PROVIDER; the maximum accuracy error
        // also comes from the tracker, so this screen applies the tracker's settings.
        val useGpsOnly = TrackerManager.getLmProvider() == LmProviderType.GPS_PROVIDER
        val maxError: Int = TrackerManager.getMaxAccuracyError()
        FileLog.i("MarkMe params maxerror $maxError useGpsOnly $useGpsOnly")
        // The activity is passed in a WeakReference, so the kitchen does not keep it from being
        // collected.
        locationKitchen = LocationKitchen(
            WeakReference(this),
            true,
            maxError,
            10000L,
            null,
            false,
            0,
            useGpsOnly
        )

        locationKitchen.isAvailable = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // Success is decided by the first result, which is fine location in every request. An
        // empty result, such as a cancelled request, goes to the rationale dialog.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Called with the default false, so no further request is made from here.
            enableMyLocation()
        } else {
            // A denial or empty result shows the rationale. OK requests fine and coarse location
            // again; Cancel leaves the map without location until the next onStart.
            MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                    .setMessage(R.string.my_location_rationale)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                                REQUEST_LOCATION_PERMISSION
                            )
                        }

                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show()
        }
    }

    /**
     * Nothing starts without fine location permission. requestPermission is true only from
     * onStart, so a denial from the result handler does not trigger a second automatic request.
     */
    private fun enableMyLocation(requestPermission: Boolean = false) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setUpMap()
            locationKitchen.onStart()
        } else if (requestPermission) {
            requestLocationPermission()
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this method does nothing there.
     */
    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
                return

            // After an earlier denial the rationale is shown first and both permissions are
            // requested. Otherwise only fine location is requested directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setMessage(R.string.my_location_rationale)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                                    REQUEST_LOCATION_PERMISSION
                                )
                            }
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .create().show()
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so location and the map setup follow each return to the screen.
        enableMyLocation(true)
    }

    override fun onStop() {
        super.onStop()
        // Stops location updates while the screen is not visible.
        locationKitchen.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // Drops any pending delayed updateMap so it can't touch markers after destroy.
        ui.removeCallbacks(mapUpdaterRunnable)

    }

    private fun initializeLocateToMeBtn() {
        container.addView(layoutInflater.inflate(R.layout.locate_to_me_image_btn, container, false))
        val locateToMeBtn = findViewById<View>(R.id.locate_to_me)
        // Centers on the last location of any quality, not only a correct one.
        locateToMeBtn.setOnClickListener {
            mapFragment.getMapAsync { map ->
                map?.run {
                    // Without any location yet, a toast is shown and the camera stays put.
                    if (locationKitchen.locationObservable.value == null) {
                        Toast.makeText(this@MarkMeActivity, getString(R.string.coordinate_are_unknown), Toast.LENGTH_SHORT).show()
                        return@getMapAsync
                    }

                    animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(
                        locationKitchen.locationObservable.value!!.latitude,
                        locationKitchen.locationObservable.value!!.longitude
                    ), ZOOM.toFloat()))
                }
            }
        }
    }


    override fun onPause() {
        // Saves the camera target before pausing; setUpMap reads it back when no network fix is
        // known.
        mapFragment.getMapAsync { map -> MyApp.saveMapCameraTarget(map) }
        super.onPause()
    }

    /**
     * Lint is silenced because setUpMap is only called from enableMyLocation after fine location
     * has been granted.
     */
    @SuppressLint("MissingPermission")
    private fun setUpMap() {
        mapFragment.getMapAsync { map: GoogleMap ->
            map.uiSettings.isCompassEnabled = true

            val locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationNetwork: Location? = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            val locationGps: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            // GPS wins only when both fixes exist and GPS is newer. For example, network null and
            // GPS present falls through to the saved camera position, not to GPS.
            when {
                //gps location is more recent, use it
                locationNetwork != null && locationGps != null && locationGps.time > locationNetwork.time -> {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(locationGps.latitude, locationGps.longitude), ZOOM.toFloat()))
                }

                locationNetwork != null -> {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(locationNetwork.latitude, locationNetwork.longitude), ZOOM.toFloat()))
                }
                else -> {
                    // With no saved position the camera goes to LatLng(0.0, 0.0) at the saved
                    // zoom.
                    val position = MyApp.getMapCameraPositionFromPreferences()
                    val zoom = MyApp.getMapCameraZoom()
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position ?: LatLng(0.0, 0.0), zoom))
                }

            }

            // The `!!` requires the status observable to already hold a value when the map is
            // ready.
            myCorrectLocationMarker = CustomLocationMarker(
                    map,
                    configurationLocale,
                    this@MarkMeActivity,
                    locationKitchen.locationStatusObservable.value!!)
            myLastLocationMarker = LastLocationMarker(
                    map,
                    configurationLocale,
                    this@MarkMeActivity,
                    locationKitchen.locationStatusObservable.value!!)

            // Each new location redraws at once and reschedules one updateMap after maxDelayMills.
            // If no fix follows, that rerun re-checks age and can turn the markers dead.
            // removeCallbacks keeps at most one pending.
            disposables.add(locationKitchen.locationObservable.subscribe {
                updateMap()
                ui.removeCallbacks(mapUpdaterRunnable)
                ui.postDelayed(mapUpdaterRunnable, locationKitchen.maxDelayMills)
            })

            // Status changes drive the message overlay and also set the mark button's visibility,
            // so the button state is whatever updateMap or this handler set last.
            disposables.add(locationKitchen.locationStatusObservable.subscribe {
                onLocationStatusChanged(it)
            })
        }
    }

    /**
     * Chooses between the correct-location marker and the last-location marker, using age against
     * maxDelayMills. The mark button is shown only while the correct marker is shown.
     */
    private fun updateMap() {

        val delay = locationKitchen.maxDelayMills

        val lastLocation : Location? = locationKitchen.lastGotLocation
        val lastCorrectLocation : Location? = locationKitchen.lastCorrectLocation

        FileLog.i("MarkMeActivity lastLocation=$lastLocation(${lastLocation?.isOld(delay)}); \"lastCorrectLocation=$lastCorrectLocation(${lastCorrectLocation?.isOld(delay)})")

        // Equal covers both null, which draws nothing. A lastLocation that is null while
        // lastCorrectLocation is set also leaves the map unchanged.
        if (lastLocation == lastCorrectLocation) {
            lastLocation?.run {
                // The latest fix is also the correct one. When old, only a dead last-location
                // marker is shown and marking is blocked. When fresh, the correct marker is drawn
                // and marking is allowed.
                if (isOld(delay)) {
                    myLastLocationMarker.dead(this)
                    myCorrectLocationMarker.hide()
                    myLastLocationMarker.show()
                    markMeBtn.visibility = View.GONE
                } else {
                    markMeBtn.visibility = View.VISIBLE
                    myLastLocationMarker.hide()
                    myCorrectLocationMarker.reDraw(this, true)
                    myCorrectLocationMarker.show()
                }
            }
        } else {
            lastLocation?.run {
                // No correct fix at all: the raw fix is shown dead or lively by its age and
                // marking stays hidden.
                if (lastCorrectLocation == null) {
                    val old = isOld(delay)
                    if (old)
                        myLastLocationMarker.dead(this)
                    else if (!old)
                        myLastLocationMarker.lively(this)

                    myCorrectLocationMarker.hide()
                    myLastLocationMarker.show()
                    markMeBtn.visibility = View.GONE

                } else {

                    // A correct fix exists but differs from the latest fix; its age decides which
                    // marker is used.
                    val correctOld = lastCorrectLocation.isOld(delay)
                    if (correctOld) {
                        val old = this.isOld(delay)
                        if (old)
                            myLastLocationMarker.dead(this)
                        else if (!old)
                            myLastLocationMarker.lively(this)

                        myCorrectLocationMarker.hide()
                        myLastLocationMarker.show()
                        markMeBtn.visibility = View.GONE

                    } else if (!correctOld) {
                        // A fresh correct fix is shown even if a newer uncorrected fix exists; the
                        // last-location marker's visibility is not changed here.
                        myCorrectLocationMarker.reDraw(lastCorrectLocation, true)
                        myCorrectLocationMarker.show()
                        markMeBtn.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * Reruns updateMap on its own, so markers can age while no location arrives.
     */
    private val mapUpdaterRunnable = Runnable {
        updateMap()
    }

    private fun onLocationStatusChanged(locationStatus: LocationKitchen.LocationStatus) {
        Timber.tag(TAG).d(locationStatus.toString())

        when (locationStatus) {
            is LocationKitchen.LocationStatus.Correct -> {
                // A correct status clears any message and allows marking.
                messageManager.dismissMessage()
                markMeBtn.visibility = View.VISIBLE
            }

            LocationKitchen.LocationStatus.WaitingForLocationServices -> {
                messageManager.builder
                        .setTitle(R.string.camera_location_providers_waiting_title)
                        .addMessage(R.string.camera_location_providers_waiting_text)
                        .show()
                markMeBtn.visibility = View.GONE
            }

            LocationKitchen.LocationStatus.WaitingForGps -> {
                messageManager.builder
                        .setTitle(R.string.camera_gps_waiting_title)
                        .addMessage(R.string.camera_gps_waiting_text)
                        .show()
                markMeBtn.visibility = View.GONE
            }

            is LocationKitchen.LocationStatus.LowAccuracy -> {
                // Shows the current accuracy with two decimals, e.g. 23.456 becomes "23.46",
                // followed by the tracker's required maximum error, both in the configuration
                // locale.
                messageManager.builder
                    .setTitle(
                        getString(
                            R.string.camera_low_accuracy_title,
                            String.format(configurationLocale, "%.2f", locationStatus.accuracy)
                        ) + "\n" + getString(
                            R.string.accuracy_must_be,
                            String.format(configurationLocale, "%s", TrackerManager.getMaxAccuracyError())
                        )
                    )
                    .addMessage(R.string.camera_low_accuracy_text)
                    .show()
                markMeBtn.visibility = View.GONE
            }

            LocationKitchen.LocationStatus.LocationMocked -> {
                messageManager.builder
                        .setTitle(R.string.camera_mock_location_title)
                        .addMessage(R.string.camera_mock_location_text)
                        .addActionButton(R.string.camera_open_settings) { startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)) }
                        .show()
                markMeBtn.visibility = View.GONE
            }

            LocationKitchen.LocationStatus.GpsDisabled -> {
                messageManager.builder
                        .setTitle(R.string.camera_gps_stopped_title)
                        .addMessage(R.string.gps_stopped_text)
                        .addActionButton(R.string.camera_open_settings) { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                        .show()
                markMeBtn.visibility = View.GONE
            }

            LocationKitchen.LocationStatus.LocationServicesDisabled -> {
                messageManager.builder
                        .setTitle(R.string.camera_location_providers_stopped_title)
                        .addMessage(R.string.gps_stopped_text)
                        .addActionButton(R.string.camera_open_settings) { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                        .show()
                markMeBtn.visibility = View.GONE
            }

            LocationKitchen.LocationStatus.WithoutNetworkConnection -> {
                messageManager.builder
                        .setTitle(R.string.internet_doesnot_exist)
                        .addMessage(R.string.try_to_connect_rationale)
                        .show()
                markMeBtn.visibility = View.GONE
            }

            // Incorrect leaves both the message and the button as they were.
            LocationKitchen.LocationStatus.Incorrect -> {

            }

            else -> messageManager.dismissMessage()


        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false shows no options menu.
        return false
    }


    private val configurationLocale: Locale
        get() {
            // On API 24 and later the primary locale is the first of the configuration's locale
            // list; older versions have only the single deprecated field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales.get(0)
            } else {
                @Suppress("DEPRECATION")
                resources.configuration.locale
            }
            return locale
        }


}
