/*
 * Serializable code and display-name pair, read from and written to the refValue and refValueName
 * keys.
 */
package ru.gs.layerobjectslib.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferenceValue(
    @SerialName("refValue") val value: String,
    @SerialName("refValueName") val valueName: String
) {
    /**
     * Shows only the display name, so string conversions show the label and never the code.
     */
    override fun toString() = valueName
}
