/*
 * Implements a suspend function taking a FlowCollector. Each call reads the controller's local
 * data source and then emits exactly one combined list.
 */
package ru.gs.layerobjectslib.controllers

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem

/**
 * Emits the layer's cached objects followed by the given objects as a single list.
 */
internal class BaseLayerObjectsControllerObjectsPagingFetchClosure2(
    private val controller: BaseLayerObjectsController,
    private val layerInfo: LayerInfo,
    private val layerObjects: List<LayerObjectItem>
) : suspend (FlowCollector<List<LayerObjectItem>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<LayerObjectItem>>) {
        val localObjects = mutableListOf<LayerObjectItem>().apply {
            // Cached entries go first, and no de-duplication is done, so an object in both sources
            // appears twice.
            addAll(controller.localLayerObjectsDataSource.getLayerObjects(layerInfo, true))
            addAll(layerObjects)
        }
        collector.emit(localObjects)
    }
}
