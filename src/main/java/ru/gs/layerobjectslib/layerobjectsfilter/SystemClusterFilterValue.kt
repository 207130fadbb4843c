/*
 * Organization filter value that differs from SystemOrgFilterValue only in reporting the
 * Systemcluster field type. Its IN-only operation and its query fragment are inherited.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

import ru.gs.layerobjectslib.models.ReferenceValue

class SystemClusterFilterValue(
    filterKey: String,
    filterValueName: String,
    fieldValues: List<ReferenceValue>,
): SystemOrgFilterValue(filterKey,filterValueName,fieldValues) {
    override val type: FieldType
        get() = FieldType.Systemcluster

    /**
     * Overridden so the copy stays a SystemClusterFilterValue; the same fieldValues list is passed
     * to it.
     */
    override fun copy(): FilterValue {
        return SystemClusterFilterValue(filterKey, filterValueName, fieldValues).apply {
            updateValueFrom(this@SystemClusterFilterValue.value)
            currentOperation = this@SystemClusterFilterValue.currentOperation
        }
    }
}
