/*
 * Turns a reference value row into ReferenceValue(value, valueName), dropping the field name,
 * account and layer columns.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.ReferenceValue

internal object ReferenceValueMapper: (String, String, String, Long, Long) -> ReferenceValue {
    override fun invoke(fieldName: String, valueName: String, value: String, accId: Long, layerId: Long): ReferenceValue {
        return ReferenceValue(value,valueName)
    }

}
