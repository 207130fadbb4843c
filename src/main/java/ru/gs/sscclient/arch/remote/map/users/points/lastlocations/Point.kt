/*
 * Gson model with the same fields and JSON keys as Location in the points package, kept as a
 * separate type that is nested in this package's User.
 */
package ru.gs.sscclient.arch.remote.map.users.points.lastlocations

import com.google.gson.annotations.SerializedName

data class Point(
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
