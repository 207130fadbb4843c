/*
 * Turns the delegate's auth result into the loading flag and the delegate's error stream into the
 * screen's error message, and requires a known server before signing in. Kotlin delegation
 * forwards auth, authResult and accountInteractError to the injected delegate.
 */
package ru.gs.sscclient.ui.signin.authwithpassword

import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.auth.BaseEnteringViewModel
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Sign-in with login and password: the server's /rest/authentication through the shared
 * [AccountInteractDelegate]; its errors go to the screen's error stream.
 */
class AuthWithPasswordViewModel @Inject constructor(
    accountInteractDelegate: AccountInteractDelegate
) : BaseEnteringViewModel(), AuthWithPasswordActions, AccountInteractDelegate by accountInteractDelegate {

    init {
        mIsLoading.addSource(authResult) { result ->
            mIsLoading.value = result is Result.Loading
        }
        mErrorMessage.addSource(accountInteractError) {
            mErrorMessage.value = it
        }
    }

    override fun onEnterBtnClicked(serverUrl: String?, login: String, password: String) {
        // A null or empty server stops here with a resource error. Login and password are passed
        // on without checks.
        if (serverUrl.isNullOrEmpty()) {
            mErrorText.value = Event(R.string.error_invalid_server)
            return
        }
        auth(serverUrl, login, password)
    }
}
