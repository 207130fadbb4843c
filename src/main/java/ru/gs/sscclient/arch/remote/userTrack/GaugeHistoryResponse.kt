/*
 * History reply where Gson maps the JSON items array onto the gauges list.
 */
package ru.gs.sscclient.arch.remote.userTrack

import com.google.gson.annotations.SerializedName
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge

data class GaugeHistoryResponse(
        @SerializedName("items")
        val gauges: List<Gauge>
)
