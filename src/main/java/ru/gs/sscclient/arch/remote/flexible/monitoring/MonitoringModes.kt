/*
 * Groups monitoring configurations by platform under the "android" and "iOS" JSON keys.
 */
package ru.gs.sscclient.arch.remote.flexible.monitoring

import com.google.gson.annotations.SerializedName

data class MonitoringModes(
    @SerializedName("android")
    val android: List<Android>?,
    @SerializedName("iOS")
    val iOS: List<IOS>?
)
