/*
 * Sets up a REST server for the account and queries its version before returning a flow of
 * DownloadDictionariesResult items.
 */
package ru.gs.sscclient.domain.welcome

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.result.Result

class DownloadDictionariesUseCase @Inject constructor(
        dispatcher: CoroutineDispatcher,
        val layersController: LayersController
) : FlowUseCase<AppAccount, DownloadDictionariesResult>(dispatcher){

    override fun execute(parameters: AppAccount): Flow<Result<DownloadDictionariesResult>> {
        val restServer = SscRestServer(parameters)
        restServer.makeAppServer()

        // Blocks the caller until knowVersion completes on the IO dispatcher, so this runs when
        // execute is called, not when the flow is collected.
        runBlocking(Dispatchers.IO) {
            restServer.knowVersion()
        }
        // The flow body lives in DownloadDictionariesUseCaseExecuteClosure2, given the account,
        // the prepared server and this use case.
        return flow(DownloadDictionariesUseCaseExecuteClosure2(parameters, restServer, this))
    }
}
