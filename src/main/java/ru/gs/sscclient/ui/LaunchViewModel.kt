/*
 * Turns the first-run state and the stored account into a single launch destination, or turns an
 * opened invitation link into the invitation's data. startApplication executes the tour-completed
 * use case, and its result reaches route through the mediator set up in init. route either emits a
 * destination at once or first waits for the server's protocol probe. openInvitation reads the
 * link's data off the main thread and falls back to startApplication when the read fails. Both
 * outputs are wrapped in Event for the launcher's EventObserver.
 */
package ru.gs.sscclient.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import ru.gs.sscclient.domain.TourCompletedUseCase
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.utils.BranchManager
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

    /**
     * The use case's result stream; it carries nothing until startApplication executes the use
     * case.
     */
    private val tourCompletedResult = tourCompletedUseCase.observe()

    private val mLaunchDestination = MediatorLiveData<Event<LaunchDestination>>()
    val launchDestination: LiveData<Event<LaunchDestination>>
        get() = mLaunchDestination

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block must stay below
     * the two fields it uses. A Loading result is ignored, and routing waits for the final one.
     */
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

    private val mInvitation = MutableLiveData<Event<DataFromDeepLink>>()
    /** The invitation an opened link carries (server and department). */
    val invitation: LiveData<Event<DataFromDeepLink>>
        get() = mInvitation

    fun startApplication() {
        tourCompletedUseCase.execute(Unit)
    }

    /**
     * An invitation link: its data (the inviting server and department) is read from the link service; a link that
     * can't be read starts the app as usual.
     */
    fun openInvitation(link: String) {
        viewModelScope.launch {
            try {
                // The network read and the JSON parsing run on the IO dispatcher. The result comes
                // back on the main thread, where setting value is allowed.
                mInvitation.value = Event(withContext(Dispatchers.IO) { readInvitation(link) })
            } catch (e: Exception) {
                FileLog.e(e)
                // Any failure, whether from the network, the JSON or a missing key, starts the app
                // as if no link had been opened.
                startApplication()
            }
        }
    }

    private fun readInvitation(link: String): DataFromDeepLink {
        val key = MyApp.context.getString(R.string.branch_key)
        // Both the link and the key are URL-encoded, so characters such as & or ? inside the link
        // cannot break the query.
        val url = BranchManager.getApiUrl("https://api.branch.io/v1/url") +
            "?url=" + URLEncoder.encode(link, "UTF-8") + "&branch_key=" + URLEncoder.encode(key, "UTF-8")
        // The response must carry a data object with a backend_key string. dep_id is optional and
        // becomes null when it is absent.
        val data = JSONObject(URL(url).readText()).getJSONObject("data")
        return DataFromDeepLink(data.getString("backend_key"), if (data.has("dep_id")) data.getInt("dep_id") else null)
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
                // first suspends until the probe's first result that is not Loading. If the flow
                // ends without one, first throws NoSuchElementException, which the catch below
                // also absorbs.
                val probe = checkProtocolUseCase(account.serverUrl).first { it !is Result.Loading }
                if (probe is Result.Error) {
                    FileLog.e("LaunchViewModel: protocol check failed with ${probe.exception}")
                }
            } catch (e: Exception) {
                FileLog.e(e)
            }
            // Reached on success, error and exception alike, so the main screen always opens once
            // the probe is over.
            mLaunchDestination.value = Event(LaunchDestination.MAIN_ACTIVITY)
        }
    }
}
