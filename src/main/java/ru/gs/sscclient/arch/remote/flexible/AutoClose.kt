/*
 * Gson wrapper for the nullable "on" flag inside the auto_close section.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class AutoClose(
    @SerializedName("on")
    val on: Boolean?
)
