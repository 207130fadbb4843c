/*
 * Contract for a map track point: its address, control flag, raw date value, distance, coordinates
 * and device status values.
 */
package ru.gs.sscclient.ui.trackmap

interface BaseTrackPoint {
    val address: String
    val isControl: Boolean
    val data: Long
    val distance: Double
    val lat: Double
    val lng: Double
    var batteryPercentage: Int
    var locationAccuracy: Int
    var hasInternet: Int
}
