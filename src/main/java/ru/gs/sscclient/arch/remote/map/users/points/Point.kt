/*
 * Gson model that pairs a Location with the User it belongs to.
 */
package ru.gs.sscclient.arch.remote.map.users.points

import com.google.gson.annotations.SerializedName

data class Point(
    @SerializedName("location")
    val location: Location,
    @SerializedName("user")
    val user: User
)
