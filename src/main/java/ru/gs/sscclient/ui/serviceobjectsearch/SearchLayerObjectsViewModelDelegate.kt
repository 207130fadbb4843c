/*
 * Sets out what the object-search screen and its logic share: init binds a layer and offline flag,
 * callers feed trimmed query text and an optional location, and observers read the results, count,
 * loading and empty state, errors, and one-shot events for opening details or expanding the sheet.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import android.location.Location

import androidx.lifecycle.LiveData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.sscclinet.shared.result.Event

interface SearchLayerObjectsViewModelDelegate {

    val searchResults: StateFlow<List<LayerObjectCredential>>
    val isLoading: LiveData<Boolean>
    val searchObjectsResultCount: StateFlow<Int>
    val isEmpty: LiveData<Boolean>

    /**
     * Emits one request per chosen result, carrying that object's id and the current layer and
     * offline flag.
     */
    val selectObjectEvents: Flow<LaunchLayerObjectDetailsFromSearchParam>
    val expandSearchLayerObjectsSheet: LiveData<Event<ExpandSearchSheetParams>>

    val errorHappenedEvent: LiveData<Event<Throwable>>

    fun onObjectsSearchQueryChanged(query: String)
    fun clearSearchObjectsViewModelDelegate()
    fun setUserLocation(location: Location?)
    fun openObjectDetails(layerObjectCredential: LayerObjectCredential)

    fun init(layerId: Long, offlineModeActive: Boolean)
    fun expandLayerObjectsSearchSheet(selectedLayerId: Long?)
}
