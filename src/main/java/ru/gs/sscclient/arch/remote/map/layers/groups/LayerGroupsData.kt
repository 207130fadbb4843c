/*
 * Top-level body: the "groups" list plus one MapExtent read from "mapExtent".
 */
package ru.gs.sscclient.arch.remote.map.layers.groups

import com.google.gson.annotations.SerializedName

data class LayerGroupsData(
    @SerializedName("groups")
    val groups: List<Group>,
    @SerializedName("mapExtent")
    val mapExtent: MapExtent
)
