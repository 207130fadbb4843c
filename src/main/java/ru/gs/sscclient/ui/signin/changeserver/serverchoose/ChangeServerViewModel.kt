/*
 * Holds the typed server address and exposes one-shot events that the fragment observes for its
 * buttons and for navigation. Setting an address starts a background query for whether that server
 * offers a server list. validateProtocol is independent of the stored address; on success it emits
 * the address in the form the server answered with, which the next step uses.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverchoose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.gs.sscclient.domain.auth.CheckAvailableServersUseCase
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase
import ru.gs.sscclient.domain.auth.RedirectException
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Server address entry: the address is probed (/rest/hi, [CheckProtocolUseCase]); a redirect
 * switches http and https once; a server that answers is handed on to the sign-in step.
 */
class ChangeServerViewModel @Inject constructor(
    private val checkAvailableServersUseCase: CheckAvailableServersUseCase,
    private val checkProtocolUseCase: CheckProtocolUseCase
) : BaseViewModel() {

    /**
     * The last address given to setServerUrl. It is null until the first call, so the first call
     * always passes the equality check.
     */
    private val mServerUrl = MutableLiveData<String>()
    val serverUrl: LiveData<String>
        get() = mServerUrl

    private val mIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = mIsLoading

    /** Whether the server offers a list of servers ("public servers" button). */
    private val mHasAvailableServers = MutableLiveData(false)
    val hasAvailableServers: LiveData<Boolean>
        get() = mHasAvailableServers

    private val mOnContinuePressedAction = MutableLiveData<Event<Unit>>()
    val onContinuePressedAction: LiveData<Event<Unit>>
        get() = mOnContinuePressedAction

    private val mOnPublicServersPressedAction = MutableLiveData<Event<Unit>>()
    val onPublicServersPressedAction: LiveData<Event<Unit>>
        get() = mOnPublicServersPressedAction

    private val mNavigateToPhoneLoginActivityAction = MutableLiveData<Event<String>>()
    val navigateToPhoneLoginActivityAction: LiveData<Event<String>>
        get() = mNavigateToPhoneLoginActivityAction

    fun setServerUrl(serverUrl: String) {
        // The server-list query runs once per distinct address; setting the same address again
        // starts nothing.
        if (mServerUrl.value == serverUrl) return
        mServerUrl.value = serverUrl
        viewModelScope.launch {
            // Only a Success changes the flag; Loading and Error leave its last value in place.
            checkAvailableServersUseCase(serverUrl).collect { result ->
                if (result is Result.Success) mHasAvailableServers.value = result.data
            }
        }
    }

    /**
     * Only signals the fragment; nothing is checked here.
     */
    fun onContinuePressed() {
        mOnContinuePressedAction.value = Event(Unit)
    }

    fun onPublicServersPressed() {
        mOnPublicServersPressedAction.value = Event(Unit)
    }

    /**
     * The first attempt is never treated as following a redirect.
     */
    fun validateProtocol(serverUrl: String) {
        validateProtocol(serverUrl, redirected = false)
    }

    private fun validateProtocol(serverUrl: String, redirected: Boolean) {
        // The redirected flag allows a single retry; a second RedirectException is reported like
        // any other error.
        viewModelScope.launch {
            checkProtocolUseCase(serverUrl).collect { result ->
                when (result) {
                    is Result.Loading -> mIsLoading.value = true
                    is Result.Success -> {
                        mIsLoading.value = false
                        // Trailing slashes are stripped from the string form of the result, so an
                        // address ending in "x/" is passed on ending in "x".
                        mNavigateToPhoneLoginActivityAction.value = Event(result.data.toString().trimEnd('/'))
                    }
                    is Result.Error -> {
                        val error = result.exception
                        // A redirect names the address with the other scheme: tried once.
                        if (error is RedirectException && !redirected) {
                            // Loading stays true through the retry; the nested call's own Loading
                            // and result settle it.
                            validateProtocol(error.url, redirected = true)
                        } else {
                            // Only a final error clears loading, and the exception itself becomes
                            // the error event.
                            mIsLoading.value = false
                            mErrorMessage.value = Event(error)
                        }
                    }
                }
            }
        }
    }
}
