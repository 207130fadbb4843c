/*
 * Turns each auth or logout call into a new run of the matching use case and feeds that flow into
 * result LiveData. authDone and accountInteractError are derived from those results. A use case
 * runs only while something observes its result, either directly or through one of the derived
 * streams, because switchMap and asLiveData start work only for active observers.
 */
package ru.gs.sscclient.ui.base.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import javax.inject.Inject
import ru.gs.sscclient.domain.auth.AuthPackage
import ru.gs.sscclient.domain.auth.AuthenticateUseCase
import ru.gs.sscclient.domain.logout.LogOutUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Runs [AuthenticateUseCase] and [LogOutUseCase]; switchMap keeps only the latest request's
 * result.
 */
class AccountInteractDelegateImpl @Inject constructor(
    private val authenticateUseCase: AuthenticateUseCase,
    private val logOutUseCase: LogOutUseCase
) : AccountInteractDelegate {

    private val authEvent = MutableLiveData<AuthPackage>()
    private val logoutEvent = MutableLiveData<AppAccount>()

    /**
     * A second auth before the first finishes drops the first run's LiveData, so only the newest
     * result is seen.
     */
    override val authResult: LiveData<Result<AppAccount>> = authEvent.switchMap {
        authenticateUseCase(it).asLiveData()
    }

    override val logoutResult: LiveData<Result<Unit>> = logoutEvent.switchMap {
        logOutUseCase(it).asLiveData()
    }

    override val authDone: LiveData<Event<Unit>> = MediatorLiveData<Event<Unit>>().apply {
        addSource(authResult) { result ->
            if (result is Result.Success) value = Event(Unit)
        }
    }

    override val accountInteractError: LiveData<Event<Throwable>> =
        MediatorLiveData<Event<Throwable>>().apply {
            addSource(authResult) { result ->
                if (result is Result.Error) value = Event(result.exception)
            }
            addSource(logoutResult) { result ->
                if (result is Result.Error) value = Event(result.exception)
            }
        }

    override fun auth(serverUrl: String, login: String, password: String) {
        // This uses LiveData.setValue, so it must be called on the main thread.
        authEvent.value = AuthPackage(serverUrl, login, password)
    }

    override fun logout(appAccount: AppAccount) {
        logoutEvent.value = appAccount
    }
}
