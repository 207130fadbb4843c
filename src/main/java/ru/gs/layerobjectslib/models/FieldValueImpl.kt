/*
 * Stores a field's value, turning null or blank server strings such as "  " into null.
 */
package ru.gs.layerobjectslib.models

class FieldValueImpl(
    override val keyName: String,
    serverValue: String?,
    override var modified: Boolean = false
) : FieldValue {
    override var value: String? = blankToNull(serverValue)

    private fun blankToNull(v: String?): String? =
        if (v == null || v.isBlank()) null else v
}
