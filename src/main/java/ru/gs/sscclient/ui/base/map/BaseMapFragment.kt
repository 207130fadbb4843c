/*
 * Shows a Google Maps MapView with a set of child bottom sheets (layers, layer objects, search,
 * object details, bounding-box results, users, users filter, selected user info) and drives them
 * all from one MapViewModel. onCreateView binds the view model and restores the map state.
 * onViewCreated sets up the map once it is ready: user clustering, redraw on camera idle,
 * tap-to-query area and tile overlays. It also subscribes to view-model events that open or hide
 * sheets, draw tiles, move the camera and show dialogs. Users are filtered off the main thread by
 * drawUsers and handed to the ClusterManager. MapView lifecycle calls are forwarded from the
 * fragment callbacks, and back presses close the topmost expanded sheet before the activity is
 * finished.
 */
package ru.gs.sscclient.ui.base.map

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.maps.android.MarkerManager
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

import dagger.android.support.DaggerFragment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedList

import javax.inject.Inject

import kotlin.math.pow
import kotlin.math.sqrt

import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.googlemap.layers.wms.Bbox
import ru.gs.sscclient.activities.task.MediaManager
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.databinding.FragmentBaseMapBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mngrs.task.media.MediaItem
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.utils.Utils
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsFragment
import ru.gs.sscclient.ui.base.map.layerobjectdetails.LayerObjectDetailsBottomSheetFragment
import ru.gs.sscclient.ui.base.map.layerobjects.LayerObjectsBottomSheetFragment
import ru.gs.sscclient.ui.base.map.layers.MapLayersFragment
import ru.gs.sscclient.ui.base.map.searchlayerobjects.SearchLayerObjectsSheetFragment
import ru.gs.sscclient.ui.base.map.users.MapMobileUser
import ru.gs.sscclient.ui.base.map.users.MapUsersFragment
import ru.gs.sscclient.ui.base.map.users.UsersClusterRenderer
import ru.gs.sscclient.ui.base.map.users.filter.MapUsersFilterFragment
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.MapSelectedUserInfoFragment
import ru.gs.sscclient.ui.layerobjectdetails.BaseLayerObjectDetailsFragment
import ru.gs.sscclient.ui.pointmap.PointMapActivity
import ru.gs.sscclient.ui.trackmap.TrackMapActivity
import ru.gs.sscclient.utils.ThreadUtilities
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.EventObserver

import timber.log.Timber

/**
 * Open base for map screens; it implements HasBottomSheet by passing the sheet callback straight
 * to the view model.
 */
open class BaseMapFragment  : DaggerFragment(), HasBottomSheet {
    /**
     * Assigned in onCreateView, so any caller that reaches the view model earlier, such as
     * setMapSheetCallback, needs the view to have been created first.
     */
    protected lateinit var viewModel: MapViewModel
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: FragmentBaseMapBinding

    lateinit var mapView: MapView
    /**
     * Assigned only inside the first getMapAsync callback in onViewCreated; drawUsers and clearMap
     * read it, so they are only usable once the map is ready.
     */
    lateinit var clusterManager: ClusterManager<MapMobileUser>
    /**
     * The single draggable marker for viewModel.point; the point observer removes the old one
     * before adding the next, so at most one such marker is on the map.
     */
    protected var marker: Marker? = null

    /**
     * The pending user-filtering job started by drawUsers; it is disposed before each new
     * drawUsers call so that an older result cannot replace the cluster items after a newer one.
     */
    var drawUsersDisposable: Disposable? = null

    /**
     * MapView state taken from the saved instance state in onCreate and passed to
     * mapView.onCreate; null on a fresh start.
     */
    private var mapViewBundle: Bundle? = null
    /**
     * Bottom margin of the layers FAB, read once in onViewCreated and used by the fabEvent
     * observer to compute the FAB's translationY; 0 when the layout params carry no margins.
     */
    private var fabBaseMarginBottom = 0

    @Inject lateinit var analyticsHelper: AnalyticsHelper
    @Inject lateinit var locationManager: LocationManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        }

        // Registered with this fragment as lifecycle owner and created enabled, so while the
        // fragment is started every back press goes to backPressedCallback instead of the
        // activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Checks the sheets in a fixed priority order: object details, users filter, users list,
     * layers (with its nested search and layer-objects sheets), bounding-box results, then
     * selected user info. Only the first expanded sheet reacts. If none is expanded, the activity
     * is finished. For example, with both the layers sheet and the search sheet open, one press
     * closes only the search sheet.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val usersFilterFragment    = findUsersFilterFragment()
            val boundingBoxFragment    = findBoundingBoxLayerObjectsFragment()
            val layersFragment         = findLayersFragment()
            val selectedInfoFragment   = findUserSelectedInfoFragment()

            val layerObjectDetailsFragment = findLayerObjectDetailsFragment()



            when {
                // The details sheet is not hidden here; the press goes to the view model of the
                // details fragment nested inside that sheet.
                layerObjectDetailsFragment.isExpanded() -> layerObjectDetailsFragment.findLayerObjectDetailsFragment().viewModel.handleOnBackPressed()


                usersFilterFragment.isExpanded() -> {
                    if(usersFilterFragment.isExpanded()) {
                        // An open filter list inside the filter sheet is stepped back first; the
                        // sheet itself is hidden only when no list is shown.
                        if(usersFilterFragment.isFilterListPresented())
                            usersFilterFragment.backPressed()
                        else
                            usersFilterFragment.hideSheet()
                    }
                }

                findUsersFragment().isExpanded() -> findUsersFragment().hideSheet()


                layersFragment.isExpanded()                                             -> {

                    // The search and layer-objects sheets are only considered while the layers
                    // sheet is expanded, and the search sheet is checked first.
                    val layerObjectsSheet   = findLayerObjectsSheet()
                    val searchSheet         = findSearchLayerObjectsSheet()

                    when {
                        searchSheet.isExpanded()                                        -> searchSheet.hideSheet()

                        layerObjectsSheet.isExpanded()                                  -> layerObjectsSheet.hideSheet()

                        else                                                            -> layersFragment.hideSheet()
                    }

                }

                boundingBoxFragment.isExpanded()                                        -> boundingBoxFragment.hideSheet()

                selectedInfoFragment.isExpanded()                                       -> selectedInfoFragment.hideSheet()

                else -> requireActivity().finish()
            }


        }
    }

    /**
     * Lets the host run the same sheet-closing logic outside the back-press dispatcher.
     */
    fun handleOnBackPressed() {
        backPressedCallback.handleOnBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment through the injected factory, so the same view model instance
        // survives view recreation while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[MapViewModel::class.java]

        binding = FragmentBaseMapBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Visible by default; setLayersBtnVisible changes it, and the fabEvent observer ignores
        // offsets while it is false.
        binding.isLayersBtnVisible = true

        mapView = binding.map
        // The MapView needs onCreate with the saved bundle before any of the start, resume, pause,
        // stop and destroy calls forwarded further down.
        mapView.onCreate(mapViewBundle)

        // Map type index stored under "map_selected" in the general preferences, with a resource
        // default; onResume reads it again and calls changeMapVariantIfNeed, so a change made
        // while the screen was away is applied.
        val mapType = MyApp.getGeneralPreference().getInt(
                "map_selected",
                MyApp.getInstance().resources.getInteger(R.integer.default_map_type_index)
        )
        viewModel.setMapVariant(mapType)
        // Users can only be shown when the host activity is MainActivity.
        viewModel.setCanShowUsers(requireActivity() is MainActivity)

        return binding.root
    }

    /**
     * Routes activity results that belong to the object details fragment nested in the details
     * sheet; every other combination goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Any request code in the closed range from REQUEST_CAPTURE_PHOTO to REQUEST_PICK_FILE
            // counts as a media result. A code inside that range that matches none of the branches
            // below is parsed by the MediaManager but not uploaded.
            resultCode != Activity.RESULT_CANCELED && (requestCode >= MediaManager.REQUEST_CAPTURE_PHOTO && requestCode <= MediaManager.REQUEST_PICK_FILE) -> {
                val vm = findLayerObjectDetailsFragment().findLayerObjectDetailsFragment().viewModel
                // With no media manager on the details view model, the result is dropped and super
                // is not called.
                val mediaManager: MediaManager = vm.mediaManager ?: return
                val mediaItems: MutableList<MediaItem> = mediaManager.onActivityResult(requestCode, resultCode, data)

                // Captured and picked photos go to the photo upload; picked files go to the file
                // upload.
                when(requestCode) {
                    MediaManager.REQUEST_CAPTURE_PHOTO, MediaManager.REQUEST_PICK_PHOTO -> vm.uploadPhotoToHtmlGenerator(mediaItems)
                    MediaManager.REQUEST_PICK_FILE  -> vm.uploadFileToHtmlGenerator(mediaItems)
                }
            }

            resultCode != Activity.RESULT_CANCELED && requestCode == BaseLayerObjectDetailsFragment.REQUEST_GEOMETRY_LOCATION_CHANGE -> {
                val viewModel = findLayerObjectDetailsFragment().findLayerObjectDetailsFragment().viewModel

                // If data or its POINT extra is missing, handling stops here without calling
                // super; otherwise location updates are stopped before the chosen point is
                // submitted.
                val position: LatLng = data?.getParcelableExtra(PointMapActivity.POINT) ?: return
                viewModel.stopLocationUpdate()
                viewModel.submitNewLocation(position)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setMapSheetCallback(mapBottomSheetCallback: MapBottomSheetCallback?) {
        viewModel.setMapSheetCallback(mapBottomSheetCallback)
    }

    /**
     * The listener stored in the binding also acts as a flag: the fabEvent observer hides or shows
     * navigationButton only when a listener has been set. executePendingBindings applies the
     * change at once rather than on the next frame.
     */
    fun setNavigationButton(@DrawableRes resId: Int, onClickListener: View.OnClickListener) {
        binding.navigationButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), resId))
        binding.navigationOnClickListener = onClickListener
        binding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsHelper.sendScreenView("Map", requireActivity())


        val layersFab = binding.mapLayersFab
        // Kept as the reference distance for moving the layers FAB above the bounding-box sheet.
        fabBaseMarginBottom = (layersFab.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        // There are three cases. With no location fix and GPS enabled, a toast says the location
        // is not determined yet. With no fix and GPS disabled, a dialog offers the system location
        // settings. Otherwise the camera animates to the fix at zoom 18.
        binding.findMeFab.setOnClickListener {
            mapView.getMapAsync { map ->

                when {
                    map.myLocation == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    -> Toast.makeText(context, getString(R.string.location_doesnot_determined), Toast.LENGTH_SHORT).show()

                    map.myLocation == null
                    -> MyLocationRequestFragment().show(childFragmentManager, FRAGMENT_MY_LOCATION_REQUEST)

                    else -> {
                        val location = map.myLocation

                        val up = CameraUpdateFactory.newLatLngZoom(
                            LatLng(location.latitude, location.longitude),
                            18f
                        )
                        map.animateCamera(up)
                    }
                }

            }
        }

        // Runs once the GoogleMap is ready and wires clustering, camera, tap and location
        // listeners before the first camera move.
        mapView.getMapAsync { map ->

            clusterManager = ClusterManager<MapMobileUser>(mapView.context, map)
            clusterManager.renderer = UsersClusterRenderer(mapView.context, map, clusterManager, viewModel)
            // Above zoom 17 the cluster's users are listed through showUsersInnerCluster; at 17 or
            // below the camera zooms to fit them. So a tap at zoom 17.5 opens the list, while a
            // tap at exactly 17.0 zooms in. Returning true consumes the click so the map's default
            // marker handling does not run.
            clusterManager.setOnClusterClickListener { cluster: Cluster<MapMobileUser> ->
                val zoom = map.cameraPosition.zoom
                if(zoom > 17.0f)
                    viewModel.showUsersInnerCluster(cluster)
                else {
                    val builder = LatLngBounds.Builder()
                    for (user in cluster.items) {
                        builder.include(user.position)
                    }

                    // Padding here is 50 raw pixels, unlike moveToLayerEvent, which converts 50
                    // dp. When the animation finishes, onCameraIdle is posted so the cluster
                    // manager re-renders at the new zoom.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50), object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                            ThreadUtilities.getUiHandler().post { clusterManager.onCameraIdle() }
                        }

                        override fun onCancel() {
                        }

                    })
                }

                true
            }
            // A tap on a single user opens its detail; returning true stops the default info
            // window and camera move.
            clusterManager.setOnClusterItemClickListener {
                ThreadUtilities.getUiHandler().post {
                    viewModel.showDetail(it)
                }

                true
            }


            // Marker taps on the map go to the cluster manager, which dispatches them to the
            // cluster and item listeners above.
            map.setOnMarkerClickListener(clusterManager)
            // Each location change is posted to the view model on the UI handler.
            map.setOnMyLocationChangeListener { location ->
                ThreadUtilities.getUiHandler().post { viewModel.onMyLocationChanged(location) }
            }
            // The camera-idle listener is this fragment's own rather than the cluster manager's.
            // It cancels the pending filtering, reports the new camera position, filters users
            // again for the visible region, then checks the selected user's distance from the map
            // centre.
            map.setOnCameraIdleListener {
                drawUsersDisposable?.dispose()

                val cameraPosition = map.cameraPosition

                viewModel.onCameraChange(cameraPosition)

                val visibleRegion = map.projection.visibleRegion

                drawUsersDisposable = drawUsers(visibleRegion)

                // Если выбранный юзер дальше 500 dp от центра карты, скрыть его шит.
                val selectedUser = viewModel.selectedUser.value

                if(selectedUser?.visible == true) {
                    val projection = map.projection
                    val screenLocation = projection.toScreenLocation(selectedUser.mapMobileUser.position)
                    val screenLocation1 = projection.toScreenLocation(map.cameraPosition.target)
                    // Pixel distance between the selected user and the camera target on screen.
                    // For example, an offset of (300, 400) px gives 500 px; that value is
                    // converted by pxToDp and the sheet is hidden only if the result exceeds 500
                    // dp.
                    val distance = sqrt((screenLocation.x - screenLocation1.x).toDouble().pow(2) + (screenLocation.y - screenLocation1.y).toDouble().pow(2))
                    val dpDistance = Utils(context).pxToDp(distance)
                    if(dpDistance > 500)
                        viewModel.hideSelectedUser()
                }

            }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(AppAccount.get().defaultPosition, AppAccount.get().defaultZoom))
            // A tap while the selected-user sheet is expanded only closes that sheet. Otherwise a
            // small area around the tap is outlined for one second and queried for layer objects,
            // and the layers sheet is hidden.
            map.setOnMapClickListener {
                ThreadUtilities.getUiHandler().post {

                    when {
                        findUserSelectedInfoFragment().isExpanded() -> findUserSelectedInfoFragment().hideSheet()

                        else -> {
                            // The area spans 20 px on each side of the tap point, converted back
                            // to coordinates by getBoundingArea.
                            val boundingArea: LatLngBounds = getBoundingArea(map.projection, it)
                            val pol = map.addPolygon(Bbox(boundingArea).polygonOptions)
                            Handler().postDelayed({ pol.remove() }, 1000L)

                            // The bounds are passed as south, west, north, east to the
                            // bounding-box sheet, whose results arrive later through
                            // boundingBoxObjectsLoaded.
                            findBoundingBoxLayerObjectsFragment().showLayerObject(
                                boundingArea.southwest.latitude,
                                boundingArea.southwest.longitude,
                                boundingArea.northeast.latitude,
                                boundingArea.northeast.longitude
                            )


                            findLayersFragment().hideSheet()
                        }
                    }
                }
            }

            // Re-adds tile overlays for all layers selected in the view model.
            map.fillTiles()

            // true means a missing location permission is requested now instead of being skipped.
            enableMyLocation(true)

        }


        ///****************************************** Observers ***********************************************************////

        viewModel.usersFabClickedEvent.observe(
            viewLifecycleOwner,
            EventObserver { findUsersFragment().showSheet() }
        )

        viewModel.openLayerEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // Events may arrive while the fragment is detached; then childFragmentManager
                // cannot be used to find the sheet, so the event is ignored.
                if(!isAdded)
                    return@EventObserver

                val sheet = findLayerObjectsSheet()
                sheet.selectLayer(it)
                sheet.showSheet()

            }
        )

        viewModel.layersFabClickedEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                if(!isAdded) return@EventObserver

                findLayersFragment().showSheet()
            }
        )

        viewModel.expandSearchLayerObjectsSheet.observe(
            viewLifecycleOwner,
            EventObserver {
                val sheet = findSearchLayerObjectsSheet()
                sheet.expandSheet(it.objectId, it.isOfflineModeActive)
            }
        )

        viewModel.usersLoadFailedErrorMessage.observe(
            viewLifecycleOwner,
            EventObserver {
                // Retry starts the users list download again; cancel only closes the dialog.
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(requireActivity().getString(R.string.error_catched))
                    .setMessage(getString(R.string.loading_users_list_failed))
                    .setPositiveButton(requireActivity().getString(R.string.repeat)) { dialog, _ ->
                        viewModel.repeatUsersListDownloading()
                        dialog.dismiss()
                    }
                    .setNegativeButton(requireActivity().getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
                    .show()
            }
        )

        viewModel.mapUsersErrorMessage.observe(
            viewLifecycleOwner,
            EventObserver { ErrorDialog.show(requireContext(), it) }
        )

        viewModel.layersFragmentErrorMessage.observe(
            viewLifecycleOwner,
            EventObserver {
                // Retry reloads the layer groups; cancel only closes the dialog.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(requireActivity().getString(R.string.error_catched))
                    .setMessage(getString(R.string.loading_users_list_failed))
                    .setPositiveButton(requireActivity().getString(R.string.repeat)) { dialog, _ ->
                        viewModel.refreshLayersGroups()
                        dialog.dismiss()
                    }
                    .setNegativeButton(requireActivity().getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
                    .show()
            }
        )

        viewModel.showUserTrackButtonClickedEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // The track map opens only while the app reports the network as online, with the
                // user id, the date of the user's last location and the name as extras.
                if (MyApp.getInstance().isNetworkStateOnline) {
                    val intent = Intent(requireActivity(), TrackMapActivity::class.java)
                    intent.putExtra("user_id", it.id)
                    intent.putExtra("track_date", it.userLocation.date)
                    intent.putExtra("user_name", it.name)
                    startActivity(intent)

                    analyticsHelper.logUiEvent(it.toString(), "Map to Track Map transition")

                } else {
                    Toast.makeText(MyApp.context,
                        MyApp.context.resources.getString(R.string.exception_no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )

        viewModel.showUsersInnerClusterEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // Names are collected in the iteration order of cluster.items; the click callback
                // maps the chosen index back by converting the same items to an array, so both
                // rely on that order staying the same.
                val inners = arrayOfNulls<CharSequence>(it.size)
                var i = 0
                for (item in it.items) {
                    inners[i] = item.name
                    i++
                }

                MaterialDialog.Builder(requireActivity())
                                .items(*inners)
                                .itemsColorRes(R.color.black)
                                .itemsCallback { dialog, _, which: Int, _ ->
                                    val items = it.items.toTypedArray()
                                    viewModel.showDetail(items[which])
                                    dialog.dismiss()
                                }
                                .show()
            }
        )



        // Layers loaded from the database each get a density-aware tile overlay at zIndex 1, which
        // is then registered with the view model; a null overlay is skipped and the loop
        // continues.
        viewModel.fillSelectedTilesAfterLoadingFromBD.observe(
            viewLifecycleOwner,
            EventObserver { layers ->
                mapView.getMapAsync { map ->
                    for (uiLayer in layers) {
                        val tileProvider = MapTileProvider.forDensity(mapView.getResources().displayMetrics.density, uiLayer.layerInfo)
                        val tileOverlay = map.addTileOverlay(
                            TileOverlayOptions()
                                .tileProvider(tileProvider)
                                .zIndex(1f)
                        )
                        if(tileOverlay == null) continue
                        viewModel.addTileToTheRest(tileOverlay, uiLayer.layerInfo)
                    }
                }
            }
        )

        // Same as above for a single layer; a null overlay leaves the layer unregistered.
        viewModel.drawTileEvent.observe(
            viewLifecycleOwner,
            EventObserver { layer: UiLayer ->
                mapView.getMapAsync { map ->
                    val tileProvider = MapTileProvider.forDensity(mapView.getResources().displayMetrics.density, layer.layerInfo)
                    val tileOverlay = map.addTileOverlay(
                        TileOverlayOptions()
                            .tileProvider(tileProvider)
                            .zIndex(1f)
                    )
                    if(tileOverlay == null) return@getMapAsync
                    viewModel.addTileToTheRest(tileOverlay, layer.layerInfo)
                }
            }
        )


        viewModel.objectUpdateSuccessEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // After an object is updated, the layer-objects list is reloaded and the details
                // sheet closes.
                findLayerObjectsSheet().refreshList()
                findLayerObjectDetailsFragment().hideSheet()
            }
        )

        // A new users list is filtered again against the current visible region, after the pending
        // job is cancelled.
        viewModel.mapMobileUsersList.observe(
            viewLifecycleOwner,
            Observer {
                mapView.getMapAsync { map ->
                    drawUsersDisposable?.dispose()

                    val visibleRegion = map.projection.visibleRegion

                    drawUsersDisposable = drawUsers(visibleRegion)
                }
            }
        )

        viewModel.moveToLayerEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                if(!isAdded) return@EventObserver
                findLayersFragment().hideSheet()

                mapView.getMapAsync { map ->

                    val builder = LatLngBounds.Builder()
                    // The layer extent is read with y as latitude and x as longitude; the camera
                    // fits both corners with 50 dp of padding.
                    builder.include(LatLng(it.maxy, it.maxx))
                    builder.include(LatLng(it.miny, it.minx))

                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Utils(activity).dpToPx(50)))

                }
            }
        )


        viewModel.boundingBoxObjectsLoaded.observe(viewLifecycleOwner, {
            if(!isAdded)
                return@observe

            // An empty result hides the bounding-box sheet; any result shows it.
            if (it.isEmpty())
                findBoundingBoxLayerObjectsFragment().hideSheet()
            else
                findBoundingBoxLayerObjectsFragment().showSheet()
        })

        viewModel.layersClearedEvent.observe(viewLifecycleOwner, EventObserver {
            viewModel.clearLayerTiles()
        })

        viewModel.layersSheetHasBeenChangedEvent.observe(viewLifecycleOwner, EventObserver {
            if(it)
                viewModel.onSheetHasBeenExpanded()
            else
                viewModel.onSheetHasBeenHidden()
        })

        viewModel.openLayerObjectDetailsEvent.observe(viewLifecycleOwner, Observer {
            if(!isAdded) return@Observer
            findLayerObjectDetailsFragment().showSheet()
        })

        viewModel.layersGroupsCount.observe(viewLifecycleOwner, Observer {
            binding.layerGroupsCount = it
            binding.executePendingBindings()
        })

        // Changing the base map first clears the base tile and markers and sets the map type to
        // none. A variant without a mapVariant is drawn as a tile overlay registered through
        // addMapTile; otherwise the built-in map type is used. Layer tiles are then added again
        // and the users list is invalidated.
        viewModel.mapVariant.observe(viewLifecycleOwner, Observer { variant ->
            mapView.getMapAsync { map ->
                clearMap()

                map.mapType = GoogleMap.MAP_TYPE_NONE
                if (variant.mapVariant == null) {
                    val tileOverlay =
                        map.addTileOverlay(variant.tileOverlayOptions)
                    tileOverlay?.let {
                        viewModel.addMapTile(it)
                    }
                } else {
                    map.mapType = variant.mapVariant
                }

                map.fillTiles()

                viewModel.invalidateUsersList()
            }
        })

        viewModel.usersCountOnMap.observe(viewLifecycleOwner, Observer {
            binding.usersCount = it
            binding.executePendingBindings()
        })

        // A positive top offset hides the FABs; zero or less shows them. Offsets are ignored on
        // tablets and while the layers button is hidden.
        viewModel.fabEvent.observe(viewLifecycleOwner, EventObserver { topOffset ->
            if(resources.getBoolean(R.bool.isTablet) || binding.isLayersBtnVisible == false) return@EventObserver

            // The users, find-me and navigation buttons are only hidden or shown when fine
            // location is granted; the users FAB is additionally shown only if users may be shown.
            var locationPermissionsGranted = false
            if ( ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED )
                locationPermissionsGranted = true

            if(topOffset > 0F) {
                layersFab.hide(BaseMapFragmentOnViewCreatedClosure24x1(this@BaseMapFragment))

                if(locationPermissionsGranted) {
                    binding.apply {
                        usersFab.hide()
                        findMeFab.hide()
                        if (navigationOnClickListener != null)
                            navigationButton.hide()
                    }
                }
            }
            else {
                layersFab.show(BaseMapFragmentOnViewCreatedClosure24x3(this@BaseMapFragment))

                if(locationPermissionsGranted) {
                    binding.apply {
                        if (navigationOnClickListener != null) navigationButton.show()
                        findMeFab.show()
                    }
                }

                if(viewModel.isCanShowUsers.value == true)
                    binding.usersFab.show()


                // The FAB moves only upward: min(0, sheetTop − baseMargin − fab.bottom). With a
                // sheet top of 1500, a margin of 48 and a bottom of 1600 it shifts by −148 px;
                // with a sheet top of 1800 the result 152 is clamped to 0.
                layersFab.translationY = (findBoundingBoxLayerObjectsFragment().layersSheetTop - fabBaseMarginBottom - layersFab.bottom).coerceAtMost(0).toFloat()
            }

        })



        viewModel.point.observe(viewLifecycleOwner, Observer { point ->
            mapView.getMapAsync { map ->
                marker?.remove()
                // The previous marker is removed first, so each point replaces the last one.
                marker = map.addMarker(MarkerOptions().position(point).draggable(true).visible(true))
            }
        })

        // A null selection is ignored, and an invisible one hides the info sheet. Otherwise the
        // info sheet is collapsed if it is not already expanded, the users list sheet is hidden,
        // and the camera is centred near the user when the user has an active rule and a non-zero
        // location date.
        viewModel.selectedUser.observe(viewLifecycleOwner, Observer {
            if(!isAdded)
                return@Observer

            Timber.d(it?.mapMobileUser.toString())

            if(it == null)
                return@Observer

            if(!it.visible) {
                findUserSelectedInfoFragment().hideSheet()
                return@Observer
            }


            val infoFragment = findUserSelectedInfoFragment()
            val mobileUser = it.mapMobileUser
            if(!infoFragment.isExpanded()) {
                infoFragment.collapseSheet()
                findUsersFragment().hideSheet()
            }

            mapView.getMapAsync { map ->
                if (
                    mobileUser.rule != null
                    && mobileUser.rule.isActive
                    && mobileUser.userLocation.date != 0L
                )
                {
                    // Центр камеры смещается южнее юзера, смещение зависит от текущего зума
                    val zoom = map.cameraPosition.zoom
                    // The offset south depends on the current zoom: 0.0001° at zoom 20 and above,
                    // 0.0002° at 19, 0.0003° at 18, 0.001° at 17 and 0.002° below 17. For example,
                    // zoom 18.5 at latitude 55.0 gives 54.9997.
                    val newLat = when {
                        zoom >= 20f -> mobileUser.userLocation.lat - 0.0001
                        zoom >= 19f -> mobileUser.userLocation.lat - 0.0002
                        zoom >= 18f -> mobileUser.userLocation.lat - 0.0003
                        zoom >= 17f -> mobileUser.userLocation.lat - 0.001
                        else -> mobileUser.userLocation.lat - 0.002
                    }
                    val newPosition = LatLng(
                        newLat,
                        mobileUser.position.longitude
                    )
                    // The zoom is never lowered, only raised to at least DEFAULT_ZOOM. For
                    // example, zoom 12 becomes 16, but the offset above was still chosen for zoom
                    // 12 (0.002°).
                    val newZoom = if(DEFAULT_ZOOM > zoom) DEFAULT_ZOOM else zoom


                    map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            newPosition,
                            newZoom
                        ),
                        BaseMapFragmentOnViewCreatedClosure26x1x1x1x1(this, map)
                    )
                }
            }
        })

        viewModel.moveToLayerObjectEvent.observe(
            viewLifecycleOwner,
            EventObserver { latLngBounds ->
                if(!isAdded) return@EventObserver

                // Every sheet that could cover the object is hidden before the camera moves.
                findLayerObjectDetailsFragment().hideSheet()
                findBoundingBoxLayerObjectsFragment().hideSheet()
                findLayerObjectsSheet().hideSheet()
                findSearchLayerObjectsSheet().hideSheet()
                findLayersFragment().hideSheet()

                mapView.getMapAsync { map ->
                    val display = requireActivity().windowManager.defaultDisplay
                    val size = Point()
                    val util = Utils(requireContext())
                    display.getSize(size)
                    val width = size.x
                    // The object is fitted into a box of full screen width and two-thirds of the
                    // screen height with 50 dp of padding. For example, a 1080×1920 display gives
                    // a 1080×1280 box.
                    val height = size.y * 2 / 3
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height,util.dpToPx(50)))
                }
            }
        )
    }

    /**
     * Takes a snapshot of the users list on the calling thread and filters it on the computation
     * scheduler. It keeps users that have an active rule, a non-zero location date and a position
     * inside the visible bounds. On the main thread the result replaces all cluster items and
     * reclusters them. Errors go to FileLog. The caller stores the returned Disposable.
     */
    private fun drawUsers(visibleRegion: VisibleRegion): Disposable {
        val users: List<MapMobileUser> = viewModel.mapMobileUsersList.value ?: emptyList()
        return Single.fromCallable {
            val drawUsers = LinkedList<MapMobileUser>()

            for (user in users) {
                val isActiveRule = user.rule != null && user.rule.isActive
                val isLocationNotEmpty = user.userLocation.date != 0L

                if (isActiveRule && isLocationNotEmpty && visibleRegion.latLngBounds.contains(user.position))
                    drawUsers.add(user)
            }
            return@fromCallable drawUsers
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { if(drawUsersDisposable != null) drawUsersDisposable?.dispose() }
            .subscribe(
                { drawUsers: List<MapMobileUser> ->
                    clusterManager.clearItems()
                    clusterManager.addItems(drawUsers)
                    clusterManager.cluster()
                },
                { FileLog.e(it) }
            )
    }

    /**
     * Scales the three count and filter badges by the same factor: 1 gives full size and 0 shrinks
     * them out of sight.
     */
    internal fun setIndicatorsOffset(offset: Float) {
        binding.layersGroupCountIndicator.apply {
            animate().scaleX(offset).scaleY(offset).start()
        }
        binding.usersCountIndicator.apply {
            animate().scaleX(offset).scaleY(offset).start()
        }
        binding.filterIndicator.apply {
            animate().scaleX(offset).scaleY(offset).start()
        }
    }

    /**
     * Clears the layer tiles the view model tracks before adding one overlay per selected layer,
     * so it can be called again on map ready and on a variant change.
     */
    fun GoogleMap.fillTiles() {
        viewModel.clearLayerTiles()

        for (uiLayer in viewModel.selectedLayers.value!!) {
            val tileProvider = MapTileProvider.forDensity(mapView.getResources().displayMetrics.density, uiLayer.layerInfo)
            val tileOverlay = addTileOverlay(
                TileOverlayOptions()
                    .tileProvider(tileProvider)
                    .zIndex(1f)
            )
            if(tileOverlay == null) continue
            viewModel.addTileToTheRest(tileOverlay, uiLayer.layerInfo)
        }
    }


    /**
     * Turns a tap into a small coordinate box: the four screen points 20 px left, below, right and
     * above the tap are projected back to coordinates and enclosed. A tap at (500, 800) yields
     * points (480, 800), (500, 820), (520, 800) and (500, 780), so the bounds cover the square
     * from 480 to 520 by 780 to 820 px.
     */
    private fun getBoundingArea(proj: Projection, p: LatLng): LatLngBounds {
        val centerPoint = proj.toScreenLocation(p)
        val pointsOfArea = getScreenBoundingArea(centerPoint, 20)
        val northWest = proj.fromScreenLocation(pointsOfArea[0])
        val northEast = proj.fromScreenLocation(pointsOfArea[1])
        val southEast = proj.fromScreenLocation(pointsOfArea[2])
        val southWest = proj.fromScreenLocation(pointsOfArea[3])
        return LatLngBounds.builder().include(northWest).include(northEast).include(southEast).include(southWest).build()
    }

    /**
     * Получить 4 точки на расстоянии areaWidth слева, снизу, справа и сверху от точки
     * @param screenPoint Центр зоны
     * @param areaWidth   Расстояние от центра до каждой точки
     * @return Список из 4 точек на экранной сетке
     */
    open fun getScreenBoundingArea(screenPoint: Point, areaWidth: Int): List<Point> {
        val screenPointX: Int = screenPoint.x
        val screenPointY: Int = screenPoint.y

        // Screen y grows downward, so +areaWidth on y is the point below; only the extreme
        // coordinates matter to getBoundingArea.
        val list = ArrayList<Point>()
        list.add(0, Point(screenPointX - areaWidth, screenPointY))
        list.add(1, Point(screenPointX, screenPointY + areaWidth))
        list.add(2, Point(screenPointX + areaWidth, screenPointY))
        list.add(3, Point(screenPointX, screenPointY - areaWidth))

        return list
    }


    ///************************************ MapView usual: *********************************************************************///

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The nested bundle is reused if present or created and stored under MAPVIEW_BUNDLE_KEY,
        // which onCreate reads back.
        var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }
        // MapView state is saved only if the view was ever created.
        if(::mapView.isInitialized) mapView.onSaveInstanceState(mapViewBundle)
    }

    fun drawMarkerPoint(point: LatLng) {
        // The view model's point observer draws the marker.
        viewModel.setPoint(point)
    }


    /**
     * Synchronized on the fragment instance. Removes the base map tile through the view model,
     * then removes markers one by one; a marker whose removal throws IllegalArgumentException is
     * printed and the loop continues.
     */
    @Synchronized
    open fun clearMap() {
        viewModel.removeMapTile()
        val markers: MarkerManager.Collection = clusterManager.getMarkerManager().Collection()
        for (m in markers.markers) {
            try {
                m.remove()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    fun changeMarkerPoint(point: LatLng) {
        viewModel.changePoint(point)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Goes through the activity's back handling, and so through the same sheet-closing
                // order as the back key.
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Posted to the UI handler so the preference check and viewModel.onResume run after the
        // resume call returns.
        ThreadUtilities.getUiHandler().post {
            val mapType = MyApp.getGeneralPreference().getInt(
                "map_selected",
                MyApp.getInstance().resources.getInteger(R.integer.default_map_type_index)
            )
            viewModel.changeMapVariantIfNeed(mapType)

            viewModel.onResume()
        }

        // Also restores the camera from the view model's saved position, with no animation.
        if(::mapView.isInitialized) {
            mapView.onResume()
            mapView.getMapAsync {
                val cameraPosition = viewModel.cameraPosition.value
                cameraPosition?.let { position ->
                    ThreadUtilities.getUiHandler().post {
                        it.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                position.target,
                                position.zoom
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks six sheets; the search sheet and the users filter sheet are not included.
     */
    fun anyOfSheetIsPresented(): Boolean = findLayerObjectDetailsFragment().isExpanded()
            || findLayersFragment().isExpanded()
            || findBoundingBoxLayerObjectsFragment().isExpanded()
            || findUserSelectedInfoFragment().isExpanded()
            || findUsersFragment().isExpanded()
            || findLayerObjectsSheet().isExpanded()

    override fun onStart() {
        super.onStart()
        // Each MapView lifecycle call is guarded because mapView is only assigned in onCreateView.
        if(::mapView.isInitialized) mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        if(::mapView.isInitialized) mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        if(::mapView.isInitialized) mapView.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(::mapView.isInitialized) mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if(::mapView.isInitialized) mapView.onLowMemory()
    }

    /**
     * Each lookup casts without a null check, so a missing or differently typed sheet throws
     * instead of returning null.
     */
    protected fun findLayersFragment(): MapLayersFragment =
        childFragmentManager.findFragmentById(R.id.layers_sheet) as MapLayersFragment

    protected fun findBoundingBoxLayerObjectsFragment(): BoundingBoxLayerObjectsFragment =
        childFragmentManager.findFragmentById(R.id.bounding_box_layers_objects_sheet) as BoundingBoxLayerObjectsFragment

    protected fun findLayerObjectsSheet(): LayerObjectsBottomSheetFragment =
        childFragmentManager.findFragmentById(R.id.layer_objects_sheet) as LayerObjectsBottomSheetFragment

    protected fun findSearchLayerObjectsSheet(): SearchLayerObjectsSheetFragment =
            childFragmentManager.findFragmentById(R.id.search_layer_objects_sheet) as SearchLayerObjectsSheetFragment

    protected fun findLayerObjectDetailsFragment(): LayerObjectDetailsBottomSheetFragment =
        childFragmentManager.findFragmentById(R.id.layer_object_details_sheet) as LayerObjectDetailsBottomSheetFragment

    protected fun findUsersFragment(): MapUsersFragment =
        childFragmentManager.findFragmentById(R.id.users_sheet) as MapUsersFragment

    protected fun findUsersFilterFragment(): MapUsersFilterFragment =
        childFragmentManager.findFragmentById(R.id.users_filter_sheet) as MapUsersFilterFragment

    protected fun findUserSelectedInfoFragment(): MapSelectedUserInfoFragment =
        childFragmentManager.findFragmentById(R.id.user_info_sheet) as MapSelectedUserInfoFragment

    fun openUsersFilterFragment() {
        findUsersFilterFragment().showSheet()
    }

    ////************************************* Location: **************************************************************///

    private fun requestLocationPermission() {
        // Does nothing without a context or when fine location is already granted.
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) return

        // When the system wants a rationale, a dialog pointing to the app settings is shown
        // instead of the permission prompt.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
            MyLocationRationaleFragment().show(childFragmentManager, FRAGMENT_MY_LOCATION_RATIONALE)
        else requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
    }

    /**
     * OK opens this app's details page in system settings as a new task; cancel only closes the
     * dialog.
     */
    class MyLocationRationaleFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =

            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.my_location_rationale)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    /**
     * Shown from the find-me button when there is no fix and GPS is off; OK opens the system
     * location settings.
     */
    class MyLocationRequestFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =

                MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.my_location_rationale)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when(requestCode) {
            REQUEST_LOCATION_PERMISSION -> {
                when {
                    // Only exactly one granted result enables location; anything else, including
                    // an empty result, shows the rationale dialog.
                    grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED -> enableMyLocation()
                    else -> MyLocationRationaleFragment().show(childFragmentManager, FRAGMENT_MY_LOCATION_RATIONALE)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * With the permission granted, the find-me FAB is shown and the location layer is turned on
     * while the map's own location button stays hidden, since the FAB replaces it. Without the
     * permission, it asks only when requestPermission is true. The default of false keeps the
     * permission-result path from asking again.
     */
    private fun enableMyLocation(requestPermission: Boolean = false) {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Not reached without the permission, in which case the FAB keeps the visibility set
            // by the layout.
            binding.findMeFab.visibility = View.VISIBLE

            mapView.getMapAsync {
                it.uiSettings.isMyLocationButtonEnabled = false

                it.isMyLocationEnabled = true
            }
        } else if (requestPermission) {
            requestLocationPermission()
        }
    }

    ///***************************************** Layers mangement zone: ***************************************************************///
    fun closeObjectDetailsSheet(updateList: Boolean) {
        // The list is reloaded only when the caller asks, then the details sheet closes.
        if(updateList) findLayerObjectsSheet().refreshList()

        findLayerObjectDetailsFragment().hideSheet()
    }

    fun drawLayer(layerId: Long) {
        viewModel.enableLayer(layerId)
    }

    fun setLayersBtnVisible(layersBtnVisible: Boolean) {
        // While false, the fabEvent observer ignores offsets.
        binding.isLayersBtnVisible = layersBtnVisible
        binding.executePendingBindings()
    }

    companion object {
        const val TAG = "MapFragment"
        /**
         * Used both for requestPermissions and to recognise the answer in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_LOCATION_PERMISSION = 1

        /**
         * Key of the nested MapView bundle, written in onSaveInstanceState and read in onCreate.
         */
        private const val MAPVIEW_BUNDLE_KEY = "MAPVIEW_BUNDLE_KEY"

        const val FRAGMENT_MY_LOCATION_RATIONALE = "FRAGMENT_MY_LOCATION_RATIONALE"
        const val FRAGMENT_MY_LOCATION_REQUEST = "FRAGMENT_MY_LOCATION_REQUEST"

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): BaseMapFragment {
            val args = Bundle()

            val fragment = BaseMapFragment()
            fragment.arguments = args
            return fragment
        }

        private const val TIME_BETWEEN_UPDATING_USERS_DATA: Long = 60 * 1000

        /**
         * Lower limit of the zoom used when centring on a selected user.
         */
        const val DEFAULT_ZOOM = 16.0f
    }
}
