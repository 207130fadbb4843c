/*
 * Streams the current account's layer list as Result values: Loading, then Success with a
 * NewLayerList built for the account id and filled from the database, or Error if anything throws.
 */
package ru.gs.sscclient.domain.map.layers

import javax.inject.Inject

import kotlin.Unit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.jext.multi.layer.NewLayerList
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadLayersListUseCase @Inject constructor(dispatcher: CoroutineDispatcher
): FlowUseCase<Unit, NewLayerList>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<NewLayerList>> = flow {
        try {
            emit(Result.Loading)
            val newLayerList = NewLayerList(AppAccount.get()._Id)
            // Filling runs before the emit, so Success carries the database contents; failures
            // here or in reading the account go to the Error branch.
            newLayerList.fillFromDb()
            emit(Result.Success(newLayerList))
        }catch (e: Exception){
            FileLog.e("Error happen during $e")
            e.printStackTrace()
            FileLog.e(e)
            emit(Result.Error(e))
        }
    }
}
