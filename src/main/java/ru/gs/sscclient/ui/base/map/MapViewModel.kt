/*
 * Backs the map screen: it joins four injected delegates (object search, layers, bounding-box
 * objects, map users), republishes their state through forwarding members, and adds its own logic
 * for base-map variants, layer tile overlays, camera and location, bottom-sheet events and the
 * live users feed. Users data moves in a chain: a style load is started (setCanShowUsers,
 * refreshUsersListData, repeatUsersListDownloading), its success starts the users-list load, and
 * that success fills cluster markers and opens the web socket, whose pushed points and gauges go
 * back to the users delegate. Layer objects move from loadLayersObjectData through a switchMap to
 * the use case and on to the bounding-box delegate. The init block wires use-case results into
 * error, loading and success mediators and observes three of them forever, which onCleared undoes
 * along with the disposables and the socket. LiveData is written with value here, so these methods
 * must run on the main thread.
 */
package ru.gs.sscclient.ui.base.map

import android.graphics.Bitmap
import android.location.Location
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.clustering.Cluster
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.data.network.ExtentImp
import ru.gs.layerobjectslib.data.network.LonLatImpl
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.arch.remote.map.layers.BoundingBox
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge
import ru.gs.sscclient.arch.remote.map.users.gauges.ws.GaugeWS
import ru.gs.sscclient.arch.remote.map.users.gauges.ws.LiveGaugesResponse
import ru.gs.sscclient.arch.remote.map.users.points.LivePointsResponse
import ru.gs.sscclient.arch.remote.map.users.points.Point
import ru.gs.sscclient.arch.remote.map.users.styles.UsersListStyle
import ru.gs.sscclient.domain.map.layers.BoundingBoxParameters
import ru.gs.sscclient.domain.map.layers.LoadBoundingBoxLayersObjectsUseCase
import ru.gs.sscclient.domain.map.layers.LoadLayerBoundingBoxUseCase
import ru.gs.sscclient.domain.map.users.FromLoadUsersListStyleUseCase
import ru.gs.sscclient.domain.map.users.LoadLastUsersGaugesUseCase
import ru.gs.sscclient.domain.map.users.LoadUsersListStyleUseCase
import ru.gs.sscclient.domain.map.users.LoadUsersListUseCase
import ru.gs.sscclient.domain.map.users.ToMapUsersFragment
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.oldcode.map.DraraLorTileProvider
import ru.gs.sscclient.oldcode.map.UrlTileProviderForOpenStreetMap
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectReviewPackage
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup
import ru.gs.sscclient.ui.base.map.layers.LayersSortVariant
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate
import ru.gs.sscclient.ui.base.map.users.FilterVariant
import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate
import ru.gs.sscclient.ui.base.map.users.SelectedUser
import ru.gs.sscclient.ui.base.map.users.UserDivider
import ru.gs.sscclient.ui.base.map.users.UserSortVariant
import ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem
import ru.gs.sscclient.ui.base.map.users.ws.WebSocketManagement
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.serviceobjectsearch.ExpandSearchSheetParams
import ru.gs.sscclient.ui.serviceobjectsearch.LaunchLayerObjectDetailsFromSearchParam
import ru.gs.sscclient.ui.serviceobjectsearch.SearchLayerObjectsViewModelDelegate
import ru.gs.sscclient.utils.ThreadUtilities
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclient.utils.setValueIfNew
import ru.gs.sscclient.utils.setValueIfNull
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.data

/**
 * Each delegate interface is implemented by Kotlin `by` delegation, and most members are also
 * overridden below to call the same delegate instance explicitly; an explicit override takes
 * precedence over the generated forwarding. The members that are not forwarded (setPoint,
 * moveToLayer, setMarker, removeLayerTile, changePoint, drawOrRemoveTile, setCanShowUsers, the fab
 * clicks, setMapSheetCallback, myLocation) are implemented here.
 */
class MapViewModel @Inject constructor(
    private val loadUsersListUseCase: LoadUsersListUseCase,
    private val loadBoundingBoxLayersObjectsUseCase: LoadBoundingBoxLayersObjectsUseCase,
    private val loadLayerBoundingBoxUseCase: LoadLayerBoundingBoxUseCase,
    private val loadLastUsersGaugesUseCase: LoadLastUsersGaugesUseCase,
    private val loadUsersListStyleUseCase: LoadUsersListStyleUseCase,
    layersViewModelDelegate: LayersViewModelDelegate,
    layersObjectsViewModelDelegateBoundingBox: BoundingBoxLayerObjectsViewModelDelegate,
    mapUsersViewModelDelegate: MapUsersViewModelDelegate,
    searchLayerObjectsViewModel: SearchLayerObjectsViewModelDelegate
) : BaseViewModel(),
    SearchLayerObjectsViewModelDelegate by searchLayerObjectsViewModel,
    LayersViewModelDelegate by layersViewModelDelegate,
    BoundingBoxLayerObjectsViewModelDelegate by layersObjectsViewModelDelegateBoundingBox,
    MapUsersViewModelDelegate by mapUsersViewModelDelegate,
    MapActionEvents,
    WebSocketManagement.OnPointDeliveryListener,
    HasBottomSheet {
    /**
     * The constructor parameters are plain parameters, not properties, so they are kept in private
     * fields that the explicit overrides can reach after construction.
     */
    private val searchLayerObjectsDelegate: SearchLayerObjectsViewModelDelegate =
        searchLayerObjectsViewModel
    private val layersDelegate: LayersViewModelDelegate = layersViewModelDelegate
    private val boundingBoxLayerObjectsDelegate: BoundingBoxLayerObjectsViewModelDelegate =
        layersObjectsViewModelDelegateBoundingBox
    private val mapUsersDelegate: MapUsersViewModelDelegate = mapUsersViewModelDelegate

    /**
     * Result stream of the users-list load; it feeds the users error message, the refreshing flag
     * and, on success, lastUsersLocationResultObserver in init.
     */
    private val loadUsersListFromDbResult: MediatorLiveData<Result<ToMapUsersFragment>> =
        loadUsersListUseCase.observe()
    /**
     * Emits once moveToLayer runs the bounding-box use case; successful results become
     * mMoveToLayerEvent.
     */
    private val loadLayerBoundingBoxUseCaseResult: MediatorLiveData<Result<BoundingBox>> =
        loadLayerBoundingBoxUseCase.observe()

    /**
     * Each new BoundingBoxParameters written here by loadLayersObjectData starts a fresh use-case
     * call.
     */
    private val loadBoundingBoxLayersObjectsEvent: MutableLiveData<BoundingBoxParameters> =
        MutableLiveData()
    /**
     * switchMap drops the previous use-case LiveData whenever a new parameter set arrives, so
     * results of an older viewport stop being delivered once the camera has moved on; asLiveData
     * collects the Flow only while this LiveData has active observers.
     */
    private val loadBoundingLayersObjectsUseCaseResult: LiveData<Result<List<BboxObject>>> =
        loadBoundingBoxLayersObjectsEvent.switchMap { boundingBoxParameters ->
            loadBoundingBoxLayersObjectsUseCase(boundingBoxParameters).asLiveData()
        }

    /**
     * The use case runs only while this LiveData or isLayerObjectsLoading is observed, because
     * switchMap subscribes to its source only when active.
     */
    val boundingBoxObjectsLoaded: LiveData<List<BboxObject>> =
        loadBoundingLayersObjectsUseCaseResult.switchMap { eventResult ->
            val data = eventResult.data ?: emptyList()
            // This runs for every emitted result, not only success; when eventResult.data is null,
            // for example while loading, the delegate receives an empty list and its current
            // objects are replaced by it.
            submitNewBoundingBoxObjects(data)
            // A one-shot LiveData is built so observers receive the same list that was handed to
            // the delegate.
            liveData {
                emit(data)
            }
        }
    /**
     * Style-load results; errors go to the users error message, Loading drives
     * isUsersListRefreshing, and success data triggers the users-list load through
     * loadedUsersListStyleObserver.
     */
    private val loadUsersListStyleUseCaseResult: MediatorLiveData<Result<FromLoadUsersListStyleUseCase>> =
        loadUsersListStyleUseCase.observe()
    /**
     * Only errors from this stream are used here, routed into mUserFragmentErrorMessage in init.
     */
    private val loadLastUsersGaugesUseCaseResult: MediatorLiveData<Result<List<Gauge>>> =
        loadLastUsersGaugesUseCase.observe()
    private val mUsersFabClickedEvent: MediatorLiveData<Event<Unit>> = MediatorLiveData()
    private val mLayersFabClickedEvent: MediatorLiveData<Event<Unit>> = MediatorLiveData()
    /**
     * Receives pushed updates through onPointDelivery; connected after each successful users-list
     * load and on resume, disconnected on pause, on cleared and when users may not be shown.
     */
    private var mWebSocketManagement: WebSocketManagement = WebSocketManagement(this)
    /**
     * Owns the Rx work started by the use cases called from this class; cleared in onCleared.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private val mMapVariant: MutableLiveData<UiMapVariant> = MutableLiveData()
    /**
     * distinctUntilChanged suppresses re-emission when the new UiMapVariant equals the current
     * one.
     */
    val mapVariant: LiveData<UiMapVariant> = Transformations.distinctUntilChanged(mMapVariant)
    /**
     * Overlay of the custom base map, kept so removeMapTile can take it off the map.
     */
    private var mMapTile: TileOverlay? = null
    private var mapBottomSheetCallback: MapBottomSheetCallback? = null
    private val mMoveToLayerEvent: MediatorLiveData<Event<BoundingBox>> = MediatorLiveData()
    private val mCameraPosition: MutableLiveData<CameraPosition> = MutableLiveData()
    /**
     * Timestamp of the last onPause in milliseconds, read by onResume to decide whether the users
     * data is stale.
     */
    private val mLastOnPauseTime: MutableLiveData<Long> = MutableLiveData()
    private val mMyLocation: MutableLiveData<Location> = MutableLiveData()
    private val mUserFragmentErrorMessage: MediatorLiveData<Event<Throwable>> = MediatorLiveData()
    private val mLayersFragmentErrorMessage: MediatorLiveData<Event<Throwable>> = MediatorLiveData()
    private val mDrawTileEvent: MutableLiveData<Event<UiLayer>> = MutableLiveData()
    private val mOpenLayerEvent: MutableLiveData<Event<LayerInfo>> = MutableLiveData()
    private val mMarker: MutableLiveData<LatLng> = MutableLiveData()
    /**
     * Starts false, so users UI stays hidden until setCanShowUsers or a loaded style sets it.
     */
    private val mIsCanShowUsers: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * One entry per layer currently drawn as a tile overlay; addTileToTheRest keeps layers unique,
     * so removal by layer finds at most one tile.
     */
    private val mTiles = mutableListOf<LayerTile>()
    private val mPoint: MutableLiveData<LatLng> = MutableLiveData()
    /**
     * Written by two sources in init; the value reflects whichever of them emitted last.
     */
    val isUsersListRefreshing = MediatorLiveData<Boolean>()
    /**
     * Index last passed to setMapVariant; starts at 0, which changeMapVariantIfNeed treats as
     * already applied.
     */
    private var mapTypeIndex: Int = 0

    /**
     * True only while the current bounding-box request reports Result.Loading; success or error
     * both map to false.
     */
    val isLayerObjectsLoading: LiveData<Boolean> =
        loadBoundingLayersObjectsUseCaseResult.map { result -> result == Result.Loading }
    val usersFabClickedEvent: LiveData<Event<Unit>>
        get() = mUsersFabClickedEvent
    val layersFabClickedEvent: LiveData<Event<Unit>>
        get() = mLayersFabClickedEvent
    val moveToLayerEvent: LiveData<Event<BoundingBox>>
        get() = mMoveToLayerEvent
    val cameraPosition: LiveData<CameraPosition>
        get() = mCameraPosition
    override val myLocation: LiveData<Location>
        get() = mMyLocation
    val usersLoadFailedErrorMessage: LiveData<Event<Throwable>>
        get() = mUserFragmentErrorMessage
    val layersFragmentErrorMessage: LiveData<Event<Throwable>>
        get() = mLayersFragmentErrorMessage

    val drawTileEvent: LiveData<Event<UiLayer>>
        get() = mDrawTileEvent

    val openLayerEvent: LiveData<Event<LayerInfo>>
        get() = mOpenLayerEvent

    val marker: LiveData<LatLng>
        get() = mMarker

    val isCanShowUsers: LiveData<Boolean>
        get() = mIsCanShowUsers

    val point: LiveData<LatLng>
        get() = mPoint

    /**
     * Null until the users delegate has put a value into selectedUser.
     */
    val currentSelectedUser: SelectedUser?
        get() = selectedUser.value

    override val isLoading: LiveData<Boolean>
        get() = searchLayerObjectsDelegate.isLoading

    override val layerGroupListLoadedObserver: LiveData<List<ExpandableLayerGroup>>
        get() = layersDelegate.layerGroupListLoadedObserver
    override val expandSearchLayerObjectsSheet: LiveData<Event<ExpandSearchSheetParams>>
        get() = searchLayerObjectsDelegate.expandSearchLayerObjectsSheet

    override val resultCount: LiveData<Int>
        get() = layersDelegate.resultCount
    override val searchResults: StateFlow<List<LayerObjectCredential>>
        get() = searchLayerObjectsDelegate.searchResults
    override val searchObjectsResultCount: StateFlow<Int>
        get() = searchLayerObjectsDelegate.searchObjectsResultCount
    override val selectObjectEvents: Flow<LaunchLayerObjectDetailsFromSearchParam>
        get() = searchLayerObjectsDelegate.selectObjectEvents
    override val layers: List<UiLayer>
        get() = layersDelegate.layers
    override val showSelectedLayersGroup: LiveData<Boolean>
        get() = layersDelegate.showSelectedLayersGroup
    override val selectedLayers: LiveData<List<UiLayer>>
        get() = layersDelegate.selectedLayers
    override val fillSelectedTilesAfterLoadingFromBD: LiveData<Event<List<UiLayer>>>
        get() = layersDelegate.fillSelectedTilesAfterLoadingFromBD
    override val loadLayerGroupListEvent: LiveData<Boolean>
        get() = layersDelegate.loadLayerGroupListEvent
    override val isEmpty: LiveData<Boolean>
        get() = searchLayerObjectsDelegate.isEmpty
    override val loadLayerGroupListResult: LiveData<Result<List<ExpandableLayerGroup>>>
        get() = layersDelegate.loadLayerGroupListResult
    override val isLayersGroupListLoading: LiveData<Boolean>
        get() = layersDelegate.isLayersGroupListLoading
    override val hasAnySelectedLayers: LiveData<Boolean>
        get() = layersDelegate.hasAnySelectedLayers
    override val mapLayersCompositeDisposable: CompositeDisposable
        get() = layersDelegate.mapLayersCompositeDisposable

    override val layerCheckBoxes: LiveData<List<ExpandableLayerGroup>>
        get() = layersDelegate.layerCheckBoxes
    override val layersCount: LiveData<Int>
        get() = layersDelegate.layersCount
    override val showResultCount: LiveData<Boolean>
        get() = layersDelegate.showResultCount
    override val layersGroupsCount: LiveData<Int>
        get() = layersDelegate.layersGroupsCount
    override val layersClearedEvent: LiveData<Event<Unit>>
        get() = layersDelegate.layersClearedEvent
    override val onlyServiceLayers: LiveData<Boolean>
        get() = layersDelegate.onlyServiceLayers
    override val layersSheetHasBeenChangedEvent: LiveData<Event<Boolean>>
        get() = layersDelegate.layersSheetHasBeenChangedEvent
    override val fabEvent: MutableLiveData<Event<Int>>
        get() = layersDelegate.fabEvent

    override val isSorting: LiveData<Boolean>
        get() = mapUsersDelegate.isSorting
    override val errorHappenedEvent: LiveData<Event<Throwable>>
        get() = searchLayerObjectsDelegate.errorHappenedEvent
    override val moveToLayerObjectEvent: LiveData<Event<LatLngBounds>>
        get() = boundingBoxLayerObjectsDelegate.moveToLayerObjectEvent
    override val viewObjectEvent: LiveData<LayerObjectReviewPackage>
        get() = boundingBoxLayerObjectsDelegate.viewObjectEvent
    override val openLayerObjectDetailsEvent: LiveData<Event<Unit>>
        get() = boundingBoxLayerObjectsDelegate.openLayerObjectDetailsEvent
    override val objectUpdateSuccessEvent: LiveData<Event<Unit>>
        get() = boundingBoxLayerObjectsDelegate.objectUpdateSuccessEvent
    override val assignTaskBtnClickedEvent: LiveData<Event<MapMobileUser>>
        get() = mapUsersDelegate.assignTaskBtnClickedEvent
    override val filterListIsEmpty: ObservableBoolean
        get() = mapUsersDelegate.filterListIsEmpty
    override val createNewTaskBtnClickedEvent: LiveData<Event<MapMobileUser>>
        get() = mapUsersDelegate.createNewTaskBtnClickedEvent
    override val showUserTrackButtonClickedEvent: LiveData<Event<MapMobileUser>>
        get() = mapUsersDelegate.showUserTrackButtonClickedEvent
    override val showUserTasksBtnClickedEvent: LiveData<Event<MapMobileUser>>
        get() = mapUsersDelegate.showUserTasksBtnClickedEvent
    override val consistsOrganizationList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.consistsOrganizationList
    override val usersCount: LiveData<Int>
        get() = mapUsersDelegate.usersCount
    override val mapMobileUsersList: MediatorLiveData<List<MapMobileUser>>
        get() = mapUsersDelegate.mapMobileUsersList
    override val writeMailToUserBtnClickedEvent: LiveData<Event<String>>
        get() = mapUsersDelegate.writeMailToUserBtnClickedEvent
    override val callToUserBtnClickedEvent: LiveData<Event<String>>
        get() = mapUsersDelegate.callToUserBtnClickedEvent
    override val sortVariant: LiveData<UserSortVariant>
        get() = mapUsersDelegate.sortVariant
    override val showUsersInnerClusterEvent: LiveData<Event<Cluster<MapMobileUser>>>
        get() = mapUsersDelegate.showUsersInnerClusterEvent
    override val userListStyle: LiveData<UsersListStyle>
        get() = mapUsersDelegate.userListStyle
    override val typeOfFilterWasOpenEvent: LiveData<Boolean>
        get() = mapUsersDelegate.typeOfFilterWasOpenEvent
    override val filterActive: LiveData<Boolean>
        get() = mapUsersDelegate.filterActive
    override val textQuery: String
        get() = mapUsersDelegate.textQuery
    override val filterVariant: LiveData<FilterVariant>
        get() = mapUsersDelegate.filterVariant
    override val filterListType: LiveData<String>
        get() = mapUsersDelegate.filterListType
    override val filterList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.filterList
    override val mapUsersErrorMessage: LiveData<Event<Throwable>>
        get() = mapUsersDelegate.mapUsersErrorMessage
    override val usersCountOnMap: LiveData<Int>
        get() = mapUsersDelegate.usersCountOnMap
    override val organizationRolesList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.organizationRolesList
    override val userTypesList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.userTypesList
    override val userNamesList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.userNamesList
    override val userLoginsList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.userLoginsList
    override val userIdsList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.userIdsList
    override val mainOrganizationList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.mainOrganizationList
    override val tagsList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.tagsList
    override val haveMonitoringList: LiveData<List<FilterDataItem>>
        get() = mapUsersDelegate.haveMonitoringList
    override val selectedUser: LiveData<SelectedUser>
        get() = mapUsersDelegate.selectedUser
    override val heyListIsReadyEvent: LiveData<Event<Unit>>
        get() = mapUsersDelegate.heyListIsReadyEvent
    override val farFromMeSortVariantChosenEvent: LiveData<Event<Unit>>
        get() = mapUsersDelegate.farFromMeSortVariantChosenEvent
    override val showUserWorkGroupDepartmentTasksEvent: LiveData<Event<Department>>
        get() = mapUsersDelegate.showUserWorkGroupDepartmentTasksEvent
    override val mapUsersCompositeDisposable: CompositeDisposable
        get() = mapUsersDelegate.mapUsersCompositeDisposable

    override fun getItemId(item: MapMobileUser) = mapUsersDelegate.getItemId(item)

    override fun getMarkerBitmap(
        user: MapMobileUser,
        bitmap: Bitmap
    ): Bitmap = mapUsersDelegate.getMarkerBitmap(user, bitmap)

    override fun getMarkerOptions(item: MapMobileUser): MarkerOptions =
        mapUsersDelegate.getMarkerOptions(item)


    /**
     * Goes through setValueIfNull, unlike changePoint, which assigns every point it receives.
     */
    override fun setPoint(point: LatLng) {
        mPoint.setValueIfNull(point)
    }


    override fun onSheetExpanded() {
        layersDelegate.onSheetExpanded()
    }

    override fun onSheetHidden() {
        layersDelegate.onSheetHidden()
    }

    override fun getUrlForAvatarImage(user: MapMobileUser): String =
        mapUsersDelegate.getUrlForAvatarImage(user)

    override fun getUrlForAdditionalImage(user: MapMobileUser): String =
        mapUsersDelegate.getUrlForAdditionalImage(user)

    override fun setUserLocation(location: Location?) {
        searchLayerObjectsDelegate.setUserLocation(location)
    }

    override fun clearLayersViewModelDelegate() {
        layersDelegate.clearLayersViewModelDelegate()
    }

    override fun clearSearchObjectsViewModelDelegate() {
        searchLayerObjectsDelegate.clearSearchObjectsViewModelDelegate()
    }

    override fun openLayerObjectDetailsFragment() {
        boundingBoxLayerObjectsDelegate.openLayerObjectDetailsFragment()
    }

    override fun openObjectDetails(layerObjectCredential: LayerObjectCredential) {
        searchLayerObjectsDelegate.openObjectDetails(layerObjectCredential)
    }

    override fun init(layerId: Long, offlineModeActive: Boolean) {
        searchLayerObjectsDelegate.init(layerId, offlineModeActive)
    }

    override fun setSupportedLayer(layerGroup: List<ExpandableLayerGroup>) {
        layersDelegate.setSupportedLayer(layerGroup)
    }

    override fun selectLayer(layer: UiLayer, enabled: Boolean, saveToBd: Boolean) {
        layersDelegate.selectLayer(layer, enabled, saveToBd)
    }

    override fun refreshLayersGroups() {
        layersDelegate.refreshLayersGroups()
    }

    override fun onSearchQueryChanged(query: String) {
        layersDelegate.onSearchQueryChanged(query)
    }

    override fun toggleOnlyServiceLayers(enabled: Boolean) {
        layersDelegate.toggleOnlyServiceLayers(enabled)
    }

    override fun clearLayers(saveToBd: Boolean) {
        layersDelegate.clearLayers(saveToBd)
    }

    override fun onObjectsSearchQueryChanged(query: String) {
        searchLayerObjectsDelegate.onObjectsSearchQueryChanged(query)
    }

    override fun collapseAllGroups() {
        layersDelegate.collapseAllGroups()
    }

    override fun expandAllGroups() {
        layersDelegate.expandAllGroups()
    }

    override fun reviewLayerObject(layerObject: LayerObject, layerInfo: LayerInfo, isCanMoveBack: Boolean) {
        boundingBoxLayerObjectsDelegate.reviewLayerObject(layerObject, layerInfo, isCanMoveBack)
    }

    override fun reviewLayerObject(layerObjectReviewPackage: LayerObjectReviewPackage) {
        boundingBoxLayerObjectsDelegate.reviewLayerObject(layerObjectReviewPackage)
    }

    override fun objectUpdateSuccess() {
        boundingBoxLayerObjectsDelegate.objectUpdateSuccess()
    }

    override fun onAssignTaskBtnClicked(mapMobileUser: MapMobileUser) {
        mapUsersDelegate.onAssignTaskBtnClicked(mapMobileUser)
    }

    override fun onCreateNewTaskBtnClicked(mapMobileUser: MapMobileUser) {
        mapUsersDelegate.onCreateNewTaskBtnClicked(mapMobileUser)
    }

    override fun onShowUserTrackButtonClicked(selectedUser: SelectedUser) {
        mapUsersDelegate.onShowUserTrackButtonClicked(selectedUser)
    }

    override fun onShowUserTasksBtnClicked(mapMobileUser: MapMobileUser) {
        mapUsersDelegate.onShowUserTasksBtnClicked(mapMobileUser)
    }

    override fun onWriteMailToUserBtnClicked(mapMobileUser: MapMobileUser) {
        mapUsersDelegate.onWriteMailToUserBtnClicked(mapMobileUser)
    }

    override fun onCallToUserBtnClicked(mapMobileUser: MapMobileUser) {
        mapUsersDelegate.onCallToUserBtnClicked(mapMobileUser)
    }

    override fun setUsersSortVariant(userSortVariant: UserSortVariant) {
        mapUsersDelegate.setUsersSortVariant(userSortVariant)
    }

    override fun showUsersInnerCluster(cluster: Cluster<MapMobileUser>) {
        mapUsersDelegate.showUsersInnerCluster(cluster)
    }

    override fun showUserOrganizationTasks(mapMobileUser: MapMobileUser) {
        mapUsersDelegate.showUserOrganizationTasks(mapMobileUser)
    }

    override fun showUserWorkGroupOrganizationTasks(department: Department) {
        mapUsersDelegate.showUserWorkGroupOrganizationTasks(department)
    }

    override fun setClusterMarkersData(toMapUsersFragment: ToMapUsersFragment) {
        mapUsersDelegate.setClusterMarkersData(toMapUsersFragment)
    }

    override fun setUsersListStyle(newUsersListStyle: UsersListStyle) {
        mapUsersDelegate.setUsersListStyle(newUsersListStyle)
    }

    override fun showSelectedUser() {
        mapUsersDelegate.showSelectedUser()
    }

    override fun onSearchUsersFilterQueryChanged(newText: String) {
        mapUsersDelegate.onSearchUsersFilterQueryChanged(newText)
    }

    override fun filterListIsReady(isReady: Boolean) {
        mapUsersDelegate.filterListIsReady(isReady)
    }

    override fun hideSelectedUser() {
        mapUsersDelegate.hideSelectedUser()
    }

    override fun invalidatePoints(wsUpdateData: List<Point>) {
        mapUsersDelegate.invalidatePoints(wsUpdateData)
    }

    override fun invalidateGauges(wsUpdateData: List<GaugeWS>) {
        mapUsersDelegate.invalidateGauges(wsUpdateData)
    }

    override fun assignTaskToUser(taskId: Int) {
        mapUsersDelegate.assignTaskToUser(taskId)
    }

    override fun setMyLocation(location: Location?) {
        mapUsersDelegate.setMyLocation(location)
    }

    override fun showDetail(user: MapMobileUser) {
        mapUsersDelegate.showDetail(user)
    }

    override fun setFilterListType(filterListType: String) {
        mapUsersDelegate.setFilterListType(filterListType)
    }

    override fun openFilterByType(filterListType: String) {
        mapUsersDelegate.openFilterByType(filterListType)
    }

    override fun onBackButtonPressed() {
        mapUsersDelegate.onBackButtonPressed()
    }

    override fun onAcceptFilterPressed() {
        mapUsersDelegate.onAcceptFilterPressed()
    }

    override fun stopSpinning() {
        mapUsersDelegate.stopSpinning()
    }

    override fun onCrewMyOrganizationFilterPressed() {
        mapUsersDelegate.onCrewMyOrganizationFilterPressed()
    }

    override fun onAllowToMeFilterPressed() {
        mapUsersDelegate.onAllowToMeFilterPressed()
    }

    override fun onWithMonitoringFilterSelected() {
        mapUsersDelegate.onWithMonitoringFilterSelected()
    }

    override fun toggleFilterItem(filterDataItem: FilterDataItem, isSelected: Boolean) {
        mapUsersDelegate.toggleFilterItem(filterDataItem, isSelected)
    }

    override fun toggleDivider(divider: UserDivider, isSelected: Boolean) {
        mapUsersDelegate.toggleDivider(divider, isSelected)
    }

    override fun submitNewBoundingBoxObjects(boundingBoxObjects: List<BboxObject>) {
        boundingBoxLayerObjectsDelegate.submitNewBoundingBoxObjects(boundingBoxObjects)
    }

    override fun moveToObject(latLngBounds: LatLngBounds) {
        boundingBoxLayerObjectsDelegate.moveToObject(latLngBounds)
    }

    override fun expandGroup(layerGroup: ExpandableLayerGroup) {
        layersDelegate.expandGroup(layerGroup)
    }

    override fun expandLayerObjectsSearchSheet(selectedLayerId: Long?) {
        searchLayerObjectsDelegate.expandLayerObjectsSearchSheet(selectedLayerId)
    }

    override fun setSortVariant(layersSortVariant: LayersSortVariant) {
        layersDelegate.setSortVariant(layersSortVariant)
    }

    override fun showSelectedLayersGroup(show: Boolean) {
        layersDelegate.showSelectedLayersGroup(show)
    }

    /**
     * Both accessors read and write the delegate's field, so replacing the ObservableFloat here
     * replaces it in the delegate.
     */
    override var contentAlpha: ObservableFloat
        get() = mapUsersDelegate.contentAlpha
        set(value) {
            mapUsersDelegate.contentAlpha = value
        }
    override var filterListIsReady: ObservableBoolean
        get() = mapUsersDelegate.filterListIsReady
        set(value) {
            mapUsersDelegate.filterListIsReady = value
        }

    override fun clearSelectedFilter(filterListType: String) {
        mapUsersDelegate.clearSelectedFilter(filterListType)
    }

    /**
     * Connecting only through this method keeps the socket tied to the users data flow: it is
     * called after users load and from onResume.
     */
    private fun connectToWS() {
        mWebSocketManagement.connect()
    }

    /**
     * Emits 1 on fabEvent for the expanded state; the optional external callback is notified after
     * the event.
     */
    fun onSheetHasBeenExpanded() {
        fabEvent.value = Event(1)
        mapBottomSheetCallback?.onSheetExpanded()
    }

    /**
     * Mirrors onSheetHasBeenExpanded with -1 on fabEvent.
     */
    fun onSheetHasBeenHidden() {
        fabEvent.value = Event(-1)
        mapBottomSheetCallback?.onSheetHidden()
    }

    /**
     * The index is stored before the switch, so an index outside 0..5 is still recorded even
     * though mapVariant keeps its previous value.
     */
    fun setMapVariant(mapTypeIndex: Int) {
        this.mapTypeIndex = mapTypeIndex
        // Indexes 0 to 3 pass an empty TileOverlayOptions with a number (index 1 maps to 4, index
        // 2 to 2, index 3 to 3, index 0 to 1); indexes 4 and 5 attach a URL tile provider and pass
        // null instead of a number.
        when (mapTypeIndex) {
            0 -> {
                mMapVariant.value = UiMapVariant(TileOverlayOptions(), 1)
            }
            1 -> {
                mMapVariant.value = UiMapVariant(TileOverlayOptions(), 4)
            }
            2 -> {
                mMapVariant.value = UiMapVariant(TileOverlayOptions(), 2)
            }
            3 -> {
                mMapVariant.value = UiMapVariant(TileOverlayOptions(), 3)
            }
            4 -> {
                // A new provider instance is created on every call, so re-selecting index 4 builds
                // fresh overlay options.
                val urlTileProviderForGSMap = DraraLorTileProvider()
                val tileOverlayOptions = TileOverlayOptions().tileProvider(urlTileProviderForGSMap)
                mMapVariant.value = UiMapVariant(tileOverlayOptions, null)
            }
            5 -> {
                val urlTileProviderForOpenStreetMap = UrlTileProviderForOpenStreetMap()
                val tileOverlayOptions = TileOverlayOptions().tileProvider(urlTileProviderForOpenStreetMap)
                mMapVariant.value = UiMapVariant(tileOverlayOptions, null)
            }
        }
    }

    /**
     * Compares with the stored index, not with mapVariant; for example, before any setMapVariant
     * call mapTypeIndex is 0, so changeMapVariantIfNeed(0) emits nothing while
     * changeMapVariantIfNeed(5) sets the tile-provider variant.
     */
    fun changeMapVariantIfNeed(newMapTypeIndex: Int) {
        if (newMapTypeIndex != this.mapTypeIndex)
            setMapVariant(newMapTypeIndex)
    }

    /**
     * Observers added with observeForever have no lifecycle owner, so they must be removed here or
     * their mediators would keep the use-case results subscribed.
     */
    override fun onCleared() {
        super.onCleared()
        // Removing the forever observers first stops style or users-list results from starting new
        // loads or a socket connection while the rest is torn down.
        layersLoadResultObserver.removeObserver(loadedLayersObserver)
        loadUsersListStyleUseCaseResultObserver.removeObserver(loadedUsersListStyleObserver)
        lastUsersLocationResultObserver.removeObserver(lastUsersLocationAreLoadedObserver)
        loadUsersListUseCase.onCleared()
        // Both delegate disposables and this class's own are cleared, which also ends the
        // update-group subscription made in init on mapLayersCompositeDisposable.
        mapUsersCompositeDisposable.clear()
        mapLayersCompositeDisposable.clear()
        mCompositeDisposable.clear()
        mWebSocketManagement.disconnect()
        clearSearchObjectsViewModelDelegate()
        clearLayersViewModelDelegate()
    }

    /**
     * onPause here stamps the pause time and closes the socket; the reload with true then flows
     * style to users list, whose success reconnects the socket through
     * lastUsersLocationAreLoadedObserver.
     */
    fun refreshUsersListData() {
        onPause()
        loadUsersListStyleUseCase.execute(true, mCompositeDisposable)
    }

    /**
     * The result comes back through loadLayerBoundingBoxUseCaseResult and, on success, becomes a
     * moveToLayerEvent.
     */
    override fun moveToLayer(layer: LayerInfo) {
        loadLayerBoundingBoxUseCase.execute(layer.identifier, mCompositeDisposable)
    }

    /**
     * Uses setValueIfNew, so repeated calls with the same LatLng emit once.
     */
    override fun setMarker(latLng: LatLng) {
        mMarker.setValueIfNew(latLng)
    }

    fun onCameraChange(cameraPosition: CameraPosition) {
        mCameraPosition.value = cameraPosition
    }

    /**
     * If the layer already has a tile, the new overlay is not recorded and removeLayerTile will
     * only remove the first one.
     */
    fun addTileToTheRest(tileOverlay: TileOverlay, layer: LayerInfo) {
        if (mTiles.firstOrNull { it.layer == layer } == null)
            mTiles.add(LayerTile(tileOverlay, layer))
    }

    /**
     * The overlay is removed from the map before the entry is dropped; a layer without a recorded
     * tile is ignored.
     */
    override fun removeLayerTile(layer: LayerInfo) {
        val layerTile = mTiles.firstOrNull { it.layer == layer } ?: return
        layerTile.tileOverlay.remove()
        mTiles.remove(layerTile)
    }

    /**
     * Removes every recorded overlay from the map, then empties the list, so tiles can be re-added
     * for the same layers afterwards.
     */
    fun clearLayerTiles() {
        for (tile in mTiles) {
            tile.tileOverlay.remove()
        }
        mTiles.clear()
    }

    override fun changePoint(point: LatLng) {
        mPoint.value = point
    }

    /**
     * Drawing is left to the observer of drawTileEvent, while removal uses the overlays recorded
     * by addTileToTheRest.
     */
    override fun drawOrRemoveTile(layer: UiLayer, enabled: Boolean) {
        if (enabled)
            mDrawTileEvent.value = Event(layer)
        else
            removeLayerTile(layer.layerInfo)
    }


    /**
     * Users are shown only when the caller allows it and the server version reported by the
     * account is above "0.32.0"; both must hold.
     */
    override fun setCanShowUsers(isCanShowUsers: Boolean) {
        val iscan =
            SscRestServer.versionAbove(AppAccount.get().cerebellumServerVersion, "0.32.0") && isCanShowUsers
        mIsCanShowUsers.value = iscan
        if (iscan) {
            // Starting the style load begins the chain that ends with markers and a socket
            // connection; when users are not allowed, an open socket is closed instead.
            loadUsersListStyleUseCase.execute(false, mCompositeDisposable)
        } else {
            mWebSocketManagement.disconnect()
        }
    }

    /**
     * While an error is stored, a click re-wraps the same throwable in a new Event so observers
     * that already consumed the old one show it again, and the users sheet event is not sent;
     * mUserFragmentErrorMessage is never reset to null in this class, so after the first error
     * every click takes that branch.
     */
    override fun onUsersFabClicked() {
        val errorMessage = mUserFragmentErrorMessage.value
        if (errorMessage == null) {
            mUsersFabClickedEvent.value = Event(Unit)
        } else {
            mUserFragmentErrorMessage.value = Event(errorMessage.peekContent())
        }
    }

    /**
     * Same rule as onUsersFabClicked, applied to the layers error and the layers fab event.
     */
    override fun onLayersFabClicked() {
        val errorMessage = mLayersFragmentErrorMessage.value
        if (errorMessage == null) {
            mLayersFabClickedEvent.value = Event(Unit)
        } else {
            mLayersFragmentErrorMessage.value = Event(errorMessage.peekContent())
        }
    }

    /**
     * Unlike refreshUsersListData, this passes false and does not pause or disconnect the socket
     * first.
     */
    fun repeatUsersListDownloading() {
        loadUsersListStyleUseCase.execute(false, mCompositeDisposable)
    }

    override fun setMapSheetCallback(mapBottomSheetCallback: MapBottomSheetCallback?) {
        this.mapBottomSheetCallback = mapBottomSheetCallback
    }

    /**
     * Builds the extent with longitude first, southwest then northeast; for example (55.0, 37.0,
     * 56.0, 38.0) gives LonLatImpl(37.0, 55.0) to LonLatImpl(38.0, 56.0). selectedLayers must
     * already hold a list, as the !! throws otherwise.
     */
    fun loadLayersObjectData(southLat: Double, southLng: Double, northLat: Double, northLng: Double) {
        val mappedLayers = selectedLayers.value!!.map { it.layerInfo }
        val extent = ExtentImp(
            LonLatImpl(southLng, southLat),
            LonLatImpl(northLng, northLat)
        )
        // Assigning the event triggers the switchMap chain only while boundingBoxObjectsLoaded or
        // isLayerObjectsLoading is observed.
        loadBoundingBoxLayersObjectsEvent.value = BoundingBoxParameters(
            mappedLayers,
            extent
        )
    }

    /**
     * Does nothing while users may not be shown, so neither a refresh nor a socket connection
     * happens then.
     */
    fun onResume() {
        if ((isCanShowUsers.value ?: false)) {
            val lastPauseTime = mLastOnPauseTime.value
            // Refreshes only after more than 10000 ms away: paused at t and resumed at t + 15000
            // refreshes, at t + 8000 it does not; abs keeps a clock moved backwards from skipping
            // the check, and a null pause time (no pause yet) skips it.
            if (lastPauseTime != null && abs(System.currentTimeMillis() - lastPauseTime) > 10000L) {
                val networkState = MyApp.getInstance().isNetworkStateOnline
                if (networkState)
                    refreshUsersListData()
            }
            // refreshUsersListData calls onPause, which replaces mLastOnPauseTime, so after a
            // refresh this comparison fails and the socket is left to reconnect when the users
            // list arrives; without a refresh the values match and the socket connects here.
            if (!mWebSocketManagement.isConnected && mLastOnPauseTime.value == lastPauseTime)
                connectToWS()
        }
    }

    /**
     * Stores the pause time before disconnecting; onResume and the refresh chain both depend on
     * this timestamp.
     */
    fun onPause() {
        mLastOnPauseTime.value = System.currentTimeMillis()
        mWebSocketManagement.disconnect()
    }

    /**
     * One location fix goes to three consumers: the public myLocation LiveData, the users delegate
     * and the search delegate.
     */
    fun onMyLocationChanged(location: Location) {
        mMyLocation.value = location
        setMyLocation(location)
        setUserLocation(location)
    }

    fun addMapTile(tileOverlay: TileOverlay) {
        mMapTile = tileOverlay
    }

    /**
     * The stored reference is kept after removal, so a later call calls remove on the same overlay
     * again.
     */
    fun removeMapTile() {
        mMapTile?.remove()
    }

    /**
     * Points and gauges are handled independently; a null list in either response skips only that
     * part.
     */
    override fun onPointDelivery(wsPointUpdateData: LivePointsResponse, wsGaugeUpdateData: LiveGaugesResponse) {
        wsPointUpdateData.points?.let {
            invalidatePoints(it)
        }

        wsGaugeUpdateData.gauges?.let {
            invalidateGauges(it)
        }
    }

    fun openLayer(layer: LayerInfo) {
        mOpenLayerEvent.value = Event(layer)
    }

    /**
     * Intermediate mediators that pass on only successful, non-null data, so the forever observers
     * below never see Loading or Error results.
     */
    private val layersLoadResultObserver = MediatorLiveData<List<ExpandableLayerGroup>>()
    private val loadUsersListStyleUseCaseResultObserver = MediatorLiveData<FromLoadUsersListStyleUseCase>()
    private val lastUsersLocationResultObserver = MediatorLiveData<ToMapUsersFragment>()

    /**
     * Hands a successfully loaded layer group list to the layers delegate as the supported layers.
     */
    private val loadedLayersObserver: Observer<List<ExpandableLayerGroup>> = Observer { layerGroup ->
        setSupportedLayer(layerGroup)
    }

    /**
     * A loaded style can overwrite the visibility set by setCanShowUsers, since showUsers is
     * written before the style is checked.
     */
    private val loadedUsersListStyleObserver: Observer<FromLoadUsersListStyleUseCase> =
        Observer<FromLoadUsersListStyleUseCase> { event ->
            mIsCanShowUsers.value = event.showUsers
            // Without a style nothing more happens, so the users-list load and the socket
            // connection that follows it are skipped.
            event.usersListStyle?.let { listStyle ->
                setUsersListStyle(listStyle)
                val query = LoadUsersListUseCase.ToLoadUsersListUseCase(
                    loadLastUsersGaugesUseCase,
                    listStyle,
                    event.isUpdateEvent
                )
                // The gauges use case is passed inside the query, so the users-list load runs it
                // as part of its own work.
                loadUsersListUseCase.execute(query, mCompositeDisposable)
            }
        }

    /**
     * Markers are set before the socket connects, so pushed updates arrive after the users they
     * update have been placed.
     */
    private val lastUsersLocationAreLoadedObserver = Observer<ToMapUsersFragment> {
        setClusterMarkersData(it)
        connectToWS()
    }

    /**
     * Must stay below the observer fields above: property initializers and init blocks run in
     * declaration order, and those fields would still be null here if declared later.
     */
    init {
        // Posting to the UI handler is needed because refreshUsersListData writes LiveData with
        // value, which must happen on the main thread; the subscription is disposed with
        // mapLayersCompositeDisposable.
        mapLayersCompositeDisposable += MyApp.getInstance().sscUpdateObservable.getSuccessObservable().subscribe { data ->
            ThreadUtilities.uiHandler.post {
                // Only these update groups affect the users list
                when (data.groupId) {
                    2 -> refreshUsersListData()
                    3 -> refreshUsersListData()
                    5 -> refreshUsersListData()
                    else -> FileLog.d("Update not need")
                }
            }
        }

        // Three users streams feed one error LiveData; only Result.Error sets it, so success or
        // loading leaves the last error in place.
        mUserFragmentErrorMessage.addSource(loadUsersListStyleUseCaseResult) { result ->
            if (result is Result.Error) {
                mUserFragmentErrorMessage.value = Event(result.exception)
            }
        }
        mUserFragmentErrorMessage.addSource(loadUsersListFromDbResult) { result ->
            if (result is Result.Error) {
                mUserFragmentErrorMessage.value = Event(result.exception)
            }
        }
        mUserFragmentErrorMessage.addSource(loadLastUsersGaugesUseCaseResult) { result ->
            if (result is Result.Error) {
                mUserFragmentErrorMessage.value = Event(result.exception)
            }
        }
        // Layer group list errors are kept apart from users errors and gate onLayersFabClicked.
        mLayersFragmentErrorMessage.addSource(loadLayerGroupListResult) { result ->
            if (result is Result.Error) {
                mLayersFragmentErrorMessage.value = Event(result.exception)
            }
        }
        // Both streams set the flag, last emission wins: style Loading sets true, style Success
        // sets false, then users-list Loading sets it back to true until that load finishes.
        isUsersListRefreshing.addSource(loadUsersListFromDbResult) { result ->
            isUsersListRefreshing.value = result == Result.Loading
        }
        isUsersListRefreshing.addSource(loadUsersListStyleUseCaseResult) { result ->
            isUsersListRefreshing.value = result == Result.Loading
        }
        layersLoadResultObserver.addSource(loadLayerGroupListResult) { result ->
            (result as? Result.Success)?.data?.let { data ->
                layersLoadResultObserver.value = data
            }
        }
        // Wraps each successful bounding box in a new Event so the camera move is consumed once.
        mMoveToLayerEvent.addSource(loadLayerBoundingBoxUseCaseResult) { result ->
            (result as? Result.Success)?.data?.let { data ->
                mMoveToLayerEvent.value = Event(data)
            }
        }
        loadUsersListStyleUseCaseResultObserver.addSource(loadUsersListStyleUseCaseResult) { result ->
            (result as? Result.Success)?.data?.let { data ->
                loadUsersListStyleUseCaseResultObserver.value = data
            }
        }
        lastUsersLocationResultObserver.addSource(loadUsersListFromDbResult) { result ->
            (result as? Result.Success)?.data?.let { data ->
                lastUsersLocationResultObserver.value = data
            }
        }
        // observeForever makes each mediator active, which is what subscribes it to its use-case
        // source; these observers run for the whole life of the view model until onCleared removes
        // them.
        layersLoadResultObserver.observeForever(loadedLayersObserver)
        loadUsersListStyleUseCaseResultObserver.observeForever(loadedUsersListStyleObserver)
        lastUsersLocationResultObserver.observeForever(lastUsersLocationAreLoadedObserver)
    }

}
