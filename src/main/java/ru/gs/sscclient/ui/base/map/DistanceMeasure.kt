/*
 * Computes straight-line distances with Location.distanceTo and formats them in metres or
 * kilometres with Russian unit labels. The instance method measures between two given points. The
 * companion versions measure to MyApp's last known location and return null when there is none.
 */
package ru.gs.sscclient.ui.base.map

import android.content.Context
import android.location.Location

import ru.gs.sscclient.MyApp

class DistanceMeasure(private val context:Context) {

    /**
     * Both Location objects get an empty provider name and exist only to call distanceTo, which
     * returns metres.
     */
    fun getDistanceToPointText(latPlacemark: Double, longPlacemark: Double, latMe: Double, longMe: Double): String {
        val locationOfPin = Location("")
        locationOfPin.latitude = latPlacemark
        locationOfPin.longitude = longPlacemark
        val locationOfMe = Location("")
        locationOfMe.latitude = latMe
        locationOfMe.longitude = longMe
        val distance = locationOfPin.distanceTo(locationOfMe)
        return getStringForDistance(distance)
    }

    companion object {

        fun getDistanceToMeText(latPlacemark: Double, longPlacemark: Double): String? {
            val locationOfPlacemark = Location("")
            locationOfPlacemark.latitude = latPlacemark
            locationOfPlacemark.longitude = longPlacemark
            val source = MyApp.getLastKnownLocation()
            if (source != null) {
                val distance = locationOfPlacemark.distanceTo(source)
                return getStringForDistance(distance)
            } else {
                return null
            }
        }

        /**
         * Same lookup as getDistanceToMeText, but it returns raw metres instead of text.
         */
        fun getDistanceToMe(latPlacemark: Double, longPlacemark: Double): Float? {
            val locationOfPlacemark = Location("")
            locationOfPlacemark.latitude = latPlacemark
            locationOfPlacemark.longitude = longPlacemark
            val source = MyApp.getLastKnownLocation()
            if (source != null) {
                val distance = locationOfPlacemark.distanceTo(source)
                return distance
            } else {
                return null
            }
        }

        /**
         * Below 1000 it shows metres with one decimal, below 10 km kilometres with one decimal,
         * and otherwise whole kilometres. So 850 gives "850.0 м", 2500 gives "2.5 км" and 12400
         * gives "12 км". The default locale may format the decimal point as a comma.
         */
        fun getStringForDistance(distance: Float): String {
            val s: String
            val m = 1000f
            if (distance < m) {
                s = String.format("%.1f м", distance)
            }
            else {
                val km = distance/m
                if (km < 10) {
                    s = String.format("%.1f км", km)
                }
                else {
                    s = String.format("%.0f км", km)
                }
            }
            return s
        }

    }

}
