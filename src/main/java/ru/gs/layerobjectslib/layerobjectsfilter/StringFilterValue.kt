/*
 * Text filter value that turns its key, operation and text into a query fragment. It offers only
 * LIKE, the default, and IN.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

open class StringFilterValue(
    filterKey: String, filterValueName: String
) : FilterValueImpl<String>(filterKey, filterValueName) {
    override val type: FieldType
        get() = FieldType.StringLiteral

    override var currentOperation: FilterOperationType = FilterOperationType.LIKE

    override protected fun getOperationTypes(): List<FilterOperationType> {
        return listOf(
            FilterOperationType.LIKE,
            FilterOperationType.IN
        )
    }

    override fun updateValueFrom(string: String) {
        value = string
    }

    /**
     * A null value gives an empty fragment, which the configuration then drops. For example, the
     * text O'Neil under LIKE becomes '%o''neil%'.
     */
    override fun getComponentOfUrl(): String {
        return if (value != null) {
            // IN matches the exact quoted text; LIKE lowercases the field and the text, and wraps
            // the text in % for a substring match.
            if (currentOperation == FilterOperationType.IN) {
                "(" + filterKey + " " + currentOperation.type + " ('" + quoteLiteral(value.toString()) + "'))"
            } else {
                "(strToLowerCase(" + filterKey + ") " + currentOperation.type + " '%" + quoteLiteral(value.toString().lowercase()) + "%')"
            }
        } else {
            ""
        }
    }

    /**
     * Doubles each single quote so the text cannot end the quoted literal early, for example it's
     * becomes it''s.
     */
    private fun quoteLiteral(text: String): String {
        return text.replace("'", "''")
    }

    /**
     * The copy is a new instance that carries over the value and operation. Subclasses override
     * copy so that a copy keeps their own type.
     */
    override fun copy(): FilterValue {
        return StringFilterValue(filterKey, filterValueName)
            .apply {
                updateValueFrom(this@StringFilterValue.value)
                currentOperation = this@StringFilterValue.currentOperation
            }
    }
}
