/*
 * Removes a URL from an object in a layer once the returned cold flow is collected, then emits one
 * Unit; local URLs are matched by text, others by urlId.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource

class RemoveUrlUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource
) {

    suspend operator fun invoke(
        urlId: Long?,
        url: String,
        isLocal: Boolean,
        objectId: Long,
        layerId: Long
    ): Flow<Unit> = flow {
        if (isLocal) {
            localLayerObjectsDataSource.removeLocalUrl(url, objectId, layerId)
            emit(Unit)
        } else {
            // A non-local URL must have a non-null urlId, or this throws when collected.
            localLayerObjectsDataSource.removeUrl(urlId!!, objectId, layerId)
            emit(Unit)
        }
    }
}
