/*
 * Asks the layers controller for the objects of the given layers on an extent, and reports the
 * outcome as a flow of Loading, then Success with the list or Error.
 */
package ru.gs.sscclient.domain.map.layers

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadBoundingBoxLayersObjectsUseCase @Inject constructor(dispatcher: CoroutineDispatcher, private val layersController: LayersController) : FlowUseCase<BoundingBoxParameters, List<BboxObject>>(dispatcher) {
    override fun execute(parameters: BoundingBoxParameters): Flow<Result<List<BboxObject>>> = flow {
        try {
            emit(Result.Loading)
            val list = layersController.objectsOnBbox(parameters.layers, parameters.extent)
            emit(Result.Success(list))
        } catch (e: Exception) {
            emit(Result.Error(e))
            FileLog.e(e)
            e.printStackTrace()
        }
    }
}
