/*
 * Keeps the list of filter configurations and joins their queries, each wrapped in parentheses,
 * with its own condition, which is OR by default.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

class LayerObjectsFilterSetup(
    configurations: ArrayList<FilterConfiguration> = arrayListOf()
) : FilterSetup {

    override var configurations: ArrayList<FilterConfiguration> = configurations
    override var condition: FilterConditionType = FilterConditionType.OR

    override fun appendNewConfig(config: FilterConfiguration) {
        configurations.add(config)
    }

    override fun removeConfigurationAt(index: Int) {
        if (index in 0 until configurations.size) {
            configurations.removeAt(index)
        }
    }

    override fun getConfigurationsQuery(): String {
        // Configurations where no value is non-empty are skipped, so configuration queries
        // (a)AND(b) and (c) under OR give ((a)AND(b))OR((c)).
        return configurations.filter { value -> value.displayedValues.any { it.value.isNotEmpty() } }.map {
            "(" + it.buildQueryFromFilterValues() + ")"
        }.joinToString(separator = condition.name)
    }

    override fun invalidateSetup() {
        // This assigns a new list rather than clearing the old one, so a list passed to the
        // constructor or read earlier keeps its items.
        configurations = arrayListOf()
    }
}
