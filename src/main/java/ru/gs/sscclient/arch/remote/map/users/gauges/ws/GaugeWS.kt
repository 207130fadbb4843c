/*
 * Gson model of one gauge reading parsed from JSON.
 */
package ru.gs.sscclient.arch.remote.map.users.gauges.ws

import com.google.gson.annotations.SerializedName

data class GaugeWS(
    @SerializedName("analog_value")
    val analogValue: Double,
    @SerializedName("date")
    val date: Long,
    @SerializedName("port")
    val port: Int,
    @SerializedName("user_id")
    val userId: Int
) {
    /**
     * Multiplies date by 1000, so 1500 becomes 1500000, which the name treats as milliseconds.
     */
    fun getDateInMills(): Long {
        return date * 1000
    }
}
