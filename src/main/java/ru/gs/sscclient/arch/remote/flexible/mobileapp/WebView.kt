/*
 * Gson-mapped web view entry with an enabled flag, its labels and a URL template.
 */
package ru.gs.sscclient.arch.remote.flexible.mobileapp

import com.google.gson.annotations.SerializedName

/**
 * The singular JSON key label fills the labels list.
 */
data class WebView(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("label")
    val labels: List<Label>,
    @SerializedName("urlTemplate")
    val urlTemplate: String?
)
