/*
 * Carries one layer's request settings read by Gson: requestUrl, service, style and typeName
 * strings, an integer tileSize and a poly flag.
 */
package ru.gs.sscclient.arch.remote.map.layers

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("id") val id: Int,
    @SerializedName("poly") val poly: Boolean,
    @SerializedName("requestUrl") val requestUrl: String,
    @SerializedName("service") val service: String,
    @SerializedName("style") val style: String,
    @SerializedName("tileSize") val tileSize: Int,
    @SerializedName("typeName") val typeName: String
)
