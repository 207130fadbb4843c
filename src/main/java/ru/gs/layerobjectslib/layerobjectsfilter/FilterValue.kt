/*
 * Declares one field condition. The shown implementations store any text and parse it only when
 * building the query part, and copy carries the value and operation over so an applied snapshot
 * stays apart from later edits.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * One condition on one field: the field key, its shown name, the chosen operation and the value
 * as text (dates as epoch milliseconds).
 */
interface FilterValue {
    val filterKey: String
    val filterValueName: String
    val type: FieldType
    var currentOperation: FilterOperationType
    val allOperationTypes: List<FilterOperationType>
    val value: String

    fun updateValueFrom(string: String)

    fun updateCurrentOperationWith(operationType: FilterOperationType)

    /**
     * This condition as a part of the request query; empty when it adds nothing.
     */
    fun getComponentOfUrl(): String

    fun copy(): FilterValue
}
