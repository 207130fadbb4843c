/*
 * Contract for the layers panel state that a view model can delegate to: LiveData streams for
 * counts, groups, selection, loading, search results and sort order, plus commands that change
 * them. Values wrapped in Event carry one-shot notifications. The sort popup observes
 * layersSortVariant to mark the current row and calls setSortVariant when a variant is tapped,
 * then closes.
 */
package ru.gs.sscclient.ui.base.map.layers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

interface LayersViewModelDelegate {
    val layersGroupsCount: LiveData<Int>
    val layersCount: LiveData<Int>
    val selectedLayers: LiveData<List<UiLayer>>
    val layers: List<UiLayer>
    val layerCheckBoxes: LiveData<List<ExpandableLayerGroup>>
    val layerGroupListLoadedObserver: LiveData<List<ExpandableLayerGroup>>
    /**
     * Mutable, unlike the other streams, so holders of the delegate can post FAB events into it
     * directly.
     */
    val fabEvent: MutableLiveData<Event<Int>>
    val loadLayerGroupListResult: LiveData<Result<List<ExpandableLayerGroup>>>
    val fillSelectedTilesAfterLoadingFromBD: LiveData<Event<List<UiLayer>>>
    val loadLayerGroupListEvent: LiveData<Boolean>
    val isLayersGroupListLoading: LiveData<Boolean>
    val layersClearedEvent: LiveData<Event<Unit>>
    val mapLayersCompositeDisposable: CompositeDisposable
    fun showSelectedLayersGroup(show: Boolean)
    val resultCount: LiveData<Int>
    val showResultCount: LiveData<Boolean>
    val hasAnySelectedLayers: LiveData<Boolean>
    val onlyServiceLayers: LiveData<Boolean>
    val layersSortVariant: LiveData<LayersSortVariant>
    val layersSheetHasBeenChangedEvent: LiveData<Event<Boolean>>
    val showSelectedLayersGroup: LiveData<Boolean>

    /**
     * The layer checkbox binding calls this with saveToBd set to true, right after drawing or
     * removing the layer's tile.
     */
    fun selectLayer(layer: UiLayer, enabled: Boolean, saveToBd: Boolean)
    fun expandGroup(layerGroup: ExpandableLayerGroup)
    fun collapseAllGroups()
    fun expandAllGroups()
    fun setSupportedLayer(layerGroup: List<ExpandableLayerGroup>)
    fun enableLayer(layerId: Long)
    fun clearLayers(saveToBd: Boolean)
    fun clearLayersViewModelDelegate()
    fun onSearchQueryChanged(query: String)
    fun refreshLayersGroups()
    fun toggleOnlyServiceLayers(onlyServiceLayers: Boolean)
    fun setSortVariant(layersSortVariant: LayersSortVariant)
    fun onSheetHidden()
    fun onSheetExpanded()
}
