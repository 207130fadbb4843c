/*
 * Gson model that joins a user id with that user's Point.
 */
package ru.gs.sscclient.arch.remote.map.users.points.lastlocations

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: Int,
    @SerializedName("point")
    val point: Point
)
