/*
 * Gson model of the user inside a point, with its id and organization id.
 */
package ru.gs.sscclient.arch.remote.map.users.points

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: Int,
    @SerializedName("organization_id")
    val organizationId: Int
)
