/*
 * Runs the logout steps for the given account as a flow that emits Loading, then Success once
 * every step has run, or Error if any step throws.
 */
package ru.gs.sscclient.domain.logout

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow

import ru.gs.draralor.tracker.TrackerManager
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.fcm.FcmRegistrationManager
import ru.gs.sscclient.fcm.GcmIntentService
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LogOutUseCase @Inject constructor(dispatcher: CoroutineDispatcher) : FlowUseCase<AppAccount, Unit>(dispatcher) {
    override fun execute(parameters: AppAccount) = flow<Result<Unit>> {
        try {
            val account = parameters
            emit(Result.Loading)
            GcmIntentService.deleteDataFromPreferences()
            FcmRegistrationManager.unRegisterFromFirebase()
            FcmRegistrationManager.unRegisterFromServerAsync()
            // The tracker and deactivation steps below use the account passed in, so they still
            // work after the shared account singleton is reset here.
            AppAccount.resetSingleton()
            TrackerManager.saveUserLogOut(account.senderId)
            account.makeAccountDeactivated()
            emit(Result.Success(Unit))
        } catch (e: Exception) {
            FileLog.e("Error happen during log $e")
            e.printStackTrace()
            emit(Result.Error(e))
        }
    }
}
