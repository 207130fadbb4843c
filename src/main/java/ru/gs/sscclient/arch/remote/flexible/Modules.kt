/*
 * Gson model of five on/off JSON flags, each key spelled the same as its property; Boolean? lets a
 * missing flag stay null rather than false.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class Modules(
    @SerializedName("activityUpdates") val activityUpdates: Boolean?,
    @SerializedName("locationUpdates") val locationUpdates: Boolean?,
    @SerializedName("significant") val significant: Boolean?,
    @SerializedName("sleepRegions") val sleepRegions: Boolean?,
    @SerializedName("visits") val visits: Boolean?
)
