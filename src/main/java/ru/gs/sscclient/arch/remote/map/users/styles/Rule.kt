/*
 * Holds one color rule read from JSON: a time threshold in seconds, start and end colors, and a
 * label.
 */
package ru.gs.sscclient.arch.remote.map.users.styles

import com.google.gson.annotations.SerializedName

/**
 * isActive defaults to false only when label equals the no-data text, so a null label counts as
 * active.
 */
data class Rule (
    @SerializedName("beforeSec")
    val beforeTime: Long,
    @SerializedName("endColor")
    val endColor: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("startColor")
    val startColor: String,
    val isDefault: Boolean = false,
    val isActive: Boolean = label != "Нет данных",
    val isEditable: Boolean = false
)
