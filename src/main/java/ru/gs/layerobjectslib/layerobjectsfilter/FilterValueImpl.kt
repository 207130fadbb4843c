/*
 * Shared base of the field conditions: keeps the key, shown name and text value, which starts
 * empty, and leaves type and parsing to subclasses.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * Base of the filter values; T is the kind of value the field holds, kept as text in [value].
 */
abstract class FilterValueImpl<T>(
    override val filterKey: String,
    override val filterValueName: String
) : FilterValue {

    override var value: String = ""

    /**
     * Recomputed on every read by calling getOperationTypes.
     */
    override val allOperationTypes: List<FilterOperationType>
        get() = getOperationTypes()

    protected abstract fun getOperationTypes(): List<FilterOperationType>

    override fun updateCurrentOperationWith(operationType: FilterOperationType) {
        currentOperation = operationType
    }
}
