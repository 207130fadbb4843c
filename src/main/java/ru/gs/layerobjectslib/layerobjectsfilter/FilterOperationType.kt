/*
 * Comparisons offered to filter values, which write type, not the enum name, into the query.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * A comparison in the filter query; type is the operator as written in the query.
 */
enum class FilterOperationType(val type: String) {
    LIKE("like"),
    IN("in"),
    EQUAL("="),
    GREATER(">"),
    LESS("<")
}
