/*
 * Describes one field entry of a layer, read by Gson: an id, three name strings, a type string, an
 * order and flags.
 */
package ru.gs.sscclient.arch.remote.map.layers

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by reflection, so a missing JSON key can leave a non-null property null.
 */
data class Field(
    @SerializedName("htmlEscape") val htmlEscape: Boolean,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("nameRu") val nameRu: String,
    @SerializedName("order") val order: Int,
    @SerializedName("popupView") val popupView: Boolean,
    @SerializedName("reference") val reference: Boolean,
    @SerializedName("rusName") val rusName: String,
    @SerializedName("title") val title: Boolean,
    @SerializedName("type") val type: String,
    @SerializedName("view") val view: Boolean
)
