/*
 * Removes an object's file inside a flow that emits once: by path when the file is local, by file
 * id otherwise.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource

class RemoveFileUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource,
) {
    suspend operator fun invoke(fileId: Long?, path: String, isLocal: Boolean, objectId: Long, layerId: Long) = flow {
        if (isLocal) {
            localLayerObjectsDataSource.removeLocalFile(path, objectId, layerId)
            emit(Unit)
        } else {
            // fileId must be non-null for non-local files; a null throws before anything is
            // removed.
            localLayerObjectsDataSource.removeFile(fileId!!, objectId, layerId)
            emit(Unit)
        }
    }
}
