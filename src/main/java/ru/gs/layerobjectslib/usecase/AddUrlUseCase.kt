/*
 * Wraps saving a URL description for an object on a layer in a cold flow; nothing is saved until
 * it is collected.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.models.UrlDescription

class AddUrlUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource
) {
    suspend operator fun invoke(urlDescription: UrlDescription, objectId: Long, layerId: Long) = flow {
        localLayerObjectsDataSource.saveUrl(urlDescription, objectId, layerId)
        emit(Unit)
    }
}
