/*
 * Wraps one GPS fix in an RxJava Single. Subscribing registers a location listener, and the first
 * fix succeeds with its time and its offset from the device clock. Disposing the Single, or the
 * provider being switched off, unregisters the listener. The callbacks run on the main looper.
 */
package com.draralor.accuratetime.time.timeproviders

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.draralor.accuratetime.time.model.Time
import com.draralor.accuratetime.time.model.TimeFrom
import io.reactivex.Single

/**
 * Takes the time of the next GPS fix: a GPS location carries the satellite UTC time. Fails when
 * GPS is off or the location permission is missing.
 */
class GeoLocationTime(context: Context) {

    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    fun getUtcTime(): Single<Time> = Single.create { emitter ->
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            emitter.onError(IllegalStateException("GPS provider is disabled"))
            return@create
        }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Unregisters on the first fix, so each subscription takes exactly one value.
                locationManager.removeUpdates(this)
                val delta = location.time - System.currentTimeMillis()
                emitter.onSuccess(Time(location.time, TimeFrom.GPS, delta))
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {
                locationManager.removeUpdates(this)
                // Uses tryOnError because the Single may already have finished; a plain onError
                // after that would go to RxJava's global error handler.
                emitter.tryOnError(IllegalStateException("GPS provider was disabled"))
            }
        }
        try {
            // A zero interval and a zero distance ask for a fix as soon as one exists. Passing the
            // main looper lets this be called from any subscribing thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
            emitter.setCancellable { locationManager.removeUpdates(listener) }
        } catch (e: SecurityException) {
            emitter.onError(e)
        }
    }
}
