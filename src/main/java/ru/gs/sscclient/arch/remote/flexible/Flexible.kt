/*
 * Gson model of a JSON object whose only key, "configuration", may be null.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class Flexible(
    @SerializedName("configuration") val configuration: Configuration?
)
