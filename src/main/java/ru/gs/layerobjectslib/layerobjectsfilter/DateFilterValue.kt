/*
 * Turns a date field condition into a query part. The text given to updateValueFrom is stored as
 * is and is parsed as epoch milliseconds only when getComponentOfUrl runs.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A date or date-time field; the value is epoch milliseconds and goes into the query as an ISO
 * 8601 UTC text, e.g. '2021-06-02T10:00:00Z'.
 */
class DateFilterValue(
    filterKey: String,
    filterValueName: String,
    override val type: FieldType = FieldType.Date
) : FilterValueImpl<Long>(filterKey, filterValueName) {

    /**
     * A new value starts at GREATER.
     */
    override var currentOperation: FilterOperationType = FilterOperationType.GREATER

    override fun getOperationTypes(): List<FilterOperationType> {
        return listOf(FilterOperationType.GREATER, FilterOperationType.LESS)
    }

    override fun updateValueFrom(string: String) {
        value = string
    }

    override fun getComponentOfUrl(): String {
        // Blank or non-numeric text gives an empty part, so the value adds no condition.
        val millis = value.trim().toLongOrNull() ?: return ""
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Example: key created, GREATER and value 0 give (created > '1970-01-01T00:00:00Z'); the
        // UTC zone keeps the text the same on every device.
        return "(" + filterKey + " " + currentOperation.type + " '" + format.format(Date(millis)) + "')"
    }

    override fun copy(): FilterValue {
        return DateFilterValue(filterKey, filterValueName, type).apply {
            updateValueFrom(this@DateFilterValue.value)
            currentOperation = this@DateFilterValue.currentOperation
        }
    }
}
