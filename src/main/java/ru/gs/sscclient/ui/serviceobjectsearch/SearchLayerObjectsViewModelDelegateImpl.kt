/*
 * Turns query text into debounced searches over one service layer and publishes the outcome as
 * flows and LiveData. onObjectsSearchQueryChanged trims the query and ignores repeats, and
 * executeSearch cancels the running search job. An empty query clears all state; otherwise a new
 * job starts in this class's own main-thread scope after a 500 ms wait. Each Result the use case
 * emits goes through processSearchResult. The shared controller holds the layer id and offline
 * flag that init sets and that later detail and sheet events read.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import android.location.Location

import androidx.core.os.trace
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.domain.searchserviceobjects.SearchServiceObjectsUseCase
import ru.gs.sscclient.domain.searchserviceobjects.SearchServiceObjectsUseCaseParams
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.successOr

// Debounce time before a search starts after the query changes, in milliseconds.
private const val SEARCH_DELAY_TIME = 500L

class SearchLayerObjectsViewModelDelegateImpl @Inject constructor(
    private val analyticsHelper: AnalyticsHelper,
    val serviceObjectSearchUseCase: SearchServiceObjectsUseCase,
    val controller: ServiceLayerObjectsController
) : SearchLayerObjectsViewModelDelegate {

    //region fields and public properties
    private var searchJob: Job? = null
    /**
     * Read when a pending search builds its params after the delay, so a location set during that
     * wait is used; setting it never starts a search by itself.
     */
    private var userLocation: Location? = null

    private val mSearchResults = MutableStateFlow<List<LayerObjectCredential>>(emptyList())
    override val searchResults: StateFlow<List<LayerObjectCredential>> = mSearchResults

    private val mIsEmpty = MutableStateFlow(true)
    override val isEmpty = mIsEmpty.asLiveData()

    /**
     * CONFLATED keeps only the latest unread selection, so trySend never suspends and a newer tap
     * replaces one nobody has collected yet.
     */
    private val mSelectObjectEvents = Channel<LaunchLayerObjectDetailsFromSearchParam>(Channel.CONFLATED)
    override val selectObjectEvents = mSelectObjectEvents.receiveAsFlow()

    private val mExpandSearchLayerObjectsSheet = MutableLiveData<Event<ExpandSearchSheetParams>>()
    override val expandSearchLayerObjectsSheet = mExpandSearchLayerObjectsSheet

    /**
     * No sources are added to it here; processSearchResult sets it directly when a search reports
     * an error.
     */
    override val errorHappenedEvent = MediatorLiveData<Event<Throwable>>()

    /**
     * SupervisorJob keeps one failed search from cancelling the scope; once
     * clearSearchObjectsViewModelDelegate cancels it, later launches no longer run.
     */
    val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override val searchObjectsResultCount = MutableStateFlow(0)
    /**
     * Last trimmed query; it starts empty, so a blank first query is treated as unchanged and
     * starts no search.
     */
    private var textQuery: String = ""

    private val mIsLoading = MutableStateFlow(false)
    override val isLoading = mIsLoading.asLiveData()
    //endregion

    override fun init(layerId: Long, offlineModeActive: Boolean) {
        // Stored on the shared controller, which every search receives in its params and which
        // later detail and sheet events read.
        controller.layerId = layerId
        controller.isOfflineModeActive(offlineModeActive)
    }

    private fun executeSearch() {
        // Cancel any previous search request.

        searchJob?.cancel()
        // An empty query clears the results at once, without the debounce wait, for example when
        // the last character is deleted.
        if (textQuery.isEmpty()) {
            clearSearchResults()
            return
        }

        searchJob = viewModelScope.launch {
            // Debounce: a newer query within 500 ms cancels this job during the delay, so only the
            // last of several quick keystrokes searches, and textQuery is read after the wait.
            delay(SEARCH_DELAY_TIME)
            val SEARCH_TAG = "search-path-viewmodel"
            trace(SEARCH_TAG) {
                serviceObjectSearchUseCase.invoke(
                    SearchServiceObjectsUseCaseParams(
                        controller,
                        textQuery,
                        userLocation
                    )
                )
                    .collect { processSearchResult(it) }
            }
        }
    }

    override fun onObjectsSearchQueryChanged(query: String) {
        // Trimming makes "pump " and "pump" the same query, so the second starts no new search and
        // logs no analytics event.
        val currentTextQuery = query.trim()
        if (textQuery != currentTextQuery) {
            textQuery = currentTextQuery
            analyticsHelper.logUiEvent("Query: $textQuery", "trying to search service objects :search query submitted ")
            executeSearch()
        }
    }

    override fun clearSearchObjectsViewModelDelegate() {
        viewModelScope.cancel()
    }

    override fun setUserLocation(location: Location?) {
        userLocation = location
    }

    private fun clearSearchResults() {
        mSearchResults.value = emptyList()
        mIsEmpty.value = true
        mIsLoading.value = false
        searchObjectsResultCount.value = 0
    }

    /**
     * Loading only sets the flag and returns, keeping the old results. Error posts the exception
     * and then falls through to the shared update below, which uses successOr(emptyList()). Any
     * other result clears the flag and replaces the results, emptiness and count.
     */
    private fun processSearchResult(searchResult: Result<List<LayerObjectCredential>>) {
        when {
            searchResult is Result.Loading -> {
                mIsLoading.value = true
                return
            }
            searchResult is Result.Error -> {
                errorHappenedEvent.value = Event(searchResult.exception)
                mIsLoading.value = false
            }
            else -> mIsLoading.value = false
        }
        val searchResultList = searchResult.successOr(emptyList())
        mSearchResults.value = searchResultList
        mIsEmpty.value = searchResultList.isEmpty()
        searchObjectsResultCount.value = searchResultList.count()
    }

    /**
     * Layer id and offline flag come from the controller at call time, so they reflect the most
     * recent init.
     */
    override fun openObjectDetails(layerObjectCredential: LayerObjectCredential) {
        mSelectObjectEvents.trySend(
            LaunchLayerObjectDetailsFromSearchParam(
                layerId = controller.layerId,
                objectId = layerObjectCredential.identifier,
                offlineModeActive = controller.isOfflineModeActive()
            )
        )
    }

    /**
     * A null layer id emits nothing; otherwise the id is placed in the objectId field of the sheet
     * params.
     */
    override fun expandLayerObjectsSearchSheet(selectedLayerId: Long?) {
        selectedLayerId?.let {
            mExpandSearchLayerObjectsSheet.value =
                Event(ExpandSearchSheetParams(controller.isOfflineModeActive(), it))
        }
    }

}
