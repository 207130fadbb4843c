/*
 * Gson model of one "visible" flag; nullable, so absent differs from false.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("visible") val visible: Boolean?
)
