/*
 * Gson model of three nullable integer settings read from JSON keys of the same name. A missing
 * key leaves its field null.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class ActivityTypeFast(
    @SerializedName("desiredAccuracy")
    val desiredAccuracy: Int?,
    @SerializedName("distanceFilter")
    val distanceFilter: Int?,
    @SerializedName("headingFilter")
    val headingFilter: Int?
)
