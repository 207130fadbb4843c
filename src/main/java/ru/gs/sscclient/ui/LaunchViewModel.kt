package ru.gs.sscclient.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.gs.sscclient.domain.TourCompletedUseCase
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Decides where the app starts. Nothing happens until [startApplication] is called, so the host
 * can hold the start back (the rooted-device check) and the access-code dialog can release it.
 */
class LaunchViewModel @Inject constructor(
    private val tourCompletedUseCase: TourCompletedUseCase,
    private val checkProtocolUseCase: CheckProtocolUseCase
) : ViewModel() {

    private val tourCompletedResult = tourCompletedUseCase.observe()

    private val mLaunchDestination = MediatorLiveData<Event<LaunchDestination>>()
    val launchDestination: LiveData<Event<LaunchDestination>>
        get() = mLaunchDestination

    init {
        mLaunchDestination.addSource(tourCompletedResult) { result ->
            when (result) {
                is Result.Success -> route(result.data)
                // The preference read cannot really fail; if it does, the tour is the safe start.
                is Result.Error -> mLaunchDestination.value = Event(LaunchDestination.TOUR)
                else -> Unit
            }
        }
    }

    fun startApplication() {
        tourCompletedUseCase.execute(Unit)
    }

    /**
     * An unfinished tour comes first; after it, an install without an account signs in, and one
     * with an account probes its server's protocol (http or https, remembered for the REST
     * clients) before the main screen opens. A failed probe does not hold the start back: the
     * main screen works offline.
     */
    private fun route(tourCompleted: Boolean) {
        if (!tourCompleted) {
            mLaunchDestination.value = Event(LaunchDestination.TOUR)
            return
        }
        val account = AppAccount.get()
        if (account == null) {
            mLaunchDestination.value = Event(LaunchDestination.SIGN_IN)
            return
        }
        viewModelScope.launch {
            try {
                val probe = checkProtocolUseCase(account.serverUrl).first { it !is Result.Loading }
                if (probe is Result.Error) {
                    FileLog.e("LaunchViewModel: protocol check failed with ${probe.exception}")
                }
            } catch (e: Exception) {
                FileLog.e(e)
            }
            mLaunchDestination.value = Event(LaunchDestination.MAIN_ACTIVITY)
        }
    }
}
