/*
 * Changes the password of the stored account by signing in again with the new password and saving
 * the account only if that succeeds. execute runs authorizeInternal inside a flow. The flow first
 * emits Loading, then emits Success with the updated account or Error with any exception.
 * authorizeInternal fills the account with the server authority, the login and the new password,
 * then runs a trial authentication and copies the returned JSON into the account. It then replaces
 * the shared SscRestServer state with that account and saves it.
 */
package ru.gs.sscclient.domain.auth

import java.net.URL

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.rest.exceptions.ServerCrashedException
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.activities.account.ServerNameCompleter
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.fcm.FcmRegistrationManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class ChangePasswordUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    FlowUseCase<String, AppAccount>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<AppAccount>> = flow {
        try {
            emit(Result.Loading)
            val result = authorizeInternal(parameters)
            emit(Result.Success(result))
        } catch (e: Exception) {
            FileLog.e("Error happen during auth $e")
            e.printStackTrace()
            FileLog.e(e)
            emit(Result.Error(e))
        }
    }

    private fun authorizeInternal(
        password: String
    ): AppAccount  {
        // The account is changed in place and is the same object that is returned and saved.
        val account = AppAccount.get()
        FcmRegistrationManager.unRegisterFromServerAsync()
        // The host (and port) is taken from the stored server URL; URL throws if serverUrl is malformed,
        // which ends up as Result.Error.
        account.fillWithAuthData(
            URL(account.serverUrl).authority,
            account.login,
            password
        )
        val server = SscRestServer(account)
        try {
            // If this request fails with any exception other than ServerCrashedException, the
            // account is not saved and the flow emits Error.
            account.fillWithJsonData(
                server.requestPostForTrialAuthentication(account).getData(account.getInnerTag())
            )
        } catch (e: ServerCrashedException) {
            // On a server crash the trial data is skipped, and the auth data is filled again from
            // the completed server name. This call passes account.password, not the password
            // parameter.
            account.fillWithAuthData(
                ServerNameCompleter.makeMyServerNameCorrectWithoutModification(account.serverUrl),
                account.login, account.password
            )
        }
        // The current instance is reset before the account is installed, so later server calls
        // pick up the new credentials.
        SscRestServer.resetCurrentInstance()
        SscRestServer.setAppAccount(account)
        server.makeAppServer()
        account.saveToDb()
        return account
    }
}
