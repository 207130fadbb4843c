/*
 * Holds a field's original and changed values; either may be null.
 */
package ru.gs.sscclient.ui.layerobjectdetails

data class DiffValue(
        val originalValue: String?,
        val changedValue: String?
)
