/*
 * Holds one block of Android monitoring settings read from JSON with Gson. Each property is bound
 * to its JSON key by @SerializedName, so a Kotlin name may differ from its key, as isDefault does
 * for the key default. Every property is nullable, so a key absent from the payload leaves null
 * and each caller must choose its own fallback.
 */
package ru.gs.sscclient.arch.remote.flexible.monitoring

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, two instances with equal values compare equal, and copy can replace single
 * settings while keeping the rest; provider arrives as a nested Provider object parsed from the
 * same JSON.
 */
data class Android(
    @SerializedName("description")
    val description: String?,
    @SerializedName("distanceIntWithoutAr")
    val distanceIntWithoutAr: Int?,
    @SerializedName("fastActDistanceInt")
    val fastActDistanceInt: Int?,
    @SerializedName("fastActTimeInt")
    val fastActTimeInt: Int?,
    @SerializedName("geoFenceRadius")
    val geoFenceRadius: Int?,
    @SerializedName("inPlaceAreaForSleepThreshold")
    val inPlaceAreaForSleepThreshold: Int?,
    @SerializedName("locationSendingInterval")
    val locationSendingInterval: Int?,
    @SerializedName("maxAccuracyError")
    val maxAccuracyError: Int?,
    @SerializedName("maxPlaceRadiusForGeoFence")
    val maxPlaceRadiusForGeoFence: Int?,
    @SerializedName("provider")
    val provider: Provider?,
    @SerializedName("stillToSleepThreshold")
    val stillToSleepThreshold: Int?,
    @SerializedName("timeIntWithoutAr")
    val timeIntWithoutAr: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("useActivityRecognition")
    val useActivityRecognition: Boolean?,
    @SerializedName("useGeoFence")
    val useGeoFence: Boolean?,
    @SerializedName("usePlacesForSleep")
    val usePlacesForSleep: Boolean?,
    @SerializedName("walkingActDistanceInt")
    val walkingActDistanceInt: Int?,
    @SerializedName("walkingActTimeInt")
    val walkingActTimeInt: Int?,
    @SerializedName("default")
    val isDefault: Boolean?,
    @SerializedName("hardLevel")
    val hardLevel: Int?,
    @SerializedName("automapDaemonPort")
    val automapDaemonPort: Int?,
    @SerializedName("automapDaemonHost")
    val automapDaemonHost: String?
)
