/*
 * Gson-mapped group entry; only id is var, so it can be reassigned after parsing while name, order
 * and system stay fixed.
 */
package ru.gs.sscclient.arch.remote.map.layers.groups

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("system")
    val system: Boolean
)
