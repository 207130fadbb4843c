/*
 * Keeps the current layer's filter as two setups: editing, changed through getConfigurations and
 * the append and remove calls, and applied, which alone builds the request query and the count.
 * applyFilter and undoFilter copy one into the other through copyOf. Choosing a layer with another
 * identifier resets both.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

import ru.gs.layerobjectslib.models.LayerInfo

/**
 * The filter of a layer's object list. Configurations are edited in place and take effect only on
 * [applyFilter]; [undoFilter] goes back to what was applied last.
 */
class LayerObjectsFilter : LayerObjectsFilterInterface {

    private var layerInfo: LayerInfo? = null
    private var editing = LayerObjectsFilterSetup()
    private var applied = LayerObjectsFilterSetup()

    override fun undoFilter() {
        // A copy, not the same object, so new edits don't reach the applied setup.
        editing = copyOf(applied)
    }

    /**
     * One value for every visible field of the layer, by its type; empty before a layer is set.
     */
    override fun getAllFilterValues(): List<FilterValue> {
        val info = layerInfo ?: return emptyList()
        // Type names must match exactly: 'long' gives IntFilterValue, while 'DATE' or an unknown
        // name falls to StringFilterValue.
        return info.fieldsMeta.filter { it.visible }.map { meta ->
            when (meta.typeName) {
                "systemorg" -> SystemOrgFilterValue(meta.keyName, meta.humanName, meta.fieldValues)
                "systemcluster" -> SystemClusterFilterValue(meta.keyName, meta.humanName, meta.fieldValues)
                "int", "integer", "long" -> IntFilterValue(meta.keyName, meta.humanName)
                "date" -> DateFilterValue(meta.keyName, meta.humanName, FieldType.Date)
                "dateTime", "datetime" -> DateFilterValue(meta.keyName, meta.humanName, FieldType.DateTime)
                else -> StringFilterValue(meta.keyName, meta.humanName)
            }
        }
    }

    /**
     * Another layer drops every configuration, applied or not; the same layer keeps them.
     */
    override fun updateLayerInfo(layerInformation: LayerInfo?) {
        // A null-safe compare of identifiers: switching to null after a layer resets both setups,
        // while a new LayerInfo object with the same identifier keeps them.
        if (layerInformation?.identifier != layerInfo?.identifier) {
            editing = LayerObjectsFilterSetup()
            applied = LayerObjectsFilterSetup()
        }
        layerInfo = layerInformation
    }

    override fun applyFilter() {
        applied = copyOf(editing)
    }

    /**
     * Looks at applied only, so unapplied edits don't count.
     */
    override fun isThereAnyFilter(): Boolean = getQueryForRequest().isNotEmpty()

    override fun getConfigurations(): List<FilterConfiguration> = editing.configurations

    override fun removeFilterConfiguration(index: Int) {
        editing.removeConfigurationAt(index)
    }

    override fun appendNewFilterConfiguration(): FilterConfiguration {
        val configuration = LayerObjectsFilterConfigurationImpl()
        editing.appendNewConfig(configuration)
        return configuration
    }

    /**
     * Setups that build the same query text count as unchanged, even if their configurations
     * differ.
     */
    override fun areThereAnyChanges(): Boolean =
        editing.getConfigurationsQuery() != applied.getConfigurationsQuery()

    override fun getQueryForRequest(): String = applied.getConfigurationsQuery()

    /**
     * Only values with a non-empty part count, so blank or unparseable ones are left out.
     */
    override fun getCountOfAppliedFilterValues(): Int =
        applied.configurations.sumOf { configuration ->
            configuration.displayedValues.count { it.getComponentOfUrl().isNotEmpty() }
        }

    private fun copyOf(setup: FilterSetup): LayerObjectsFilterSetup =
        LayerObjectsFilterSetup(ArrayList(setup.configurations.map { it.copy() })).also {
            it.condition = setup.condition
        }
}
