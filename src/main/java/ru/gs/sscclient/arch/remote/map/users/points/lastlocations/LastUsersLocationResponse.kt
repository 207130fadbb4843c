/*
 * Gson response holding a users list, where each User carries one Point.
 */
package ru.gs.sscclient.arch.remote.map.users.points.lastlocations

import com.google.gson.annotations.SerializedName

data class LastUsersLocationResponse(
    @SerializedName("users")
    val users: List<User>
)
