/*
 * Holds text tagged with a language; defaults apply only when keys are absent.
 */
package ru.gs.sscclient.arch.remote.flexible.mobileapp

import com.google.gson.annotations.SerializedName

data class Label(
    @SerializedName("lang")
    val lang: String? = "en",
    @SerializedName("text")
    val text: String? = "Not translated"
)
