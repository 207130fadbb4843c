/*
 * Keeps the layer groups loaded by LoadLayersGroupListUseCase as the single source, and publish
 * derives every displayed list and counter from them. Each change of selection, search query,
 * filter switch, sort order or expansion updates its own state and then calls publish. publish
 * rebuilds the group copies and pushes them, with the counters, to LiveData. Checked flags live on
 * the shared UiLayer objects and are stored through LocalLayerObjectsDataSource when asked.
 * Loading starts on construction, and clearLayersViewModelDelegate stops running work.
 */
package ru.gs.sscclient.ui.base.map.layers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.sscclient.domain.map.layers.LoadLayersGroupListUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import java.util.Locale
import javax.inject.Inject

/**
 * Loads the layer groups, keeps which layers are checked (stored through the local data source)
 * and builds the list the layers sheet shows: search query, service-layers-only switch,
 * selected-only mode, sort order and expanded groups applied.
 */
class LayersViewModelDelegateImpl @Inject constructor(
    private val loadLayersGroupListUseCase: LoadLayersGroupListUseCase,
    private val layerObjectsDataSource: LocalLayerObjectsDataSource
) : LayersViewModelDelegate {

    /**
     * Example for mergeNames: layers named Roads and Water Pipes give "roads water pipes".
     */
    companion object {
        /**
         * Lowercased layer names joined by spaces, the searchable part of a group.
         */
        @JvmStatic
        fun mergeNames(layers: List<UiLayer>): String =
            layers.joinToString(" ") { it.layerInfo.name.lowercase(Locale.getDefault()) }
    }

    /**
     * The Main dispatcher lets the collectors set LiveData values directly. SupervisorJob keeps
     * one failed save or load from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The full loaded list, never filtered. publish makes filtered copies, but the layers inside
     * are the same UiLayer objects, so checked flags set on them show everywhere.
     */
    private var groups: List<ExpandableLayerGroup> = emptyList()
    /**
     * Expansion is kept by group id, so it survives publish copies and any reloads that keep the
     * ids.
     */
    private val expandedGroupIds = HashSet<Long>()
    private var query = ""
    /**
     * Set after the first successful load, so refreshLayersGroups never refills restored tiles.
     */
    private var restoredTilesSent = false

    private val mLayersGroupsCount = MutableLiveData(0)
    private val mLayersCount = MutableLiveData(0)
    private val mSelectedLayers = MutableLiveData<List<UiLayer>>(emptyList())
    private val mLayerCheckBoxes = MutableLiveData<List<ExpandableLayerGroup>>()
    private val mLayerGroupListLoaded = MutableLiveData<List<ExpandableLayerGroup>>()
    private val mLoadLayerGroupListResult = MutableLiveData<Result<List<ExpandableLayerGroup>>>()
    private val mFillSelectedTiles = MutableLiveData<Event<List<UiLayer>>>()
    private val mLoadLayerGroupListEvent = MutableLiveData<Boolean>()
    private val mIsLayersGroupListLoading = MutableLiveData(false)
    private val mLayersClearedEvent = MutableLiveData<Event<Unit>>()
    private val mResultCount = MutableLiveData(0)
    private val mShowResultCount = MutableLiveData(false)
    private val mHasAnySelectedLayers = MutableLiveData(false)
    private val mOnlyServiceLayers = MutableLiveData(false)
    private val mLayersSortVariant = MutableLiveData(LayersSortVariant.BY_ALPHABET)
    private val mLayersSheetHasBeenChangedEvent = MutableLiveData<Event<Boolean>>()
    private val mShowSelectedLayersGroup = MutableLiveData(false)

    override val layersGroupsCount: LiveData<Int> get() = mLayersGroupsCount
    override val layersCount: LiveData<Int> get() = mLayersCount
    override val selectedLayers: LiveData<List<UiLayer>> get() = mSelectedLayers
    override val layers: List<UiLayer> get() = groups.flatMap { it.layers }
    override val layerCheckBoxes: LiveData<List<ExpandableLayerGroup>> get() = mLayerCheckBoxes
    override val layerGroupListLoadedObserver: LiveData<List<ExpandableLayerGroup>> get() = mLayerGroupListLoaded
    override val fabEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    override val loadLayerGroupListResult: LiveData<Result<List<ExpandableLayerGroup>>> get() = mLoadLayerGroupListResult
    override val fillSelectedTilesAfterLoadingFromBD: LiveData<Event<List<UiLayer>>> get() = mFillSelectedTiles
    override val loadLayerGroupListEvent: LiveData<Boolean> get() = mLoadLayerGroupListEvent
    override val isLayersGroupListLoading: LiveData<Boolean> get() = mIsLayersGroupListLoading
    override val layersClearedEvent: LiveData<Event<Unit>> get() = mLayersClearedEvent
    override val mapLayersCompositeDisposable = CompositeDisposable()
    override val resultCount: LiveData<Int> get() = mResultCount
    override val showResultCount: LiveData<Boolean> get() = mShowResultCount
    override val hasAnySelectedLayers: LiveData<Boolean> get() = mHasAnySelectedLayers
    override val onlyServiceLayers: LiveData<Boolean> get() = mOnlyServiceLayers
    override val layersSortVariant: LiveData<LayersSortVariant> get() = mLayersSortVariant
    override val layersSheetHasBeenChangedEvent: LiveData<Event<Boolean>> get() = mLayersSheetHasBeenChangedEvent
    override val showSelectedLayersGroup: LiveData<Boolean> get() = mShowSelectedLayersGroup

    init {
        loadGroups(false)
    }

    private fun loadGroups(refresh: Boolean) {
        // Tells observers whether this load is a refresh before any results arrive.
        mLoadLayerGroupListEvent.value = refresh
        scope.launch {
            loadLayersGroupListUseCase(refresh).collect { result ->
                mLoadLayerGroupListResult.value = result
                // The loading flag is true only while the latest emission is Result.Loading. An
                // Error clears it but keeps the previous groups.
                mIsLayersGroupListLoading.value = result == Result.Loading
                if (result is Result.Success) {
                    mLayerGroupListLoaded.value = result.data
                    setSupportedLayer(result.data)
                }
            }
        }
    }

    override fun setSupportedLayer(layerGroup: List<ExpandableLayerGroup>) {
        // Replaces the groups; the query, filters, sort and expanded ids stay and are applied by
        // publish.
        groups = layerGroup
        publish()
        // Layers checked in an earlier session are drawn once after the first load.
        if (!restoredTilesSent) {
            restoredTilesSent = true
            // Example: if layers 3 and 8 arrive checked, one event carries both. With none
            // checked, no event is sent, yet the flag is still set.
            val checked = layers.filter { it.checked }
            if (checked.isNotEmpty()) mFillSelectedTiles.value = Event(checked)
        }
    }

    override fun selectLayer(layer: UiLayer, enabled: Boolean, saveToBd: Boolean) {
        // The same layer identifier may occur in several groups and every copy is switched; for
        // example, layer 7 in groups A and B is checked in both.
        layers.filter { it.layerInfo.identifier == layer.layerInfo.identifier }.forEach { it.checked = enabled }
        // Also sets the given instance, which may not be one of the loaded layers.
        layer.checked = enabled
        if (saveToBd) saveEnabled(layer, enabled)
        publish()
    }

    private fun saveEnabled(layer: UiLayer, enabled: Boolean) {
        // Stored off the main thread. A failure is only logged, and the in-memory flag keeps the
        // new value.
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    layerObjectsDataSource.enableLayerInfo(layer.layerInfo.identifier, layer.layerInfo.groupIdentifier, enabled)
                }
            } catch (e: Exception) {
                FileLog.e(e)
            }
        }
    }

    override fun enableLayer(layerId: Long) {
        // An identifier not among the loaded layers is ignored.
        val layer = layers.firstOrNull { it.layerInfo.identifier == layerId } ?: return
        selectLayer(layer, enabled = true, saveToBd = true)
    }

    override fun clearLayers(saveToBd: Boolean) {
        // Each checked layer is saved on its own, so one failed save leaves the others stored.
        for (layer in layers.filter { it.checked }) {
            layer.checked = false
            if (saveToBd) saveEnabled(layer, false)
        }
        publish()
        mLayersClearedEvent.value = Event(Unit)
    }

    override fun expandGroup(layerGroup: ExpandableLayerGroup) {
        // Toggles the group: remove returns false when the id was absent, which then adds it, and
        // a second call collapses the group.
        if (!expandedGroupIds.remove(layerGroup.id)) expandedGroupIds.add(layerGroup.id)
        publish()
    }

    override fun collapseAllGroups() {
        expandedGroupIds.clear()
        publish()
    }

    override fun expandAllGroups() {
        // Adds every loaded group, including groups the current filters hide, so those groups are
        // open once shown.
        expandedGroupIds.addAll(groups.map { it.id })
        publish()
    }

    override fun showSelectedLayersGroup(show: Boolean) {
        mShowSelectedLayersGroup.value = show
        publish()
    }

    override fun onSearchQueryChanged(query: String) {
        this.query = query.trim().lowercase(Locale.getDefault())
        publish()
    }

    override fun refreshLayersGroups() {
        loadGroups(true)
    }

    override fun toggleOnlyServiceLayers(onlyServiceLayers: Boolean) {
        mOnlyServiceLayers.value = onlyServiceLayers
        publish()
    }

    override fun setSortVariant(layersSortVariant: LayersSortVariant) {
        mLayersSortVariant.value = layersSortVariant
        publish()
    }

    override fun onSheetHidden() {
        mLayersSheetHasBeenChangedEvent.value = Event(false)
    }

    override fun onSheetExpanded() {
        mLayersSheetHasBeenChangedEvent.value = Event(true)
    }

    override fun clearLayersViewModelDelegate() {
        // Cancels the running load and any pending saves but not the scope itself, so later calls
        // can still launch work.
        scope.coroutineContext.cancelChildren()
        mapLayersCompositeDisposable.clear()
    }

    /** Rebuilds the shown groups and every counter from the current state. */
    private fun publish() {
        val onlyService = mOnlyServiceLayers.value == true
        val onlySelected = mShowSelectedLayersGroup.value == true
        val searching = query.isNotEmpty()
        // Each group is filtered in this order: the service filter, then the selected-only filter,
        // then the search. Empty groups are then dropped and the remaining layers sorted.
        val shown = groups.mapNotNull { group ->
            var groupLayers = group.layers
            if (onlyService) groupLayers = groupLayers.filter { it.layerInfo.access?.serviceObjects == true }
            if (onlySelected) groupLayers = groupLayers.filter { it.checked }
            // A group whose name matches keeps all its layers; otherwise only matching layers stay.
            if (searching && !group.name.lowercase(Locale.getDefault()).contains(query)) {
                // Example: the query pipe keeps all layers of a group named Pipe Network, but from
                // a group Water with layers Pipes and Wells only Pipes stays.
                groupLayers = groupLayers.filter { it.layerInfo.name.lowercase(Locale.getDefault()).contains(query) }
            }
            if (groupLayers.isEmpty()) return@mapNotNull null
            // Any value other than BY_ID, null included, sorts by lowercased name; the groups
            // follow the same rule below.
            groupLayers = when (mLayersSortVariant.value) {
                LayersSortVariant.BY_ID -> groupLayers.sortedBy { it.layerInfo.identifier }
                else -> groupLayers.sortedBy { it.layerInfo.name.lowercase(Locale.getDefault()) }
            }
            val selected = groupLayers.filter { it.checked }
            // The copies keep the shared layer objects, and any search expands every shown group
            // whatever expandedGroupIds holds.
            group.copy(
                layers = groupLayers,
                selectedLayers = selected,
                isExpanded = searching || expandedGroupIds.contains(group.id),
                isActive = selected.isNotEmpty(),
                showSelectedLayersLabel = onlySelected
            )
        }
        val sortedGroups = when (mLayersSortVariant.value) {
            LayersSortVariant.BY_ID -> shown.sortedBy { it.id }
            else -> shown.sortedBy { it.name.lowercase(Locale.getDefault()) }
        }
        // Counted over all loaded layers, not only the shown ones, with duplicates by identifier
        // kept once.
        val selectedLayers = layers.filter { it.checked }.distinctBy { it.layerInfo.identifier }
        mLayerCheckBoxes.value = sortedGroups
        mLayersGroupsCount.value = sortedGroups.size
        // The layer count and the result count get the same number; for example, shown groups of 3
        // and 2 layers give 5 for both.
        mLayersCount.value = sortedGroups.sumOf { it.layers.size }
        mResultCount.value = sortedGroups.sumOf { it.layers.size }
        // The result count is shown only while a search query is set.
        mShowResultCount.value = searching
        mSelectedLayers.value = selectedLayers
        mHasAnySelectedLayers.value = selectedLayers.isNotEmpty()
    }
}
