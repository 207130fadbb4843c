/*
 * Immutable pair of a field key name and an associated string.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

data class BooleanFieldValueParameter(
    val keyName: String,
    val string: String
)
