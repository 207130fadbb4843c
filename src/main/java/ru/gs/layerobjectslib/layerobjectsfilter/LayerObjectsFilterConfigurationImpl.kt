/*
 * Holds one group of filter values and joins their URL fragments into one query string using the
 * group's AND or OR condition. Values are appended, replaced or removed by index, and copy builds
 * a new configuration from copies of each value. Each instance draws a random id that equals and
 * hashCode compare, so configurations with the same values differ unless their ids match.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

import kotlin.random.Random

class LayerObjectsFilterConfigurationImpl: FilterConfiguration {
    override val id = Random.nextLong()
    var condition: FilterConditionType = FilterConditionType.AND
    override val displayedValues: MutableList<FilterValue> = ArrayList()
    override fun appendNewFilter(value: FilterValue) {
        displayedValues.add(value)
    }

    override fun copy(): FilterConfiguration {
        val copyImpl = LayerObjectsFilterConfigurationImpl()
        val copies = displayedValues.map {
            it.copy().apply {
                updateValueFrom(value)
            }
        }
        copyImpl.displayedValues.clear()
        copyImpl.displayedValues.addAll(copies)
        return copyImpl
    }

    override fun getAllConditions(): List<FilterConditionType> {
        return listOf(FilterConditionType.AND, FilterConditionType.OR)
    }

    override fun replaceWith(newFilter: FilterValue, index: Int) {
        // The index is not range-checked here, so an index outside the list makes the list throw,
        // unlike removeFilterValueBy.
        displayedValues[index] = newFilter
    }

    override fun removeFilterValueBy(index: Int) {
        if (index in 0 until displayedValues.size) {
            displayedValues.removeAt(index)
        }
    }

    override fun buildQueryFromFilterValues(): String {
        // Empty fragments are dropped: fragments (a), empty and (b) under AND give (a)AND(b), with
        // no spaces around the condition name.
        return displayedValues.map { it.getComponentOfUrl() }.filter { it.isNotEmpty() }.joinToString(separator = condition.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayerObjectsFilterConfigurationImpl) return false

        if (condition != other.condition) return false
        if (id != other.id) return false
        if (displayedValues != other.displayedValues) return false

        return true
    }

    override fun hashCode(): Int {
        var result = condition.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + displayedValues.hashCode()
        return result
    }
}
