package ru.gs.sscclient.domain.auth

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

/**
 * Tells whether the server's flexible configuration (/rest/configuration/flexible) offers a list
 * of servers to choose from.
 */
class CheckAvailableServersUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    FlowUseCase<String, Boolean>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<Boolean>> = flow {
        emit(Result.Loading)
        try {
            val serverUrl = RestFactory.getFormattedServerUrl(parameters)
            val configuration = RestFactory.getApiServiceWithToken()
                .getConfigurationFlow("$serverUrl/rest/configuration/flexible", "1.4")
            emit(Result.Success(configuration.availableServers.isNotEmpty()))
        } catch (e: Exception) {
            FileLog.e(e)
            emit(Result.Error(e))
        }
    }
}
