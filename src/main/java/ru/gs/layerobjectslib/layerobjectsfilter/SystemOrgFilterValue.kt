/*
 * Integer filter value whose only operation is IN and whose key is written in double quotes in the
 * query fragment. fieldValues keeps the ReferenceValue list given at construction and is passed on
 * to copies.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

import ru.gs.layerobjectslib.models.ReferenceValue

open class SystemOrgFilterValue(
    filterKey: String, filterValueName: String,
    val fieldValues: List<ReferenceValue>
) : IntFilterValue(filterKey, filterValueName) {
    override val type: FieldType
        get() = FieldType.Systemorg

    override var currentOperation: FilterOperationType = FilterOperationType.IN


    override fun getOperationTypes(): List<FilterOperationType> {
        return listOf(FilterOperationType.IN)
    }

    /**
     * With key org and value 5 the fragment is ("org" followed by the operation's type and (5)); a
     * null value gives an empty fragment.
     */
    override fun getComponentOfUrl(): String {
        return if (value != null) {
            "(\"" + filterKey + "\" " + currentOperation.type + " (" + value.toString() + "))"
        } else {
            ""
        }
    }

    override fun copy(): FilterValue {
        return SystemOrgFilterValue(filterKey, filterValueName, fieldValues).apply {
            updateValueFrom(this@SystemOrgFilterValue.value)
            currentOperation = this@SystemOrgFilterValue.currentOperation
        }
    }
}
