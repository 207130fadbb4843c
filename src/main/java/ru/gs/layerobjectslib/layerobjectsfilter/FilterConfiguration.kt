/*
 * Declares one filter group whose values are edited by index and turned into one query string;
 * copy lets LayerObjectsFilter keep an applied snapshot apart from the edited group.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * A group of filter values joined by one condition.
 */
interface FilterConfiguration {
    val id: Long
    val displayedValues: MutableList<FilterValue>

    fun appendNewFilter(value: FilterValue)

    fun copy(): FilterConfiguration

    fun getAllConditions(): List<FilterConditionType>

    fun replaceWith(newFilter: FilterValue, index: Int)

    fun removeFilterValueBy(index: Int)

    fun buildQueryFromFilterValues(): String
}
