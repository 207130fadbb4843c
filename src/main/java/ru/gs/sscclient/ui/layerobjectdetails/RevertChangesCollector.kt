/*
 * Flow collector that, on each emission, resets the item to its defaults and leaves editing mode.
 * A draft item is then also removed from the local data source by its object and layer
 * identifiers.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.models.LayerObjectItem

class RevertChangesCollector(
    private val item: LayerObjectItem,
    private val model: LayerObjectDetailsViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        item.turnToDefault()
        model.enableEditingMode(false)
        if (item.isDraft)
            model.localLayerObjectsDataSource.removeLayerObject(
                item.identifier,
                item.layerInfo.identifier
            )
    }
}
