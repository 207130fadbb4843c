/*
 * Gson model that maps the JSON key "monitoring_modes" to a nullable MonitoringModes object.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

import ru.gs.sscclient.arch.remote.flexible.monitoring.MonitoringModes

data class Geolocation(
    @SerializedName("monitoring_modes") val monitoringModes: MonitoringModes?
)
