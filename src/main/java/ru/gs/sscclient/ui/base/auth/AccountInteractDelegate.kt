/*
 * Declares the account actions a view model can delegate: two commands that return nothing and
 * four LiveData streams that report what those commands produced.
 */
package ru.gs.sscclient.ui.base.auth

import androidx.lifecycle.LiveData
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Sign-in and sign-out shared by the view models that hand their account work to it
 * (Kotlin interface delegation).
 */
interface AccountInteractDelegate {

    /** Result of the last [auth] call: the signed-in account on success. */
    val authResult: LiveData<Result<AppAccount>>

    /** Result of the last [logout] call. */
    val logoutResult: LiveData<Result<Unit>>

    /** Fires once a sign-in has succeeded. */
    val authDone: LiveData<Event<Unit>>

    /** Errors of sign-in and sign-out. */
    val accountInteractError: LiveData<Event<Throwable>>

    /**
     * The outcome arrives only through authResult, then through authDone on success or
     * accountInteractError on failure.
     */
    fun auth(serverUrl: String, login: String, password: String)

    fun logout(appAccount: AppAccount)
}
