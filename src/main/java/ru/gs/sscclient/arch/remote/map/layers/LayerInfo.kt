/*
 * Ties a layer's id and name to its Info settings and its list of Field entries.
 */
package ru.gs.sscclient.arch.remote.map.layers

import com.google.gson.annotations.SerializedName

data class LayerInfo(
    @SerializedName("fields") val fields: List<Field>,
    @SerializedName("id") val id: Int,
    @SerializedName("info") val info: Info,
    @SerializedName("name") val name: String
)
