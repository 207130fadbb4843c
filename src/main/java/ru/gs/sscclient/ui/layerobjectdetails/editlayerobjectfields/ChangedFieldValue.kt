/*
 * Holds one pending edited value for a field key; the value may be null.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

data class ChangedFieldValue(
    val keyName: String,
    val value: String?
)
