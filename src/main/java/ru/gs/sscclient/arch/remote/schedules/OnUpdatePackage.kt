/*
 * Gson writes scheduleId under its property name and the flag under "on".
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class OnUpdatePackage(val scheduleId: Long, @SerializedName("on") var on: Boolean)
