/*
 * Binds the base controller to one layer id. Construction can seed the local store with layer
 * info. provideLayerInfo later reads that id's info back from the store and throws
 * LayerNotFoundException when it is absent.
 */
package ru.gs.layerobjectslib.controllers

import ru.gs.layerobjectslib.data.local.LayerObjectsDataSource
import ru.gs.layerobjectslib.domain.NetworkConnectionUtils
import ru.gs.layerobjectslib.domain.TimeProvider
import ru.gs.layerobjectslib.models.LayerInfo

class LayerObjectsController(
    private val layerId: Long,
    layerInfo: LayerInfo? = null,
    localLayerObjectsDataSource: LayerObjectsDataSource,
    networkUtils: NetworkConnectionUtils,
    timeProvider: TimeProvider
) : BaseLayerObjectsController(
    localLayerObjectsDataSource,
    networkUtils,
    timeProvider
) {
    init {
        layerInfo?.let {
            // Removing first means the passed info replaces any stored entry with the same
            // identifier.
            localLayerObjectsDataSource.removeLayerInfo(it.identifier)
            localLayerObjectsDataSource.insertLayerInfo(it)
        }
    }

    override suspend fun provideLayerInfo(): LayerInfo {
        return localLayerObjectsDataSource.getLayerInfo(layerId)
            ?: throw LayerNotFoundException()
    }
}
