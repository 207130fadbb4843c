/*
 * Gson-mapped rectangle bounds read from the JSON keys maxX, maxY, minX and minY, plus a
 * projection string.
 */
package ru.gs.sscclient.arch.remote.map.layers.groups

import com.google.gson.annotations.SerializedName

data class Extent(
    @SerializedName("maxX")
    val maxX: Double,
    @SerializedName("maxY")
    val maxY: Double,
    @SerializedName("minX")
    val minX: Double,
    @SerializedName("minY")
    val minY: Double,
    @SerializedName("projection")
    val projection: String
)
