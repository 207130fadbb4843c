/*
 * Matches ActivityTypeFast field for field: three nullable integers that Gson fills from JSON keys
 * of the same name.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class ActivityTypeSlow(
    @SerializedName("desiredAccuracy")
    val desiredAccuracy: Int?,
    @SerializedName("distanceFilter")
    val distanceFilter: Int?,
    @SerializedName("headingFilter")
    val headingFilter: Int?
)
