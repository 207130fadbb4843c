/*
 * When collected, the flow reverts the local changes of one object in a layer and then emits a
 * single Unit to signal completion.
 */
package ru.gs.layerobjectslib.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource

class RevertLocalChangesUseCase(
    private val localLayerObjectsDataSource: LocalLayerObjectsDataSource
) {

    suspend operator fun invoke(objectId: Long, layerId: Long): Flow<Unit> = flow {
        localLayerObjectsDataSource.revertLocalChanges(objectId, layerId)
        emit(Unit)
    }
}
