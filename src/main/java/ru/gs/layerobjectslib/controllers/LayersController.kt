/*
 * Loads layer groups from the server API, caches them in the local layer data source and records
 * the service-objects layer id in the service data source. fetchLayersGroup refreshes that cache
 * from the network. The two cache getters read back what it last stored. objectsOnBbox queries the
 * API directly.
 */
package ru.gs.layerobjectslib.controllers

import ru.gs.layerobjectslib.logInfo
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.data.network.Extent
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ServiceObjectsUnavailableException
import ru.gs.layerobjectslib.data.network.api
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerInfoImpl
import ru.gs.layerobjectslib.models.LayersGroup
import ru.gs.layerobjectslib.models.UiLayersGroup

class LayersController(
    private val layerObjectsDataSource: LocalLayerObjectsDataSource,
    private val serviceObjectsDataSource: LocalServiceObjectsDataSource
) {
    suspend fun fetchLayersGroup(): List<LayersGroup> {
        val layersGroup = api.fetchLayers()
        var isServiceLayerFound = false
        for (group in layersGroup) {
            // Servers older than 3.34.1 need one info request per layer to fill geometryType. Each
            // layer is cast to LayerInfoImpl, so a layer of another type throws
            // ClassCastException.
            if (!GlobalLibConfiguration.serverInfoProvider.mapSurferVersion.isSameOrAbove("3.34.1")) {
                for (layer in group.layers) {
                    val layerInfo = api.fetchLayerInfo(layer.identifier)
                    (layer as LayerInfoImpl).geometryType = layerInfo.geometryType
                }
            }

            for (layerInfo in group.layers) {
                // Only the first layer with serviceObjects access across all groups is stored. The
                // break leaves just this group's loop, so the flag is what stops later groups from
                // inserting. A null access counts as false.
                if (layerInfo.access?.serviceObjects == true && !isServiceLayerFound) {
                    serviceObjectsDataSource.insertServiceObjectId(layerInfo.identifier)
                    isServiceLayerFound = true
                    break
                }
            }
        }
        // The cached groups are cleared only after the network calls, so if one throws, the
        // cache keeps the groups fetched before.
        layerObjectsDataSource.removeLayerGroups()
        layerObjectsDataSource.insertLayerGroup(layersGroup)
        // Servers older than 3.34.0 are also asked for the service layer id directly, and it is
        // inserted after any id found above. ServiceObjectsUnavailableException is only logged, so
        // the groups are still returned.
        if (!GlobalLibConfiguration.serverInfoProvider.mapSurferVersion.isSameOrAbove("3.34.0")) {
            try {
                val serviceObjectId = api.fetchServiceLayerId()
                serviceObjectsDataSource.insertServiceObjectId(serviceObjectId)
            } catch (ex: ServiceObjectsUnavailableException) {
                logInfo("LayersController", "there no so")
            }
        }
        return layersGroup
    }

    suspend fun getLayersGroupFromCache(): List<LayersGroup> = layerObjectsDataSource.getLayerGroups()

    suspend fun getUiLayersGroupFromCache(): List<UiLayersGroup> = layerObjectsDataSource.getUiLayerGroups()

    suspend fun objectsOnBbox(
        layers: List<LayerInfo>, extent: Extent
    ): List<BboxObject> {
        return api.fetchObjectsInBbox(
            layers,
            extent
        )
    }
}
