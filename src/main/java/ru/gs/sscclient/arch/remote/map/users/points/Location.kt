/*
 * Gson model of one location record, with an active flag, date, latitude, longitude, user id,
 * direction and speed, each bound to its JSON key.
 */
package ru.gs.sscclient.arch.remote.map.users.points

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("date")
    val date: Long,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("direction")
    val direction: Int,
    @SerializedName("speed")
    val speed: Int
)
