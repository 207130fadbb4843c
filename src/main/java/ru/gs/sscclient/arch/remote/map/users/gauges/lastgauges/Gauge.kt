/*
 * Gson-mapped reading for a user's port with an analog value and a timestamp in seconds, exposed
 * in milliseconds through HasDate.
 */
package ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges

import com.google.gson.annotations.SerializedName

import ru.gs.sscclient.ui.trackmap.HasDate

data class Gauge(
        @SerializedName("analog_value")
        var analogValue: Double,
        @SerializedName("date")
        var date: Long,  // Unix time in seconds
        @SerializedName("name")
        val name: String,
        @SerializedName("port")
        val port: Int,
        @SerializedName("user_id")
        val userId: Int
) : HasDate {
    /**
     * Computed on every read, so a reassigned date shows up at once; e.g. 1234 gives 1234000.
     */
    override val dateInMills: Long get() {
        return date * 1000
    }

}
