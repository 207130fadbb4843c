/*
 * Runs a full fetch of one layer's objects as a cold Flow of Result values on the dispatcher given
 * to FlowUseCase. Collecting the flow emits Loading, calls fetchAllObjects on the repository's
 * controller, and then emits Success(Unit).
 */
package ru.gs.sscclient.domain.layerobjects

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.sscclient.arch.data.serviceobjects.DefaultServiceObjectsRepository
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class DownloadAllLayerObjectsUseCase @Inject constructor(
        dispatcher: CoroutineDispatcher,
        val serviceLayerObjectsController: DefaultServiceObjectsRepository
) : FlowUseCase<LayerInfo, Unit>(dispatcher) {

    override fun execute(parameters: LayerInfo): Flow<Result<Unit>> = flow {
        try {
            emit(Result.Loading)

            val controller = serviceLayerObjectsController.controller
            controller.fetchAllObjects(parameters)
            emit(Result.Success(Unit))
        } catch (e: Exception) {
            e.printStackTrace()
            FileLog.e(e)
            emit(Result.Error(e))
        }
    }
}
