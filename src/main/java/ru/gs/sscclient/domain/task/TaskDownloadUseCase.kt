package ru.gs.sscclient.domain.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclinet.shared.result.Result
import javax.inject.Inject

/**
 * Loads a task in stages (fields, general data, comments, media info) from the server when the
 * network is up, otherwise from the local copy, and emits the update clause of each stage.
 * A failed stage does not stop the next ones; the failures are emitted at the end as a
 * [TaskDownloadException].
 */
class TaskDownloadUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val networkUtils: NetworkUtils
) : FlowUseCase<TaskDownloadParameters, UpdateClause>(dispatcher) {

    override fun execute(parameters: TaskDownloadParameters): Flow<Result<UpdateClause>> = flow {
        val task = parameters.task
        val fieldsManager = parameters.fieldsManager
        val online = networkUtils.hasNetworkConnection()
        val errors = mutableListOf<Throwable>()

        fieldsManager.initFields(task.taskId == 0)
        emit(Result.Success(UpdateClause.INIT_VIEW))

        try {
            task.loadGeneralData(online)
        } catch (e: Exception) {
            errors.add(e)
        }
        parameters.capabilitiesManager.initialize(fieldsManager.activity.resources)
        emit(Result.Success(UpdateClause.INIT_DATA))

        try {
            task.loadCommentsData(online)
        } catch (e: Exception) {
            errors.add(e)
        }
        emit(Result.Success(UpdateClause.COMMENTS_LOADED))

        try {
            task.loadMediaInfoData(online)
        } catch (e: Exception) {
            errors.add(e)
        }
        task.isCompletelyDownloaded = errors.isEmpty()
        emit(Result.Success(UpdateClause.MEDIA_LOADED))

        if (errors.isNotEmpty()) {
            emit(Result.Error(TaskDownloadException(errors)))
        }
    }
}
