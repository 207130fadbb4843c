/*
 * Wrapper holding the Gauge readings parsed from the JSON "items" array.
 */
package ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges

import com.google.gson.annotations.SerializedName

data class LastGaugesResponse(
        @SerializedName("items")
        val items: List<Gauge>
)
