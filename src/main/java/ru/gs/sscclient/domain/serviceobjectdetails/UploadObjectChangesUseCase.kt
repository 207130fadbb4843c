/*
 * Sends object change packages to the layer objects controller as a flow that emits Loading first
 * and then one Success. Drafts go to creation and other packages go to upload. A single package
 * reports an identifier, while any other count reports -1.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclinet.shared.result.Result

class UploadObjectChangesUseCase @Inject constructor(
    val coroutineDispatcher: CoroutineDispatcher,
    val serviceLayerObjectsController: ServiceLayerObjectsController
) : FlowUseCase<UploadObjectChangesUseCaseParameters, Long>(coroutineDispatcher) {

    override fun execute(parameters: UploadObjectChangesUseCaseParameters): Flow<Result<Long>> = flow {
        emit(Result.Loading)

        val packages = parameters.uploadObjectChangesPackages
        // Zero packages also take this path, so an empty list still reaches the controller and
        // yields -1.
        if (packages.size != 1) {
            if (parameters.isDrafts){
                serviceLayerObjectsController.createLayerObject(packages)
            } else {
                serviceLayerObjectsController.uploadAllChangesToServer(packages)
            }
            // A batch has no single object identifier to report
            emit(Result.Success(-1L))
            return@flow
        }

        val changesPackage = packages[0]
        if (!parameters.isDrafts) {
            serviceLayerObjectsController.uploadAllChangesToServer(listOf(changesPackage))
            emit(Result.Success(changesPackage.layerObjectItem.identifier))
        } else {
            // The emitted identifier is the one createLayerObject returns, not the package item's
            // identifier used in the upload branch.
            val id = serviceLayerObjectsController.createLayerObject(changesPackage)
            emit(Result.Success(id))
        }
    }
}
