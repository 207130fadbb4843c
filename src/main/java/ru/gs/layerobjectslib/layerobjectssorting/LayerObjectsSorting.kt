/*
 * Keeps the sort field and direction chosen for a layer's objects. Sort options come from the
 * visible fields of the last LayerInfo given to updateLayerInfo, so the list stays empty until
 * that call. A layer with a new identifier replaces the info and resets current to its first
 * option, or to null if it has no visible fields.
 */
package ru.gs.layerobjectslib.layerobjectssorting

import ru.gs.layerobjectslib.models.LayerInfo

class LayerObjectsSorting : Sorting {

    override var current: LayerObjectsSortingValue? = null
    private var layerInfo: LayerInfo? = null
    /**
     * Direction survives layer changes.
     */
    private var order: SortingOrder = SortingOrder.ASC

    override fun isASC(): Boolean {
        return order == SortingOrder.ASC
    }

    override fun getSortingValues(): List<LayerObjectsSortingValue> {
        val info = layerInfo
        return if (info != null) {
            info.fieldsMeta
                .filter { it.visible }
                .map { LayerObjectsSortingValue(it.humanName, it.keyName) }
        } else {
            emptyList()
        }
    }

    override fun setCurrentWith(newOne: LayerObjectsSortingValue) {
        current = newOne
    }

    override fun getQueryForRequest(): String? {
        return current?.key
    }

    override fun updateLayerInfo(layerInfo: LayerInfo) {
        // Passing the same layer again keeps the current choice.
        if (this.layerInfo == null) {
            this.layerInfo = layerInfo
            current = getSortingValues().firstOrNull()
        } else if (this.layerInfo!!.identifier != layerInfo.identifier) {
            this.layerInfo = layerInfo
            current = getSortingValues().firstOrNull()
        }
    }

    override fun changeOrderWith(newOne: SortingOrder) {
        order = newOne
    }

    enum class SortingOrder {ASC, DESC}
}
