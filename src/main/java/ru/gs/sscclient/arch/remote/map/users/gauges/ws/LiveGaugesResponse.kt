/*
 * Gson wrapper for the gauges list; it is null when the key is absent.
 */
package ru.gs.sscclient.arch.remote.map.users.gauges.ws

import com.google.gson.annotations.SerializedName

data class LiveGaugesResponse(
    @SerializedName("gauges")
    val gauges: List<GaugeWS>?
)
