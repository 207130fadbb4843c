/*
 * Signs a user in to a server and emits Loading, then either the resulting AppAccount or the
 * caught exception. Sign-in first drops any current account and its push registration, then finds
 * or builds an account keyed by server authority and login. It runs a trial authentication, and
 * falls back to a corrected server name and a full authorize when the server reports a crash.
 * After reading and checking three component versions, it activates the account, registers for
 * push again and clears stored diagnostic keys.
 */
package ru.gs.sscclient.domain.auth

import android.content.SharedPreferences

import java.io.IOException
import java.net.URL

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.json.JSONException

import ru.gs.rest.exceptions.RestException
import ru.gs.rest.exceptions.ServerCrashedException
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.activities.account.ServerNameCompleter
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.domain.welcome.ServerVersionIncorrectException
import ru.gs.sscclient.fcm.FcmRegistrationManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.signin.reportAboutProblem.TimeLogManager
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class AuthenticateUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : FlowUseCase<AuthPackage, AppAccount>(dispatcher) {

    override fun execute(parameters: AuthPackage): Flow<Result<AppAccount>> = flow {
        try {
            emit(Result.Loading)
            emit(Result.Success(authorizeInternal(parameters)))
        } catch (e: java.lang.Exception) {
            FileLog.e("Error happen during auth $e")
            e.printStackTrace()
            FileLog.e(e)
            emit(Result.Error(e))
        }
    }

    @Throws(
        IOException::class,
        JSONException::class,
        RestException::class,
        ServerVersionIncorrectException::class
    )
    private fun authorizeInternal(
        authPackage: AuthPackage,
    ): AppAccount  {
        // An already current account is deactivated in the database and the singleton is cleared,
        // so sign-in starts without a current account.
        if (AppAccount.get() != null) {
            ru.gs.sscclient.db.DB.ACCOUNTS.deactivateAccounts()
            AppAccount.resetSingleton()
        }
        // Push registration is dropped here and is requested again only after the new account has
        // been made active.
        FcmRegistrationManager.unRegisterFromServerAsync()

        val login = authPackage.login
        val password = authPackage.password
        val serverModifiedName: String = RestFactory.getFormattedServerUrl(authPackage.url)
        val url = URL(serverModifiedName)

        // Accounts are looked up by url.authority (host plus any port) and login. A stored match
        // is loaded through getAccount with the entered password; otherwise a new account is
        // filled with the same data.
        val account: AppAccount =
            if (DB.ACCOUNTS.exist(url.authority, login)) {
                DB.ACCOUNTS.getAccount(login, password, url.authority)!!
            } else {
                val newAccount = AppAccount()
                val serverUrlHost = url.authority
                newAccount.fillWithAuthData(serverUrlHost, login, password)
                newAccount
            }
        var server = SscRestServer(account)
        server.knowVersion()

        // On ServerCrashedException the server name is recomputed from account.serverUrl. A new
        // SscRestServer built on the updated account then performs a full authorize in place of
        // the trial request.
        try {
            account.fillWithJsonData(
                server
                    .requestPostForTrialAuthentication(account)
                    .getData(account.innerTag)
            )
        } catch (e: ServerCrashedException) {
            account.fillWithAuthData(
                ServerNameCompleter.makeMyServerNameCorrectWithoutModification(account.serverUrl),
                account.login,
                account.password
            )
            server = SscRestServer(account)
            server.authorize()
        }
        server.makeAppServer()

        // Only the part before the first hyphen is kept, e.g. "2.5.0-rc1" becomes "2.5.0"; a
        // string without a hyphen is kept whole.
        val restVersion: String = server.knowRestVersion().split("-").toTypedArray()[0]
        val cerebellumVersion: String = server.knowCerebellumVersion()
            .split("-").toTypedArray()[0]
        val mapSurferVersion = server.knowMapSurferVersion()
            .split("-").toTypedArray()[0]

        // A newly read version replaces the stored one only when it passes isVersionCorrect, so an
        // invalid reading leaves the account's earlier value in place.
        if (SscRestServer.isVersionCorrect(restVersion)) {
            account.serverVersion = restVersion
        }
        if (SscRestServer.isVersionCorrect(cerebellumVersion)) {
            account.cerebellumServerVersion = cerebellumVersion
        }
        if (SscRestServer.isVersionCorrect(mapSurferVersion)) {
            account.mapSurferVersion = mapSurferVersion
        }
        // After the merge above, all three versions must be valid. Otherwise the exception stops
        // sign-in before the account is made active and reaches the catch in execute as an Error.
        if (!SscRestServer.isVersionCorrect(account.serverVersion)
            || !SscRestServer.isVersionCorrect(account.cerebellumServerVersion)
            || !SscRestServer.isVersionCorrect(account.mapSurferVersion)
        ) {
            throw ServerVersionIncorrectException()
        }
        account.setServerProtocol(url.protocol, false)
        account.makeAccountActive()
        FcmRegistrationManager.registerOnServerAsync()
        // The diagnostic phone number, process flag and post-request id are removed, and apply
        // writes the change asynchronously.
        val editor: SharedPreferences.Editor = MyApp.getDiagnosticPrefs().edit()
        editor.remove(TimeLogManager.USER_PHONE_NUMBER)
        editor.remove(TimeLogManager.IS_DIAGNOSTICS_PROCESS)
        editor.remove(TimeLogManager.ID_FROM_POST_REQUEST)
        editor.apply()
       return account
    }
}
