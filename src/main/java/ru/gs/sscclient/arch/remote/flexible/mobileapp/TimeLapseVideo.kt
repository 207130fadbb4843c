/*
 * Gson-mapped time-lapse settings covering recording and playback frame rates, quality, and
 * location capture limits.
 */
package ru.gs.sscclient.arch.remote.flexible.mobileapp

import com.google.gson.annotations.SerializedName

/**
 * recFPS is a Double while playFPS is an Int, so only the recording rate can be fractional.
 */
data class TimeLapseVideo(
    @SerializedName("rec_fps")
    val recFPS: Double?,
    @SerializedName("play_fps")
    val playFPS: Int?,
    @SerializedName("quality")
    val quality: Int?,
    @SerializedName("location_enabled")
    val locationEnabled: Boolean?,
    @SerializedName("location_max_accuracy")
    val locationMaxAccuracy: Int?,
    @SerializedName("location_min_distance")
    val locationMinDistance: Int?
)
