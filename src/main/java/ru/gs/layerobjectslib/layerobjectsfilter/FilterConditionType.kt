/*
 * Two join words with no data; a FilterSetup holds one as its condition.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * How parts of a filter are joined; the name is the word put between them.
 */
enum class FilterConditionType {
    AND,
    OR
}
