/*
 * Resolves the service-objects layer's LayerInfo from local storage for the base controller.
 * serviceLayer wraps provideLayerInfo in a cold flow that emits once per collection, or emits
 * nothing when LayerNotFoundException or any other failure is printed.
 */
package ru.gs.layerobjectslib.controllers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.layerobjectslib.domain.NetworkConnectionUtils
import ru.gs.layerobjectslib.domain.TimeProvider
import ru.gs.layerobjectslib.models.LayerInfo

class ServiceLayerObjectsController(
    private val localServiceObjectsDataSource: LocalServiceObjectsDataSource,
    networkUtils: NetworkConnectionUtils,
    timeProvider: TimeProvider
) : BaseLayerObjectsController(
    localServiceObjectsDataSource,
    networkUtils,
    timeProvider
) {

    /**
     * The value -1 means no layer was chosen, so provideLayerInfo falls back to the stored service
     * layer id.
     */
    var layerId: Long = -1

    val serviceLayer: Flow<LayerInfo> = flow {
        try {
            emit(provideLayerInfo())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override suspend fun provideLayerInfo(): LayerInfo {
        return (if (layerId == -1L)
            localServiceObjectsDataSource
                .serviceLayerId
                ?.let { localServiceObjectsDataSource.getLayerInfo(it) }
        else localServiceObjectsDataSource.getLayerInfo(layerId)
                ) ?: throw LayerNotFoundException()
    }

}
