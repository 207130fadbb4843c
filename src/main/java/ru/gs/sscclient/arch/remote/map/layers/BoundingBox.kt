/*
 * Holds one rectangle read by Gson: minimum and maximum x and y values plus a crs string.
 */
package ru.gs.sscclient.arch.remote.map.layers

import com.google.gson.annotations.SerializedName

data class BoundingBox(
    @SerializedName("crs") val crs: String,
    @SerializedName("maxx") val maxx: Double,
    @SerializedName("maxy") val maxy: Double,
    @SerializedName("minx") val minx: Double,
    @SerializedName("miny") val miny: Double
)
