/*
 * Listens to location providers, checks each fix for mocking, network connectivity, arrival order,
 * accuracy, age and distance to an optional task point, and publishes the results through three
 * BehaviorSubjects: every raw fix, accepted fixes, and a status. Problem statuses go through
 * setPendingStatus, which holds them back until the last accepted fix has aged past maxDelayMills,
 * so a recent good fix keeps its Correct status for a while. A Handler runs timed runnables that
 * drop the last correct location and fall back to the waiting status once a fix expires. onStart
 * registers for updates only after isAvailable has been set true, and onStop removes the
 * registration.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.content.pm.ApplicationInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import com.google.android.gms.maps.model.LatLng
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import ru.gs.cameralibrary.isOld

/**
 * When areLocationsRequired is false, only the mock check applies and every other fix is accepted
 * as correct. isGpsOnly drops the network provider and selects the GPS-specific waiting and
 * disabled statuses.
 */
class LocationKitchen(
        val refContext: WeakReference<Context>,
        private val areLocationsRequired: Boolean,
        val maxErrorMeters: Int,
        val maxDelayMills: Long,
        taskLatLng: LatLng?,
        val isRequiredToBeNearTheTask: Boolean,
        val maximumTaskDistance: Int,
        private val isGpsOnly: Boolean
) : LocationListener {

    /**
     * Статусы геолокации
     */
    sealed class LocationStatus {

        /**
         * Корректные данные
         */
        data class Correct(val location: Location) : LocationStatus()

        /**
         * Пока некорректные данные (еще не дошло, либо потерян сигнал)
         */
        object Incorrect : LocationStatus()

        /**
         * Ожидание локации (включена только какая-либо из служб геолокации)
         */
        object WaitingForLocationServices : LocationStatus()

        /**
         * Ожидание локации (включен только GPS)
         */
        object WaitingForGps : LocationStatus()

        /**
         * Низкая точность локации
         */
        data class LowAccuracy(val accuracy: Double) : LocationStatus()

        /**
         * Слишком далеко от точки задачи
         */
        data class TooFarFromTaskPoint(val distance: Double) : LocationStatus()

        /**
         * Локация поддельная
         */
        object LocationMocked : LocationStatus()

        /**
         * Выключен GPS
         */
        object GpsDisabled : LocationStatus()

        /**
         * Выключены службы геолокации
         */
        object LocationServicesDisabled : LocationStatus()

        /**
         * Нет интернет соединения
         */
        object WithoutNetworkConnection : LocationStatus()

    }

    /**
     * Wraps the task coordinates in a Location so that distanceTo can be used; it is null when no
     * task point is given.
     */
    private val taskPoint = taskLatLng.let { latLng ->
        latLng?.let {
            Location("").apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }
    /**
     * Gate for onStart. Nothing in this class sets it, so callers must set it to true before
     * updates are requested.
     */
    var isAvailable = false
    /**
     * Newest fix by elapsed realtime, used to drop fixes that arrive older than one already seen.
     */
    var lastGotLocation: Location? = null
    /**
     * Last accepted fix. removeCorrectLocation clears it when it expires, and its timestamp sets
     * the delay in setPendingStatus.
     */
    var lastCorrectLocation: Location? = null
        private set
    private val locationManager = refContext.get()?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val waitingStatus = if (isGpsOnly) LocationStatus.WaitingForGps else LocationStatus.WaitingForLocationServices
    private val disabledStatus = if (isGpsOnly) LocationStatus.GpsDisabled else LocationStatus.LocationServicesDisabled
    var currentLocationStatus: LocationStatus = waitingStatus
        private set
    /**
     * Status waiting in pendingStatusRunnable to be applied once the last correct fix has expired.
     */
    private var pendingLocationStatus: LocationStatus = waitingStatus
    /**
     * Starts with the disabled status when no usable provider is on, and with Incorrect when
     * locations are not required.
     */
    val locationStatusObservable: BehaviorSubject<LocationStatus> = if (areLocationsRequired) {
        if (!getHasAvailableProviders()) {
            BehaviorSubject.createDefault(disabledStatus)
        } else {
            BehaviorSubject.createDefault(waitingStatus)
        }
    } else {
        BehaviorSubject.createDefault(LocationStatus.Incorrect)
    }
    /**
     * Receives every fix passed to onLocationChanged, including mocked and inaccurate ones.
     */
    val locationObservable = BehaviorSubject.create<Location>()!!
    val correctLocationObservable = BehaviorSubject.create<Location>()!!
    /**
     * Bound to the Looper of the constructing thread, so all three runnables run on that thread.
     */
    private val pendingHandler = Handler()
    private val pendingStatusRunnable = Runnable {
        setCurrentStatus(pendingLocationStatus)
    }
    private val defaultStatusRunnable = Runnable {
        setCurrentStatus(waitingStatus)
    }
    private val removeCorrectLocation = Runnable {
        lastCorrectLocation = null
    }

    private fun hasNetworkConnection(): Boolean {
        val connectivityManager = refContext.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    /**
     * Resets to the waiting status only when both the last fix and the last correct fix are
     * missing or stale. Updates use a zero interval and zero distance, and each provider's last
     * known fix is fed straight into onLocationChanged.
     */
    @Throws(SecurityException::class)
    fun onStart() {
        if (isAvailable) {
            if ((lastGotLocation == null || lastGotLocation!!.isOld(maxDelayMills)) && (lastCorrectLocation == null || lastCorrectLocation!!.isOld(maxDelayMills)) && getHasAvailableProviders() && areLocationsRequired) {
                setCurrentStatus(waitingStatus)
            }
            if (!isGpsOnly) {
                locationManager.requestLocationUpdates(NETWORK_PROVIDER, 0L, 0F, this)
                locationManager.getLastKnownLocation(NETWORK_PROVIDER)?.let { onLocationChanged(it) }
            }
            if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(GPS_PROVIDER, 0L, 0F, this)
                onLocationChanged(locationManager.getLastKnownLocation(GPS_PROVIDER)
                        ?: return)
            }
        }
    }

    /**
     * The listener is this object, so a single removeUpdates call detaches it from every provider.
     */
    fun onStop() {
        locationManager.removeUpdates(this)
        locationManager.removeUpdates(this)
    }

    /**
     * Является ли полученная локация поддельной
     */
    private fun isMocked(location: Location): Boolean {
        //Если приложение в режиме отладки, всегда возвращать "false"
        if (((refContext.get()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0) return false
        // On API 22 and below, the global mock-location setting decides: any value other than "0",
        // including null, counts as mocked. Newer versions use the per-fix flag.
        return if (Build.VERSION.SDK_INT <= 22) {
            refContext.get()?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) } != "0"
        } else {
            location.isFromMockProvider
        }
    }

    /**
     * Включены ли службы геолокации
     *
     * @return True, если включен хотя бы один из используемых провайдеров
     */
    private fun getHasAvailableProviders(): Boolean {
        // GPS counts even in network mode, and the network provider counts only when isGpsOnly is
        // false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || ((!isGpsOnly) && locationManager.isProviderEnabled(NETWORK_PROVIDER))
    }

    /**
     * Достаточно ли точности данных
     */
    private fun isAccuracySatisfactory(location: Location): Boolean {
        // Accuracy is the reported radius in meters, and the limit is inclusive.
        return location.accuracy <= maxErrorMeters
    }

    /**
     * Не слишком ли далеко от точки задачи, если такое ограничение присутствует
     */
    private fun isNearToTask(location: Location): Boolean {
        // Passes when the check is not required or no task point exists.
        if (!isRequiredToBeNearTheTask) return true
        return taskPoint?.let {
            it.distanceTo(location) <= maximumTaskDistance
        } ?: true
    }

    /**
     * Emits only on change. Correct is a data class, so a new Correct with an equal location is
     * not emitted again.
     */
    private fun setCurrentStatus(status: LocationStatus) {
        if (currentLocationStatus != status) {
            currentLocationStatus = status
            locationStatusObservable.onNext(status)
        }
    }

    /**
     * Example: with maxDelayMills 10000 and the last correct fix 4000 ms old, the delay is 6000
     * ms, and a later call replaces the pending status. With no correct fix, the device uptime is
     * subtracted, which usually gives a negative delay and an immediate status change.
     */
    private fun setPendingStatus(status: LocationStatus) {
        pendingLocationStatus = status
        pendingHandler.removeCallbacks(pendingStatusRunnable)
        val delay = maxDelayMills - ((SystemClock.elapsedRealtimeNanos() - (lastCorrectLocation?.elapsedRealtimeNanos ?: 0L)) / 1000000L)
        if (delay <= 0L) {
            setCurrentStatus(status)
        } else {
            pendingHandler.postDelayed(pendingStatusRunnable, delay)
        }
    }

    private fun setIfNearToTask(location: Location) {
        if (taskPoint != null && !(taskPoint.distanceTo(location) <= maximumTaskDistance)) {
            setPendingStatus(LocationStatus.TooFarFromTaskPoint(taskPoint.distanceTo(location).toDouble()))
        }
    }

    /**
     * Unlike the offline branch, this also moves the status to Correct.
     */
    private fun setCorrectLocation(location: Location) {
        lastCorrectLocation = location
        correctLocationObservable.onNext(location)
        setCurrentStatus(LocationStatus.Correct(location))
    }

    /**
     * Flow: mock check, then connectivity, then order, accuracy and distance checks, then the
     * expiry timers are reset. The fix is always forwarded to locationObservable at the end.
     */
    override fun onLocationChanged(location: Location) {
        if (areLocationsRequired) {
            if (isMocked(location)) {
                setPendingStatus(LocationStatus.LocationMocked)
            } else {
                // Offline, a fresh good fix is still published as correct, but the status stays on
                // the pending WithoutNetworkConnection.
                if (!hasNetworkConnection()) {
                    setPendingStatus(LocationStatus.WithoutNetworkConnection)
                    if ((lastGotLocation?.elapsedRealtimeNanos
                                    ?: 0L) < location.elapsedRealtimeNanos) {
                        lastGotLocation = location
                        // A positive getDefaultStatusDelayMills means the fix is younger than
                        // maxDelayMills.
                        if (isAccuracySatisfactory(location) && isNearToTask(location) && getDefaultStatusDelayMills(location) > 0L) {
                            lastCorrectLocation = location
                            correctLocationObservable.onNext(location)
                        }
                    }
                } else if (((lastGotLocation?.elapsedRealtimeNanos
                                ?: 0L) < location.elapsedRealtimeNanos)) {
                    lastGotLocation = location
                    if (!isAccuracySatisfactory(location)) {
                        // Low accuracy is reported only when there is no correct fix or isOld
                        // reports it stale, so a poor fix does not override a good one that is
                        // still valid.
                        if (lastCorrectLocation == null || lastCorrectLocation!!.isOld(maxDelayMills)) {
                            setPendingStatus(LocationStatus.LowAccuracy(location.accuracy.toDouble()))
                        }
                    } else if (!isNearToTask(location)) {
                        if (taskPoint == null) {
                            setPendingStatus(LocationStatus.TooFarFromTaskPoint(-1.0))
                        } else {
                            val distance = taskPoint.distanceTo(location)
                            setPendingStatus(LocationStatus.TooFarFromTaskPoint(distance.toDouble()))
                        }
                    } else if (getDefaultStatusDelayMills(location) > 0L) {
                        setCorrectLocation(location)
                    }
                    // Each fresh online fix restarts the expiry timers. Example: with
                    // maxDelayMills 10000 and a fix 3000 ms old, lastCorrectLocation is cleared
                    // and the status returns to waiting after 7000 ms. A fix already past its
                    // limit switches to waiting at once and cancels any pending status.
                    pendingHandler.removeCallbacks(defaultStatusRunnable)
                    val delay = getDefaultStatusDelayMills(location)
                    if (delay <= 0L) {
                        pendingHandler.removeCallbacks(pendingStatusRunnable)
                        setCurrentStatus(waitingStatus)
                    } else {
                        pendingHandler.removeCallbacks(removeCorrectLocation)
                        pendingHandler.postDelayed(removeCorrectLocation, delay)
                        pendingHandler.postDelayed(defaultStatusRunnable, delay)
                    }
                }
            }
        } else {
            // Here the only requirement is that the fix is not mocked. The correct location is
            // cleared once this fix exceeds maxDelayMills.
            if (!isMocked(location)) {
                lastGotLocation = location
                setCorrectLocation(location)
                pendingHandler.removeCallbacks(removeCorrectLocation)
                pendingHandler.postDelayed(removeCorrectLocation, getDefaultStatusDelayMills(location))
            }
        }
        locationObservable.onNext(location)
    }

    /**
     * Remaining lifetime of a fix in milliseconds. Example: with maxDelayMills 5000 and a fix
     * taken 2000 ms ago, it returns 3000, and the result is negative once the fix is older than
     * the limit.
     */
    fun getDefaultStatusDelayMills(location: Location): Long {
        return maxDelayMills - ((SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1000000L)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    /**
     * Cancels the pending fall-back to waiting and queues waiting through the usual delay, so a
     * valid correct fix keeps its status until it expires.
     */
    override fun onProviderEnabled(provider: String) {
        pendingHandler.removeCallbacks(defaultStatusRunnable)
        setPendingStatus(waitingStatus)
    }

    /**
     * Disabling one provider changes nothing while another usable provider is still enabled.
     */
    override fun onProviderDisabled(provider: String) {
        if (!getHasAvailableProviders()) {
            pendingHandler.removeCallbacks(defaultStatusRunnable)
            setPendingStatus(disabledStatus)
        }
    }

}
