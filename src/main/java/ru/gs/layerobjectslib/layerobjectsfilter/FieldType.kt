/*
 * Field kinds with no data of their own; IntFilterValue reports Integer, and DateFilterValue
 * reports Date or DateTime.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * The kind of field a filter value works on; it decides the editor shown and the query form.
 */
enum class FieldType {
    Bool,
    StringLiteral,
    Systemcluster,
    Systemorg,
    Integer,
    Float,
    Date,
    DateTime
}
