/*
 * Wraps saving a local file's path for an object on a layer in a cold flow that emits once after
 * the save.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.models.LocalFile

class AddFileUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource
) {
    suspend operator fun invoke(localFile: LocalFile, objectId: Long, layerId: Long) = flow {
        localLayerObjectsDataSource.saveFilePath(localFile, objectId, layerId)
        emit(Unit)
    }
}
