/*
 * Gson wrapper for the points list; it is null when the key is absent.
 */
package ru.gs.sscclient.arch.remote.map.users.points

import com.google.gson.annotations.SerializedName

data class LivePointsResponse(
    @SerializedName("points")
    val points: List<Point>?
)
