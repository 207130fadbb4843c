package ru.gs.sscclient.ui.base.map.users

/**
 * Last known location of a map user; date holds milliseconds (0 when there is no point).
 * lat and lon are mutable, MapMobileUser.position writes them in place.
 */
data class UserLocation(
    val active: Boolean,
    val date: Long,
    var lat: Double,
    var lon: Double,
    val userId: Int
)
