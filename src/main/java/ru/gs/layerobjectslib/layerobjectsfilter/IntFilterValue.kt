/*
 * Builds a comparison part for a whole-number field, storing any text and parsing it as a Long
 * only in getComponentOfUrl.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * A whole-number field compared with =, > or <; a blank value adds nothing to the query.
 */
open class IntFilterValue(
    filterKey: String, filterValueName: String
) : FilterValueImpl<Long>(filterKey, filterValueName) {
    override val type: FieldType
        get() = FieldType.Integer

    override var currentOperation: FilterOperationType = FilterOperationType.EQUAL

    override fun getOperationTypes(): List<FilterOperationType> {
        return listOf(FilterOperationType.EQUAL, FilterOperationType.GREATER, FilterOperationType.LESS)
    }

    override fun updateValueFrom(string: String) {
        value = string
    }

    override fun getComponentOfUrl(): String {
        // Example: key floors, GREATER and ' 12 ' give (floors > 12); '12.5', or a number past the
        // Long range, gives ''.
        val number = value.trim().toLongOrNull() ?: return ""
        return "(" + filterKey + " " + currentOperation.type + " " + number + ")"
    }

    override fun copy(): FilterValue {
        // A subclass that doesn't override copy gets back a plain IntFilterValue.
        return IntFilterValue(filterKey, filterValueName).apply {
            updateValueFrom(this@IntFilterValue.value)
            currentOperation = this@IntFilterValue.currentOperation
        }
    }
}
