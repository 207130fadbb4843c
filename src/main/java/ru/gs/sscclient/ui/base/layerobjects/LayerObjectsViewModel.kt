/*
 * Drives a screen that lists the objects of one map layer, lets the user pick that layer, and
 * sends local object edits and drafts to the server. Events such as navigation, opening sheets and
 * starting loads are exposed as LiveData, and MediatorLiveData triggers feed switchMap chains that
 * run the paging source, upload and download use cases. Photos attached to an object are uploaded
 * first, and their returned identifiers are written into the object's local changes before the
 * change package is emitted. A single busy flag, mUploadingTaskOnWork, blocks a new upload while
 * one is running. It is cleared on an upload error, on a photo error, or when a successful upload
 * returns a Long.
 */
package ru.gs.sscclient.ui.base.layerobjects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ru.gs.layerobjectslib.controllers.UploadObjectChangesPackage
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.data.serviceobjects.DefaultServiceObjectsRepository
import ru.gs.sscclient.domain.layerobjects.DownloadAllLayerObjectsUseCase
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCase
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCaseParameters
import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCase
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.utils.setValueIfNull
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.data
import javax.inject.Inject

class LayerObjectsViewModel @Inject constructor(
    internal val serviceObjectsRepository: DefaultServiceObjectsRepository,
    val uploadPhotoToServerUseCase: UploadPhotoToServerUseCase,
    val uploadObjectChangesUseCase: UploadObjectChangesUseCase,
    val downloadAllLayerObjectsUseCase: DownloadAllLayerObjectsUseCase,
    val cacheLayerObjectsDataSource: CacheLayerObjectsDataSource,
    val networkUtils: NetworkUtils,
    layersViewModelDelegate: LayersViewModelDelegate,
    layerObjectsFilterViewModelDelegate: FilterViewModelDelegate
) : BaseViewModel(), LayersViewModelDelegate by layersViewModelDelegate,
    FilterViewModelDelegate by layerObjectsFilterViewModelDelegate,
    ServiceObjectsEventActions {

    //region Navigation data

    private val mNavigateToObjectAction = MutableLiveData<Event<LayerObjectItem>>()
    /**
     * Single-use navigation event carrying the object whose details should open, set by
     * openObjectDetails.
     */
    @Suppress("Unused")
    val navigateToObjectAction: LiveData<Event<LayerObjectItem>>
        get() = mNavigateToObjectAction

    // Show bottom sheet with layers list
    private val mOpenLayersSheetEvent = MutableLiveData<Event<Unit>>()
    val openLayersSheetEvent: LiveData<Event<Unit>>
        get() = mOpenLayersSheetEvent

    // Show bottom sheet with filter params
    private val mOpenFilterSheetEvent = MutableLiveData<Event<Unit>>()
    val openFilterSheetEvent: LiveData<Event<Unit>>
        get() = mOpenFilterSheetEvent

    // Show dialog with item sorting parameters
    private val mOpenSortingDialogEvent = MutableLiveData<Event<Unit>>()
    val openSortingDialogEvent: LiveData<Event<Unit>>
        get() = mOpenSortingDialogEvent

    // Go to object editing screen
    private val mCreateObjectAction = MutableLiveData<Event<Pair<LayerInfo, LayerObjectItem>>>()
    /**
     * Carries the current layer together with a draft that the controller creates for it, so the
     * editor receives both at once.
     */
    val createObjectAction: LiveData<Event<Pair<LayerInfo, LayerObjectItem>>>
        get() = mCreateObjectAction

    //endregion

    //region Layer groups and layers

    // Observer for getting loaded layer groups
    private val layersLoadResultObserver = MediatorLiveData<List<ExpandableLayerGroup>>()

    /**
     * Converted from the repository flow, so it only collects while the LiveData has active
     * observers.
     */
    val serviceLayerLiveData: LiveData<LayerInfo> = serviceObjectsRepository.serviceLayerFlow.asLiveData()

    // The layer selected for loading objects
    internal val mSelectedLayer = MediatorLiveData<LayerInfo?>()
    /**
     * Read by loadedLayersObserver to decide which layer stays checked after the layer groups
     * reload.
     */
    val selectedLayer: LiveData<LayerInfo?>
        get() = mSelectedLayer

    /**
     * Re-read from the controller on each access rather than cached in this view model.
     */
    val isOfflineModeActiveFlow: StateFlow<Boolean>
        get() = serviceObjectsRepository.controller.isOfflineModeActiveFlow()

    fun observeLoadingLayerGroup() {
        // MediatorLiveData.addSource throws if the same source is added again with a different
        // observer, so the old registration is removed first and this method can be called more
        // than once.
        layersLoadResultObserver.removeSource(loadLayerGroupListResult)
        layersLoadResultObserver.addSource(loadLayerGroupListResult) { layersLoadResult ->
            (layersLoadResult as? Result.Success<*>)?.data?.also {
                // Only successful results reach the mediator, and their data is assumed to be a
                // list of ExpandableLayerGroup. Errors from the same source are routed to
                // mErrorMessage in the second init block.
                @Suppress("UNCHECKED_CAST")
                layersLoadResultObserver.value = it as List<ExpandableLayerGroup>
            }
        }
        // The server version in the account decides which load starts: versions above 3.34.0
        // trigger the layer-list load, and older ones trigger the objects-list paging directly.
        if (SscRestServer.versionAbove(AppAccount.get().getMapSurferVersion(), "3.34.0")) {
            loadLayersListEvent.setValueIfNull(Unit)
        } else {
            loadObjectsListEvent.setValueIfNull(Unit)
        }
    }

    // Update selected (expanded) layer groups with new data after load layers
    private val loadedLayersObserver = Observer<List<ExpandableLayerGroup>> {
        // Each reload first passes the groups to setSupportedLayer, then resets the checked state.
        // For example, if the selected layer has identifier 7, only layers with identifier 7
        // remain checked, and every group is expanded.
        setSupportedLayer(it)
        it.forEach { group ->
            group.layers.forEach { layer ->
                // All layers must be unchecked
                layer.checked = false
                // except selected layer
                mSelectedLayer.value?.also { selected ->
                    if (layer.layerInfo.identifier == selected.identifier) {
                        layer.checked = true
                    }
                }
            }
            expandGroup(group) // expand group
        }
        // The follow-up work runs in viewModelScope, so it is cancelled together with the view
        // model.
        viewModelScope.launch(block = LayerObjectsViewModelLoadedLayersObserverClosure1x2(this@LayerObjectsViewModel))
    }

    init {
        // layersLoadResultObserver is observed forever, so loadedLayersObserver runs on every
        // successful layer load even when no UI is observing.
        layersLoadResultObserver.observeForever(loadedLayersObserver)
    }

    /**
     * The order matters: the repository receives the new layer id before the filter is applied and
     * the refresh event fires. The filter delegate is then re-initialised against the same
     * controller.
     */
    fun selectLayer(layer: LayerInfo) {
        serviceObjectsRepository.submitNewLayerId(layer)
        applyFilter() //apply internal filter
        mSelectedLayer.value = layer
        mRefreshEvent.value = Event(Unit)
        initFilterViewModelDelegate(serviceObjectsRepository.controller)
    }

    /**
     * Taken from the controller, not from mSelectedLayer, so it reflects what the repository was
     * last given.
     */
    val currentLayer: LayerInfo?
        get() = serviceObjectsRepository.controller.layerInfo

    //endregion

    //region Show objects layer action

    private val mRefreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>>
        get() = mRefreshEvent

    /**
     * Tells the UI to drop the shown items before the paging source is rebuilt, as
     * showLoadedObjects does.
     */
    private val mClearListEvent = MutableLiveData<Event<Unit>>()
    val clearListEvent: LiveData<Event<Unit>>
        get() = mClearListEvent

    // The event for generating a data source for loading a list of objects (paging)
    private val loadObjectsListEvent = MediatorLiveData<Unit>()
    /**
     * Every value set on loadObjectsListEvent clears the object cache and builds a fresh paged
     * result. switchMap detaches the previous paging LiveData, and cachedIn keeps the paging data
     * alive for the lifetime of viewModelScope.
     */
    @Suppress("UNCHECKED_CAST")
    val serviceObjectsListPaging: LiveData<PagingData<ServiceObjectsUiModel>> = loadObjectsListEvent.switchMap {
        cacheLayerObjectsDataSource.clearLayerObjectsCache()
        val serviceObjectsResultsPaged = serviceObjectsRepository.getServiceObjectsResultsPaged()
        LayerObjectsViewModelClosure(serviceObjectsResultsPaged, this@LayerObjectsViewModel)
            .cachedIn(viewModelScope)
            .asLiveData()
    }

    //endregion

    //region Offline modes

    private val loadLayersListEvent = MediatorLiveData<Unit>()

    //endregion

    //region Objects uploading to server

    //region Upload object changes and files and download layer objects triggers
    internal val makeUploadObjectEvent = MediatorLiveData<UploadObjectChangesUseCaseParameters>()
    /**
     * Setting a layer here starts a full download of its objects through the switchMap below.
     * Setting parameters on makeUploadObjectEvent starts an upload in the same way.
     */
    private val makeDownloadAllLayerObjectsEvent = MediatorLiveData<LayerInfo>()
    //endregion

    //region Upload and Download data agents
    @Suppress("UNCHECKED_CAST")
    private val makePatchObjectResult = makeUploadObjectEvent.switchMap { parameters ->
        uploadObjectChangesUseCase(parameters).asLiveData()
    }

    /**
     * As with makePatchObjectResult above, a new trigger value restarts the use case and stops
     * listening to the previous run's results. Both chains only run while a mediator that uses
     * them has active observers.
     */
    @Suppress("UNCHECKED_CAST")
    private val downloadAllLayerObjectsResult = makeDownloadAllLayerObjectsEvent.switchMap {
        downloadAllLayerObjectsUseCase(it).asLiveData()
    }
    //endregion

    //region States
    private val mUploadingTaskOnWork = MutableLiveData<Boolean>()
    val uploadingTaskOnWork: LiveData<Boolean>
        get() = mUploadingTaskOnWork
    val isLayerObjectsDownloading: LiveData<Boolean> =
        Transformations.map(downloadAllLayerObjectsResult, LayerObjectsViewModelSpecialInlinedMapClosure())
    /**
     * Any non-null data that is not a Long is ignored. In that case neither the busy flag nor the
     * success event changes.
     */
    val uploadToServerSuccess: MediatorLiveData<Event<Unit>> =
        MediatorLiveData<Event<Unit>>().apply {
            addSource(makePatchObjectResult) {
                val response = (it as? Result<*>)?.data
                if (response != null) {
                    (response as? Long)?.also {
                        mUploadingTaskOnWork.value = false
                        value = Event(Unit)
                    }
                }
            }
        }
    /**
     * Fires on any non-null result data, whatever its type.
     */
    val allObjectsDownloadSuccess: MediatorLiveData<Event<Unit>> =
        MediatorLiveData<Event<Unit>>().apply {
            addSource(downloadAllLayerObjectsResult) {
                if ((it as? Result<*>)?.data != null) {
                    value = Event(Unit)
                }
            }
        }
    //endregion

    init {
        // This block must stay below makePatchObjectResult and downloadAllLayerObjectsResult,
        // because Kotlin runs property initializers and init blocks in declaration order and these
        // sources would otherwise still be null.
        mErrorMessage.also {
            it.addSource(makePatchObjectResult) { patchResult ->
                if (patchResult is Result.Error) {
                    // The busy flag is cleared on error so the next uploadObject or sendAll call
                    // is not rejected.
                    mUploadingTaskOnWork.value = false
                    mErrorMessage.value = Event(patchResult.exception)
                }
            }
            it.addSource(loadLayerGroupListResult) { layersListResult ->
                if (layersListResult is Result.Error) mErrorMessage.value =
                    Event(layersListResult.exception)
            }
            it.addSource(downloadAllLayerObjectsResult) { downloadResult ->
                if (downloadResult is Result.Error) mErrorMessage.value =
                    Event(downloadResult.exception)
            }
        }
        // Start loading the objects list
        loadObjectsListEvent.value = Unit
    }

    /**
     * The screen-event handlers below only post single-use events; the UI decides what to show.
     */
    override fun openObjectDetails(layerObject: LayerObjectItem) {
        mNavigateToObjectAction.value = Event(layerObject)
    }

    override fun openLayersSheet() {
        mOpenLayersSheetEvent.value = Event(Unit)
    }

    override fun openFilterSheet() {
        mOpenFilterSheetEvent.value = Event(Unit)
    }

    override fun openSortingDialog() {
        mOpenSortingDialogEvent.value = Event(Unit)
    }


    /**
     * Runs on viewModelScope's main dispatcher, so the busy check and the assignment that follows
     * happen without another call slipping in between.
     */
    override fun uploadObject(layerObject: LayerObjectItem) {
        viewModelScope.launch {
            if (mUploadingTaskOnWork.value == true) return@launch

            mUploadingTaskOnWork.value = true

            val localServiceObjectsDataSource = serviceObjectsRepository.localServiceObjectsDataSource

            val localChanges: LocalChanges
            with(localServiceObjectsDataSource) {
                // Local changes are looked up by both object identifier and layer identifier, then
                // attached to a copy of the passed object, so the caller's instance is not given
                // them.
                localChanges = getLocalChanges(layerObject.identifier, layerObject.layerInfo.identifier)
            }
            val preparedLayerObject = layerObject.copy(localChanges = localChanges)
            with(localServiceObjectsDataSource) {
                getLayerObjectMedia(preparedLayerObject.identifier, preparedLayerObject.layerInfo.identifier).apply {
                    // The files and page descriptions are written into the copy, so the upload
                    // package carries its media.
                    preparedLayerObject.objectFiles = files
                    preparedLayerObject.objectPages = descriptions
                }
            }
            val photoPathsForUploadingToServer = preparedLayerObject.localChanges.addedFiles.map { it.path.replace("file://", "") }
            if (photoPathsForUploadingToServer.isEmpty())
                // Without new photos, the upload starts at once with the object's own draft flag.
                // Otherwise the photos are uploaded first and the callback continues the upload.
                makeUploadObjectEvent.value = UploadObjectChangesUseCaseParameters(listOf(UploadObjectChangesPackage(localChanges, preparedLayerObject)), preparedLayerObject.isDraft)
            else uploadPhotoToServer(preparedLayerObject, photoPathsForUploadingToServer, LayerObjectsViewModelUploadObjectClosure1x1(this@LayerObjectsViewModel, preparedLayerObject))
        }
    }

    /**
     * Suspends until the photo use case produces a final result, so callers that loop over objects
     * upload one object's photos at a time.
     */
    private suspend fun uploadPhotoToServer(layerObject: LayerObjectItem, filePaths: List<String>, doAfterUploadPhotoToServerCallback: (LocalChanges) -> Unit) {
        // Only the first emission that is not Loading is used. If none arrives, or it is not a
        // success, an error is reported and the callback is not called.
        val photoUploadingResults = uploadPhotoToServerUseCase(filePaths).firstOrNull { it !is Result.Loading } // uploading images
        val uploadResult = photoUploadingResults?.data
        if (uploadResult == null) {
            mUploadingTaskOnWork.value = false
            mErrorMessage.value = Event((photoUploadingResults as? Result.Error)?.exception ?: Exception("Photo upload returned no result"))
            return
        }
        // Each added file gets the uuid of the result entry with the same file name. For example,
        // a file named "a.jpg" takes the uuid of the entry whose fileName is "a.jpg", or null if
        // no entry matches.
        with(layerObject) {
            localChanges.addedFiles.forEach { addedFile ->
                addedFile.uuid = uploadResult.firstOrNull { it.fileName == addedFile.name }?.uuid
            }
            doAfterUploadPhotoToServerCallback(localChanges)
        }
    }

    /**
     * Throws IllegalArgumentException when the controller has no layer, so callers should only
     * offer creation once a layer is selected.
     */
    fun createNewObject() {
        val controller = serviceObjectsRepository.controller
        controller.layerInfo?.also {
            mCreateObjectAction.value = Event(
                Pair(
                    it,
                    controller.createDraft(it)
                )
            )
        }
            ?: throw IllegalArgumentException("layer info is null")
    }

    //endregion

    //region Download all objects of layer

    fun downloadAllObjectsOfLayer() {
        // With no network only a toast is shown. Otherwise the start toast is posted, and the
        // download is triggered only if a current layer exists.
        if (!networkUtils.hasNetworkConnection()) {
            mToastMessage.value = Event(R.string.internet_doesnot_exist)
            return
        }
        mToastMessage.value = Event(R.string.download_starts)
        currentLayer?.also {
            makeDownloadAllLayerObjectsEvent.value = it
        }
    }
    //endregion

    //region Sending changes all layer

    override fun onCleared() {
        // Offline mode is switched off in the controller before the base class clears, so a later
        // screen does not inherit it.
        serviceObjectsRepository.controller.isOfflineModeActive(false)
        super.onCleared()
    }

    fun sendAllChanges() {
        // The catch covers the code before launch; exceptions thrown inside the launched coroutine
        // go to viewModelScope instead.
        try {

        val currLayer = currentLayer ?: return

        // Filled inside the coroutine below, and then sent in one batch as a single upload event.
        val uploadPackagesFromLocalChanges = arrayListOf<UploadObjectChangesPackage>()

        //get changed objects from local object data source by layer
        viewModelScope.launch {
            // Uploads already running, no network, or no changed objects all end the call without
            // setting the busy flag.
            if (mUploadingTaskOnWork.value == true) return@launch

            if (!networkUtils.hasNetworkConnection()) {
                mToastMessage.value = Event(R.string.internet_doesnot_exist)
                return@launch
            }
            mToastMessage.value = Event(R.string.download_starts)

            val localServiceObjectsDataSource = serviceObjectsRepository.localServiceObjectsDataSource

            val changedIds: Set<Long>
            with(localServiceObjectsDataSource) {
                changedIds = getChangedObjectsId(currLayer.identifier)
            }
            if (changedIds.isEmpty()) {
                mToastMessage.value = Event(R.string.data_does_not_exist)
                return@launch
            }
            mUploadingTaskOnWork.value = true
            changedIds.forEach { id ->
                var preparedLayerObject: LayerObjectItem
                with(localServiceObjectsDataSource) {
                    // Objects that can no longer be loaded are skipped, as are drafts, which
                    // sendAllDrafts handles instead.
                    preparedLayerObject = getLayerObject(id, currLayer) ?: return@forEach
                }
                with(preparedLayerObject) {
                    if (isDraft) return@forEach //get only not draft changed objects

                    // Photo uploads inside this inline forEach suspend one after another. All
                    // packages are therefore collected before makeUploadObjectEvent is set.
                    val photoPathsForUploadingToServer = localChanges.addedFiles.map { it.path.replace("file://", "") }
                    if (photoPathsForUploadingToServer.isEmpty()) {
                       uploadPackagesFromLocalChanges.add(UploadObjectChangesPackage(localChanges, this))
                    } else uploadPhotoToServer(preparedLayerObject, photoPathsForUploadingToServer, LayerObjectsViewModelSendAllChangesClosure1x1x1(uploadPackagesFromLocalChanges, preparedLayerObject))
                }
            }
            // Emitted with the draft flag false, even when the list ended up empty because every
            // object was skipped.
            makeUploadObjectEvent.value = UploadObjectChangesUseCaseParameters(uploadPackagesFromLocalChanges, false)
        }
        } catch (exception: Exception) {
            mErrorMessage.value = Event(exception)
        }

    }

    /**
     * Follows the same guard and toast sequence as sendAllChanges, but loads the layer's objects
     * with the second argument true and sends them with the draft flag set.
     */
    fun sendAllDrafts() {
        try {
            val currLayer = currentLayer ?: return

            viewModelScope.launch {
                if (mUploadingTaskOnWork.value == true) return@launch

                if (!networkUtils.hasNetworkConnection()) {
                    mToastMessage.value = Event(R.string.internet_doesnot_exist)
                    return@launch
                }
                mToastMessage.value = Event(R.string.download_starts)
                val localServiceObjectsDataSource =
                    serviceObjectsRepository.localServiceObjectsDataSource

                val drafts: List<LayerObjectItem>
                with(localServiceObjectsDataSource) {
                    drafts = getLayerObjects(currLayer, true)
                }
                if (drafts.isEmpty()) {
                    mToastMessage.value = Event(R.string.data_does_not_exist)
                    return@launch
                }
                mUploadingTaskOnWork.value = true

                // Uploads any photos before the packages are returned, so the upload event below
                // carries the photo uuids.
                val uploadObjectsData: List<UploadObjectChangesPackage> = prepareChangedObjectsForUploading(drafts)

                makeUploadObjectEvent.value = UploadObjectChangesUseCaseParameters(uploadObjectsData, true)
            }

        } catch (exception: Exception) {
            mErrorMessage.value = Event(exception)
        }
    }

    /**
     * Objects without added files become packages at once. Objects with files go through
     * uploadPhotoToServer, which runs the callback only after a successful photo upload.
     */
    private suspend fun prepareChangedObjectsForUploading(layerObjects: List<LayerObjectItem>): List<UploadObjectChangesPackage> {
        val preparedData = arrayListOf<UploadObjectChangesPackage>()
        layerObjects.forEach { preparedLayerObject ->
            val photosPathsForUploading =
                preparedLayerObject.localChanges.addedFiles.map { it.path.replace("file://", "") }
            if (photosPathsForUploading.isEmpty()) {
                preparedData.add(UploadObjectChangesPackage(preparedLayerObject.localChanges, preparedLayerObject))
            } else uploadPhotoToServer(preparedLayerObject, photosPathsForUploading, LayerObjectsViewModelPrepareChangedObjectsForUploadingClosure2x1(preparedData, preparedLayerObject))
            }
        return preparedData
    }

    /**
     * Switches the controller to offline mode, clears the shown list, then re-triggers the paging
     * switchMap so the data source is rebuilt under the new mode.
     */
    fun showLoadedObjects() {
        setOfflineModeActive(true)
        with(serviceObjectsRepository) {
            controller.isOfflineModeActive(true)
        }
        mClearListEvent.value = Event(Unit)
        loadObjectsListEvent.value = Unit
    }

    /**
     * Only forwards the flag to the controller; no list reload is triggered here.
     */
    fun setOfflineModeActive(active: Boolean)  {
        serviceObjectsRepository.controller.isOfflineModeActive(active)
    }

    //endregion
}
