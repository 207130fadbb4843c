/*
 * Deletes a layer object through the service controller as a cold flow, emitting Loading before
 * the call and Success once it returns.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclinet.shared.result.Result

class DeleteObjectUseCase @Inject constructor(
    val coroutineDispatcher: CoroutineDispatcher,
    val serviceLayerObjectsController: ServiceLayerObjectsController,
) : FlowUseCase<LayerObjectItem, Unit>(coroutineDispatcher) {
    override fun execute(parameters: LayerObjectItem): Flow<Result<Unit>> = flow {
        emit(Result.Loading)
        // If deleteObject throws, Success is never emitted and the exception propagates out of the
        // flow to its collector.
        serviceLayerObjectsController.deleteObject(parameters)
        emit(Result.Success(Unit))
    }
}
