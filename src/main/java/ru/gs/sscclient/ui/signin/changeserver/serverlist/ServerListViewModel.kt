/*
 * Feeds the shared load-list machinery from LoadServersUseCase: the use case's observed result is
 * mirrored into the list, the swipe-refresh flag and the error message, and loadData starts a
 * load. The dialog's typed address is screened locally, then probed with CheckProtocolUseCase. On
 * success the dialog closes and the server comes out on the same event as a tap in the list, so
 * the fragment handles both the same way.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.net.MalformedURLException
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.gs.layerobjectslib.data.network.NetworkConnectionDoestExistException
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase
import ru.gs.sscclient.domain.auth.LoadServersUseCase
import ru.gs.sscclient.domain.auth.RedirectException
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter
import ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * The servers a server offers (its flexible configuration), and the "add server" dialog, whose
 * address is probed before it is taken.
 */
class ServerListViewModel @Inject constructor(
    private val loadServerListUseCase: LoadServersUseCase,
    private val checkProtocolUseCase: CheckProtocolUseCase,
    private val networkUtils: NetworkUtils,
    private val exceptionFormatter: ExceptionFormatter
) : BaseLoadListViewModel() {

    private val mSwipeRefreshing = MediatorLiveData<Boolean>()
    override val swipeRefreshing: LiveData<Boolean>
        get() = mSwipeRefreshing

    private val mErrorText = MutableLiveData<Event<String>>()
    /** Error of the typed address, shown under the dialog's field. */
    val errorText: LiveData<Event<String>>
        get() = mErrorText

    private val mDismissDialogEvent = MutableLiveData<Event<Unit>>()
    val dismissDialogEvent: LiveData<Event<Unit>>
        get() = mDismissDialogEvent

    private val mServerChosenAction = MutableLiveData<Event<ServersListFragment.Server>>()
    val serverChosenAction: LiveData<Event<ServersListFragment.Server>>
        get() = mServerChosenAction

    private val mOpenDetermineServerDialogAction = MutableLiveData<Event<Unit>>()
    val openDetermineServerDialogAction: LiveData<Event<Unit>>
        get() = mOpenDetermineServerDialogAction

    init {
        // Assigned in init before any source is added, because the three mediators below observe
        // this very LiveData.
        loadListResult = loadServerListUseCase.observe()
        // Only a Success replaces the list, so a failed reload keeps the servers shown before.
        mObservableList.addSource(loadListResult) { result ->
            if (result is Result.Success) mObservableList.value = result.data
        }
        // True only while Loading; both Success and Error stop the refresh indicator.
        mSwipeRefreshing.addSource(loadListResult) { result ->
            mSwipeRefreshing.value = result is Result.Loading
        }
        mErrorMessage.addSource(loadListResult) { result ->
            if (result is Result.Error) mErrorMessage.value = Event(result.exception)
        }
    }

    override fun loadData(url: String) {
        serverUrl = url
        // Without a connection the use case is never called. The error goes through the same
        // stream as a failed load, and the refresh flag keeps its value.
        if (!networkUtils.hasNetworkConnection()) {
            mErrorMessage.value = Event(NetworkConnectionDoestExistException())
            return
        }
        loadServerListUseCase.execute(url)
    }

    fun onServerClicked(server: ServersListFragment.Server) {
        // Tapped servers and servers typed into the dialog both come out of this single event.
        mServerChosenAction.value = Event(server)
    }

    fun openDetermineServerDialog() {
        mOpenDetermineServerDialogAction.value = Event(Unit)
    }

    /**
     * Probes the typed address; a redirect switches http and https once. An address that answers
     * closes the dialog and is chosen.
     */
    fun validationProtocol(url: String) {
        val address = url.trim()
        // Local screening before any network call: "abc" fails for lacking a dot, "a b.c" fails
        // for its space, and "a.b" passes. The shown error is the formatted MalformedURLException.
        if (address.isEmpty() || !address.contains(".") || address.contains(" ")) {
            mErrorText.value = Event(exceptionFormatter.format(MalformedURLException(address)))
            return
        }
        validationProtocol(address, redirected = false)
    }

    private fun validationProtocol(url: String, redirected: Boolean) {
        viewModelScope.launch {
            // No loading state is shown for the dialog probe; Loading is ignored.
            checkProtocolUseCase(url).collect { result ->
                when (result) {
                    is Result.Loading -> Unit
                    is Result.Success -> {
                        // The dismiss event is emitted first, then the chosen server, each to its
                        // own observers.
                        mDismissDialogEvent.value = Event(Unit)
                        // The url is the answering address without trailing slashes and the name
                        // is its host; after a redirect, both describe the redirected address.
                        mServerChosenAction.value =
                            Event(ServersListFragment.Server(result.data.toString().trimEnd('/'), result.data.host))
                    }
                    is Result.Error -> {
                        val error = result.exception
                        // At most one redirect is followed. A second one, like any other failure,
                        // becomes the dialog's error text, not the shared error message.
                        if (error is RedirectException && !redirected) {
                            validationProtocol(error.url, redirected = true)
                        } else {
                            mErrorText.value = Event(exceptionFormatter.format(error))
                        }
                    }
                }
            }
        }
    }
}
