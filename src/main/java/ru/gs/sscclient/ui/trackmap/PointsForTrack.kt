/*
 * Plain value holder for a track point's address, control flag, date, distance and coordinates.
 */
package ru.gs.sscclient.ui.trackmap

data class PointsForTrack(
        val address: String,
        val isControl: Boolean,
        val data: Long,
        val distance: Double,
        val lat: Double,
        val lng: Double
)
