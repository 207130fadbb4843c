/*
 * Mutable schedule time entry, mapped by Gson and Java-Serializable, pairing an id and on flag
 * with a Long time.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Time(
    @SerializedName("id")
    var id: Long,
    @SerializedName("on")
    var on: Boolean,
    @SerializedName("time")
    var time: Long
) : Serializable
