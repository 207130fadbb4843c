/*
 * Named, numbered map entry from JSON that wraps one Extent holding its bounds.
 */
package ru.gs.sscclient.arch.remote.map.layers.groups

import com.google.gson.annotations.SerializedName

data class MapExtent(
    @SerializedName("extent")
    val extent: Extent,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
