/*
 * Declares, without implementing, the operations a layer-object filter offers: editing its list of
 * configurations, applying or undoing it, checking for changes and building the request query.
 */
package ru.gs.layerobjectslib.layerobjectsfilter

import ru.gs.layerobjectslib.models.LayerInfo

interface LayerObjectsFilterInterface {

    fun undoFilter()

    fun getAllFilterValues(): List<FilterValue>

    fun updateLayerInfo(layerInformation: LayerInfo?)

    fun applyFilter()

    fun isThereAnyFilter(): Boolean

    fun getConfigurations(): List<FilterConfiguration>

    fun removeFilterConfiguration(index: Int)

    fun appendNewFilterConfiguration(): FilterConfiguration

    fun areThereAnyChanges(): Boolean

    fun getQueryForRequest(): String

    fun getCountOfAppliedFilterValues(): Int
}
