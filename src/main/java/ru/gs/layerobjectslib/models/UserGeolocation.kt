/*
 * Holds a latitude and longitude pair with its location time in seconds.
 */
package ru.gs.layerobjectslib.models

data class UserGeolocation(
    val lat: Double,
    val lon: Double,
    val locationTimeSec: Long
)
