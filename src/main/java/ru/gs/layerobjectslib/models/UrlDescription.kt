/*
 * Serializable link description whose JSON keys are "description" and "url", with identifier
 * optional and defaulting to null.
 */
package ru.gs.layerobjectslib.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UrlDescription(
    @SerialName("description")
    val name: String,
    @SerialName("url")
    val url: String,
    val identifier: Long? = null
)
