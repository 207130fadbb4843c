/*
 * Declares the top level of a filter. LayerObjectsFilter keeps two of these, one edited and one
 * applied, and compares their query strings to spot changes.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

/**
 * The list of filter configurations and the condition that joins them into one query.
 */
interface FilterSetup {
    var configurations: ArrayList<FilterConfiguration>
    var condition: FilterConditionType

    fun appendNewConfig(config: FilterConfiguration)

    fun removeConfigurationAt(index: Int)

    fun getConfigurationsQuery(): String

    fun invalidateSetup()
}
