/*
 * Carries a provider's mode and type strings, each null when absent from the JSON.
 */
package ru.gs.sscclient.arch.remote.flexible.monitoring

import com.google.gson.annotations.SerializedName

data class Provider(
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("type")
    val type: String?
)
