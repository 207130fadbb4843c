/*
 * Displays one layer object's details as HTML in a WebView and runs the toolbar, dialogs and
 * device location around that page. onCreate pushes the current account's server settings into
 * GlobalLibConfiguration. onCreateView takes the activity-scoped view model, initialises it from
 * the arguments and the static transferred item, then prepares the WebView. onViewCreated
 * subscribes to the view model's LiveData and one-shot events. Scripts in the page call back
 * through a JsToHostInterface into the ObjectEventsHandler overrides here, which mostly forward to
 * the view model or open activities and dialogs. Subclasses supply back navigation, camera
 * animation and the hooks run after field edits and object creation.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.android.support.DaggerFragment

import java.util.Locale

import javax.inject.Inject

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.data.network.BackendVersion
import ru.gs.layerobjectslib.data.network.GeometryRequiredException
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ObjectNotFoundException
import ru.gs.layerobjectslib.data.network.ServerInfoProvider
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.htmlgen.ObjectEventsHandler
import ru.gs.layerobjectslib.htmlgen.configuration.LocalizedTextsProvider
import ru.gs.layerobjectslib.htmlgen.configuration.RenderingConfiguration
import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.UrlDescription
import ru.gs.layerobjectslib.models.VisibleField
import ru.gs.sscclient.MapMobileDialog
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.MapMobileFileProvider
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.databinding.DialogObjectChangeDiffrentsBinding
import ru.gs.sscclient.databinding.FragmentLayerObjectDetailsBinding
import ru.gs.sscclient.mngrs.FileInformation
import ru.gs.sscclient.mngrs.dialogs.AboutClickListener
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.BaseMapFragment
import ru.gs.sscclient.ui.dialogs.ProgressDialogFragment
import ru.gs.sscclient.ui.dialogs.layerobjectdetails.InsertLinkDialogFragment
import ru.gs.sscclient.ui.pointmap.PointMapActivity
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.EventObserver
import ru.gs.sscclinet.shared.utils.showSnackbar
import ru.gs.sscclinet.shared.utils.showToast

/**
 * Base for the details screen; the abstract members at the end are the points where hosts differ,
 * everything else is shared.
 */
abstract class BaseLayerObjectDetailsFragment : DaggerFragment(), ObjectEventsHandler,
    LocationListener {

    /**
     * Keys here are used both for fragment arguments and for extras of the intents this class
     * starts, so changing one affects both sides.
     */
    companion object {
        const val OBJECT_ID = "OBJECT_ID"
        const val LAYER_ID = "LAYER_ID"
        const val SHOW_BUTTON = "SHOW_BUTTON"
        const val IS_OFFLINE_MODE_ACTIVE = "IS_OFFLINE_MODE_ACTIVE"

        /**
         * Request code passed to startActivityForResult in editGeometry.
         */
        const val REQUEST_GEOMETRY_LOCATION_CHANGE = 13423

        /**
         * Builds the arguments that initData reads in onCreateView; the server URL is taken from
         * the account at build time, not when the fragment is shown.
         */
        fun createBundle(
            objectId: Long,
            layerId: Long,
            showBackButton: Boolean,
            forceShowLinkageButtonsLayerObject: Boolean,
            isOfflineModeActive: Boolean
        ): Bundle {
            val args: Bundle = Bundle()
            args.putLong(OBJECT_ID, objectId)
            args.putLong(LAYER_ID, layerId)
            args.putString("SERVER_URL", AppAccount.get().getServerUrl())
            args.putBoolean(SHOW_BUTTON, showBackButton);
            args.putBoolean(IS_OFFLINE_MODE_ACTIVE, isOfflineModeActive);
            // Stored under a literal key rather than a constant, so the reader must use the exact
            // same string.
            args.putBoolean("IS_SERVICE_OBJECT", forceShowLinkageButtonsLayerObject)

            return args
        }

        /**
         * Matched in onRequestPermissionsResult to route the fine-location request.
         */
        const val REQUEST_LOCATION_PERMISSION = 12

        /**
         * Static handoff of an already loaded item, passed to initData next to the arguments; it
         * lives outside the bundle and so survives only in memory until onDestroy clears it.
         */
        var transferredLayerObjectItem: LayerObjectItem? = null

        /**
         * Cleared together with transferredLayerObjectItem in onDestroy.
         */
        var transferredLayerInfo: LayerInfo? = null
    }


    /**
     * Assigned in onCreateView; every lifecycle method after it, including onViewCreated and
     * onResume, relies on it being set.
     */
    lateinit var viewModel: LayerObjectDetailsViewModel
    /**
     * Name under which the JS bridge is exposed to page scripts; the same name is reused on every
     * HTML rebuild so the newest bridge replaces the old one.
     */
    private val hostInterface = "hostInterface"

    /**
     * Dagger fills these fields through DaggerFragment before onCreate runs.
     */
    @Inject
    lateinit var localLayerObjectsDataSource: LocalLayerObjectsDataSource

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Reconfigures the library for each new fragment so later version checks, such as the edit
     * menu gate, see the current account's server, token and versions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appAccount = AppAccount.get()

        GlobalLibConfiguration.provide(
            ServerInfoProvider(
                serverUrl = appAccount.getServerUrl(),
                cerebellumVersion = BackendVersion(appAccount.getCerebellumServerVersion()),
                mapSurferVersion = BackendVersion(appAccount.getMapSurferVersion()),
                token = appAccount.getToken(),
                langs = listOf(Locale.getDefault().language)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so fragments in the same activity share one view model and it
        // outlives configuration changes.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(LayerObjectDetailsViewModel::class.java)

        viewModel.analyticsHelper.sendScreenView(
            "LayerObjectDetailsFragment",
            requireActivity()
        )

        viewModel.initMediaManager(requireActivity())

        // Arguments go in first; the transferred item may be null, in which case only the ids from
        // the bundle are available.
        viewModel.initData(arguments, transferredLayerObjectItem)

        val binding = FragmentLayerObjectDetailsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Kept in a field because observers, the WebViewClient and error handling all reach the
        // views through it.
        this.binding = binding

        binding.viewModel = viewModel

        val webview = binding.webview

        // JavaScript is required for the host bridge, and file access lets the page load local
        // file URLs such as the error placeholder image.
        with(webview.settings) {
            javaScriptEnabled = true
            allowFileAccess = true
        }
        // Colour 0 is fully transparent, so the fragment's own background shows behind the page.
        webview.setBackgroundColor(0)
        webview.webViewClient = object : WebViewClient() {
            // Only a finished page load swaps the spinner for the page and clears the error flag;
            // executePendingBindings applies isError at once instead of on the next frame.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val binding = this@BaseLayerObjectDetailsFragment.binding
                binding.progressBar.visibility = View.INVISIBLE
                binding.webview.visibility = View.VISIBLE
                binding.isError = false
                binding.executePendingBindings()
            }
        }

        webView = webview

        // The config captures the editing flag at this moment; the draft flag is passed separately
        // from the generator's current item.
        val renderingConfiguration = getDefaultRenderingConfig()
        viewModel.setRenderingConfiguration(
            renderingConfiguration,
            viewModel.htmlGenerator?.layerObjectItem?.isDraft == true
        )

        // Restored state wins over the arguments only when both ids were saved. Example: LAYER_ID
        // 5 with OBJECT_ID -1 fails the check and the arguments set above stay in effect.
        if (savedInstanceState != null
            && savedInstanceState.getLong(
                LAYER_ID,
                -1
            ) != -1L && savedInstanceState.getLong(OBJECT_ID, -1) != -1L
        ) {
            viewModel.initData(savedInstanceState, null)
        }

        return binding.root
    }

    /**
     * Ids are written only when the view model has input params, which matches the both-ids check
     * in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val params = viewModel.inputParams
        if (params != null) {
            outState.putLong(LAYER_ID, params.layerId)
            outState.putLong(OBJECT_ID, params.objectId)
        }
    }

    /**
     * Clears the static handoff so the next details fragment does not pick up this object.
     */
    override fun onDestroy() {
        super.onDestroy()

        transferredLayerObjectItem = null
        transferredLayerInfo = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new HTML string rebinds the bridge to the current generator before loading, because
        // a WebView exposes an added JavaScript interface only from the next page load onward.
        viewModel.detailsHtml.observe(viewLifecycleOwner, Observer {
            val htmlGenerator = viewModel.htmlGenerator
            if (htmlGenerator != null) {
                webView.addJavascriptInterface(JsToHostInterface(htmlGenerator, this), hostInterface)
            }
            println("==============--rebuild html--===============")
            // A null base URL loads the HTML with no server origin, so relative links in it do not
            // resolve against any host.
            webView.loadDataWithBaseURL(
                null, it, "text/html", "utf-8", null
            )
        })

        // The resource id carried by the event is resolved here and shown as a snackbar.
        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver {
            val message = getString(it)
            showSnackbar(message)
        })


        // The camera item follows geometry availability only in view mode; editing and creating
        // always hide it.
        viewModel.objectHaveGeometry.observe(viewLifecycleOwner, Observer {
            val toolbar = binding.toolbar

            if (viewModel.isEditingEnabled() || viewModel.isCreatingModeEnabled()) {
                toolbar.menu
                    .findItem(R.id.animate_camera_to_object).apply {
                        isVisible = false
                    }
                return@Observer
            }

            toolbar.menu
                .findItem(R.id.animate_camera_to_object).apply {
                    isVisible = it
                }
        })

        // The mode observer is registered inside the access observer so the edit item can read the
        // hasAccessForWrite value captured when it was registered.
        viewModel.hasAccessForWrite.observe(viewLifecycleOwner, Observer {
            val hasAccessForWrite = it
            viewModel.currentMode.observe(viewLifecycleOwner, Observer { layerObjectDetailsMode ->
                val isHideButton = activity !is ServiceObjectDetailsActivity ||
                        parentFragment is BaseMapFragment
                val toolbar = binding.toolbar
                when (layerObjectDetailsMode) {
                    // Editing swaps the edit item for apply and, when the icon is managed here,
                    // shows a back arrow.
                    LayerObjectDetailsMode.Editing -> {
                        toolbar.title = getString(R.string.editing)
                        toolbar.subtitle = ""
                        toolbar.menu.findItem(R.id.animate_camera_to_object).apply {
                            isVisible = false
                        }
                        toolbar.menu.findItem(R.id.edit_object).isVisible = false
                        toolbar.menu.findItem(R.id.apply).isVisible = true

                        if (isHideButton) {
                            toolbar.navigationIcon =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_arrow_back
                                )
                        }
                    }

                    // Creating uses the same toolbar as editing and also starts location handling,
                    // since a new object may need the device position.
                    LayerObjectDetailsMode.Creating -> {
                        toolbar.title = getString(R.string.object_creating)
                        toolbar.subtitle = ""
                        toolbar.menu.findItem(R.id.animate_camera_to_object).apply {
                            isVisible = false
                        }
                        toolbar.menu.findItem(R.id.edit_object).isVisible = false
                        toolbar.menu.findItem(R.id.apply).isVisible = true

                        requestLocationPermission()
                    }

                    else -> {
                        val isDraft = viewModel.htmlGenerator
                            ?.layerObjectItem?.isDraft == true

                        val title = if (isDraft) {
                            getString(R.string.draft)
                        } else {
                            if (viewModel.htmlGenerator?.layerObjectItem != null) {
                                // readDate is preferred; openDate is used only when no read date
                                // is set.
                                val time = if (viewModel.readDate == null) {
                                    "${getString(R.string.relevant_at)}${TaskActivity.taskUpdatedSdf.format(
                                        viewModel.openDate
                                    )}"
                                } else {
                                    "${getString(R.string.relevant_at)}${TaskActivity.taskUpdatedSdf.format(
                                        viewModel.readDate!!
                                    )}"
                                }

                                toolbar.subtitle = time
                            }
                            // The object id fills the title template; with no input params the
                            // formatted text contains "null".
                            String.format(
                                toolbar.context.getString(R.string.title_object_with_number),
                                viewModel.inputParams?.objectId
                            )
                        }

                        toolbar.title = title
                        toolbar.menu.findItem(R.id.animate_camera_to_object).apply {
                            isVisible = viewModel.objectHaveGeometry.value == true
                        }
                        toolbar.menu.findItem(R.id.edit_object).apply {
                            // Editing is offered only with write access and a MapSurfer server
                            // version of at least 3.31.7, as configured in onCreate.
                            isVisible =
                                hasAccessForWrite && GlobalLibConfiguration
                                    .serverInfoProvider
                                    .mapSurferVersion
                                    .isSameOrAbove("3.31.7")
                        }
                        toolbar.menu.findItem(R.id.apply).isVisible = false

                        // A missing SHOW_BUTTON key counts as true, while missing arguments count
                        // as false, so the icon is removed only for a managed icon with the button
                        // turned off.
                        val showButton = arguments?.getBoolean(SHOW_BUTTON, true) ?: false

                        if (isHideButton && !showButton) {
                            toolbar.navigationIcon = null
                        }
                    }
                }
            })
        })

        // Opens the file through the app's FileProvider URI and grants read access to the viewer;
        // any exception, such as no app for the MIME type, ends in an error dialog.
        viewModel.presentFileEvent.observe(viewLifecycleOwner, EventObserver {
            val file = it

            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW

                intent.setDataAndType(
                    MapMobileFileProvider.getUri(requireContext(), file),
                    FileInformation.getMimeType(file.path)
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                requireActivity().startActivity(intent)

            } catch (e: Exception) {
                ErrorDialog.show(
                    activity,
                    getString(R.string.open_file) + file.name + getString(R.string.set_up_necessary_programs)
                )
            }
        })

        // Errors replace the page: the menu is hidden, the error layout is shown and the text is
        // chosen from the exception's cause.
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            val exception = it
            hideToolbarMenu()
            binding.apply {
                isError = true
                progressBar.visibility = View.GONE

                buttonMore.setOnClickListener(
                    AboutClickListener(
                        exception,
                        context
                    )
                )
                // Matching is on the cause, not the exception itself. Example: a cause that is a
                // ClientRequestException with status 403 shows the access-rights text, while a
                // null cause falls through to ExceptionFormatter.
                errorMessage.text = exception.cause.run {
                    when (this) {
                        is GeometryRequiredException -> {
                            getString(R.string.message_location_requared_for_creating_layer_object)
                        }
                        is io.ktor.client.features.ClientRequestException -> {
                            when ((exception.cause as io.ktor.client.features.ClientRequestException).response.status.value) {
                                404 -> getString(R.string.unknown_layer)
                                403 -> getString(R.string.you_havent_acces_right)
                                else -> ExceptionFormatter(requireContext()).format(exception)
                            }
                        }
                        is ObjectNotFoundException -> {
                            getString(R.string.unknown_object)
                        }
                        else -> ExceptionFormatter(requireContext()).format(exception)
                    }
                }

                // Bindings are applied before the WebView is hidden so the error layout and the
                // page do not both show.
                executePendingBindings()
                webView.visibility = View.GONE
            }
        })

        // After a successful create, the subclass decides how to reopen or relaunch with the new
        // params.
        viewModel.relaunchActivityAfterCreatingEvent.observe(viewLifecycleOwner, EventObserver {
            executeAfterCreatingObject(it)
        })

        // Back first unwinds this fragment's own child stack, such as open dialogs or nested
        // screens, and only then asks the host to go back.
        viewModel.getBackPressedEvent().observe(viewLifecycleOwner, EventObserver {
            if(childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                onBackPressed()
            }
        })

        viewModel.getShowChangesDialogEvent().observe(viewLifecycleOwner, EventObserver {
            showChangesDialog(it)
        })

        // The same event stream is also shown as a toast here.
        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver {
            val message = getString(it)
            showToast(message)
        })

        viewModel.finishActivityEvent.observe(viewLifecycleOwner, EventObserver {
            onBackPressed()
        })

        viewModel.onAnimateCameraToObjectClickedEvent.observe(viewLifecycleOwner, EventObserver {
            onAnimateCameraToObjectClicked(it.first, it.second)
        })

        // Each true value shows a new progress dialog; false dismisses whichever one is found
        // under the shared tag.
        viewModel.isMediaLoading.observe(viewLifecycleOwner, Observer {
            if(it) {
                ProgressDialogFragment().show(requireActivity().supportFragmentManager, "ProgressDialogFragment")
            } else {
                (requireActivity().supportFragmentManager.findFragmentByTag("ProgressDialogFragment") as? ProgressDialogFragment)?.dismiss()
            }
        })

        val toolbar = binding.toolbar

        // Returns true only for the three handled ids, so other menu items can be handled
        // elsewhere.
        toolbar.setOnMenuItemClickListener {
            var result = false
            when (it.itemId) {
                R.id.animate_camera_to_object -> {
                    viewModel.onAnimateCameraToObjectClicked()
                    result = true
                }
                R.id.edit_object -> {
                    viewModel.enableEditingMode(true)
                    result = true
                }
                // Applying changes needs a connection; offline, the user only gets a snackbar and
                // nothing is sent.
                R.id.apply -> {
                    if (networkUtils.hasNetworkConnection()) {
                        viewModel.applyChanges()
                    } else {
                        showSnackbar(getString(R.string.internet_doesnot_exist))
                    }
                    result = true
                }
            }

            result
        }

        // The view model decides what back means, for example emitting the changes dialog or the
        // back event handled above.
        toolbar.setNavigationOnClickListener {
            viewModel.handleOnBackPressed()
        }
    }

    /**
     * The texts are passed by position, so their order must match the LocalizedTextsProvider
     * constructor; inside with, this refers to that provider.
     */
    fun getDefaultRenderingConfig(): RenderingConfiguration {
        val isEditingEnabled = viewModel.isEditingEnabled()
        val displayDensity = resources.displayMetrics.density

        with(
            LocalizedTextsProvider(
                getString(R.string.related_tasks),
                getString(R.string.create_task),
                getString(R.string.add_photo),
                getString(R.string.add_file),
                getString(R.string.add_link),
                getString(R.string.delete_object),
                getString(R.string.title_photo_count),
                getString(R.string.title_layer),
                getString(R.string.current_location),
                getString(R.string.searching),
                getString(R.string.service_unavailable),
                getString(R.string.switch_on_locations_service_setting),
                getString(R.string.yes),
                getString(R.string.no),
                getString(R.string.no_value)
            )
        ) {
            return RenderingConfiguration(false, isEditingEnabled, displayDensity, this, "file:///android_asset/img_error_placeholder.jpg")
        }
    }

    /**
     * With permission granted, both GPS and network updates start at most every 1000 ms or 10 m;
     * otherwise a rationale is shown and location is marked unavailable, or the system dialog is
     * requested.
     */
    private fun requestLocationPermission() {
        // Returns quietly when detached, since permission checks need a context.
        val context = this.context ?: return

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 1000, 10f, this
            )
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 1000, 10f, this
            )
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                BaseMapFragment.MyLocationRationaleFragment()
                    .show(childFragmentManager, "FRAGMENT_MY_LOCATION_RATIONALE")
                viewModel.setLocationServiceUnavailable()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION_PERMISSION
                )
            }
        }
    }

    /**
     * Location updates follow the view model's running flag: true restarts them only in creating
     * mode, false stops them.
     */
    override fun onResume() {
        super.onResume()

        viewModel.getLocationUpdatesRunning().observe(viewLifecycleOwner, Observer {
            if(it) {
                if(viewModel.isCreatingModeEnabled())
                    requestLocationPermission()
            } else {
                locationManager.removeUpdates(this)
            }
        })
    }

    /**
     * Stops updates so none arrive while paused; onResume restarts them through the observer
     * above.
     */
    override fun onPause() {
        super.onPause()

        locationManager.removeUpdates(this)
    }

    /**
     * Success needs exactly one result that is granted; anything else, including an empty array
     * from a cancelled request, marks location unavailable and shows the rationale.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION ->
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableMyLocation()
                } else {
                    viewModel.setLocationServiceUnavailable()
                    BaseMapFragment.MyLocationRationaleFragment()
                        .show(childFragmentManager, "FRAGMENT_MY_LOCATION_RATIONALE")
                }
            else -> super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    /**
     * Starts updates only in creating mode. requestPermission defaults to false, so a call from
     * the permission result never triggers another request.
     */
    private fun enableMyLocation(requestPermission: Boolean = false) {
        val context = this.context ?: return

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if(viewModel.isCreatingModeEnabled()) {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000, 10f, this
                )
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 10f, this
                )
            }
        } else if (requestPermission) {
            requestLocationPermission()
        }
    }

    /**
     * Left empty; LocationListener requires it on older platform versions.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    /**
     * The library's callback is stored in the view model before the picker starts, so the view
     * model can report the resulting LocalFile.
     */
    override fun addFile(
        layerObjectItem: LayerObjectItem,
        fileAdded: (localFile: LocalFile) -> Unit
    ) {
        viewModel.addFileAddedCallback(fileAdded)
        viewModel.addFile()
    }

    /**
     * Nothing is added until the user confirms in the dialog; the name and link then become a
     * UrlDescription passed on with the library callback.
     */
    override fun addLink(
        layerObjectItem: LayerObjectItem,
        linkAdded: (urlDescription: UrlDescription) -> Unit
    ) {
        val listener = InsertLinkDialogFragment.OnInsertClickListener { name, link ->
            val urlDescription = UrlDescription(name, link)
            viewModel.addLink(urlDescription, linkAdded)
        }
        val insertLinkDialogFragment = InsertLinkDialogFragment.newInstance()
        insertLinkDialogFragment.setOnInsertClickListener(listener)
        insertLinkDialogFragment.show(childFragmentManager, "insert-link-dialog")
    }

    /**
     * As with files, the callback is registered before capture starts.
     */
    override fun addPhoto(
        layerObjectItem: LayerObjectItem,
        photoAdded: (localFile: LocalFile) -> Unit
    ) {
        viewModel.addPhotoAddedCallback(photoAdded)
        viewModel.capturePhoto()
    }

    /**
     * The draft intent carries the object's ids and titles under keys shared with the other
     * screens.
     */
    override fun createTask(layerObjectItem: LayerObjectItem) {
        val intent = TaskActivity.getDraftIntent(requireContext(), 0)

        intent.run {
            putExtra(OBJECT_ID, layerObjectItem.identifier)
            putExtra(LAYER_ID, layerObjectItem.layerInfo.identifier)
            putExtra("LAYER_TITLE", layerObjectItem.layerInfo.name)
            putExtra("OBJECT_TITLE", layerObjectItem.title)
        }
        startActivity(intent)
    }

    override fun deleteFile(id: Long?, path: String, isLocal: Boolean) {
        viewModel.deleteFile(id, path, isLocal)
    }

    /**
     * Asks for confirmation first. Offline deletion goes ahead only for drafts. Example: no
     * network and isDraft false shows a snackbar, while no network and isDraft true proceeds.
     */
    override fun deleteObject(layerObjectItem: LayerObjectItem) {
        MapMobileDialog.Builder()
            .setTitle(R.string.add_signature_attention)
            .setMessage(R.string.message_do_you_want_delete_object)
            .setPositiveButtonText(R.string.yes)
            .setOnPositiveClickListener { dialog, _ ->
                if (!networkUtils.hasNetworkConnection()
                    && viewModel.requireHtmlGenerator().requireLayerObjectItem().isDraft == false
                ) {
                    showSnackbar(
                        getString(R.string.exception_no_connection)
                    )
                } else {
                    viewModel.onDeleteObjectClicked()
                }
                dialog?.dismiss()
            }
            .setNegativeButtonText(R.string.cancel)
            .build()
            .show(requireActivity().supportFragmentManager, "delete_dialog")
    }

    override fun deletePage(id: Long?, url: String, isLocal: Boolean) {
        viewModel.deletePage(id, url, isLocal)
    }

    /**
     * The subclass hook runs before the view model records which field is being edited.
     */
    override fun editField(layerObjectItem: LayerObjectItem, fieldValue: FieldValue) {
        executeAfterClickingEditField(layerObjectItem, fieldValue)

        viewModel.setCurrentObjectField(fieldValue)

    }

    /**
     * Opens a point picker centred on the account's default position and zoom; it is started from
     * the activity, so the result goes to the activity's onActivityResult, not this fragment's.
     */
    override fun editGeometry(layerObjectItem: LayerObjectItem) {
        val account = AppAccount.get()
        val latLng = account.defaultPosition.center

        requireActivity().run {
            val intent = PointMapActivity.getIntent(requireContext(), latLng, null, account.defaultZoom)
            startActivityForResult(intent, REQUEST_GEOMETRY_LOCATION_CHANGE)
        }
    }

    abstract fun executeAfterClickingEditField(layerObjectItem: LayerObjectItem, fieldValue: FieldValue)

    abstract fun executeAfterCreatingObject(layerObjectsDetailsParams: LayerObjectsDetailsParams)

    override fun logEvent(event: String, message: String?) {
        FileLog.d("$event: $message ")
    }

    /**
     * Opening a file needs a connection; offline shows a snackbar.
     */
    override fun openFile(file: ObjectFile) {
        if (networkUtils.hasNetworkConnection()) {
            viewModel.openFile(file)
        } else {
            showSnackbar(getString(R.string.internet_doesnot_exist))
        }
    }

    override fun openLayerInfo(layerObjectItem: LayerObjectItem) {
    }

    /**
     * Expects layerObject to be non-null; the !! throws otherwise, both online and offline.
     */
    override fun openTasksList(layerObjectItem: LayerObjectItem) {
        if (networkUtils.hasNetworkConnection()) {
            FileLog.i("Opening task list of object : Layer Id=${layerObjectItem.layerInfo.identifier}  Object Id=${layerObjectItem.layerObject!!.identifier}")
            val intent = Intent(requireContext(), TaskListHolderActivity::class.java)
            intent.putExtra(OBJECT_ID, layerObjectItem.layerObject!!.identifier)
            intent.putExtra(LAYER_ID, layerObjectItem.layerInfo.identifier)
            startActivity(intent)
        } else {
            FileLog.i("Opening task list of object : Layer Id=${layerObjectItem.layerInfo.identifier}  Object Id=${layerObjectItem.layerObject!!.identifier} ${getString(
                R.string.internet_doesnot_exist)}")
            showSnackbar(getString(R.string.internet_doesnot_exist))
        }
    }

    /**
     * The URL is first adjusted by RestFactory, then offered through a chooser; if no app can
     * handle it, an error dialog is shown.
     */
    override fun openUrl(url: String) {
        try {
            val uri = RestFactory.getFormattedServerUrl(url)
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                    getString(R.string.open_with)
                )
            )
        } catch (e: ActivityNotFoundException) {
            ErrorDialog.show(
                requireContext(),
                requireContext().getString(R.string.no_app_installed)
            )
        }
    }

    /**
     * Finds the visible field by the changed value's keyName and lets the view model write the
     * change text; with no match the dialog opens with an empty message.
     */
    override fun showDiff(
        humanFieldName: String,
        originalValue: FieldValue,
        changedValue: FieldValue
    ) {
        val messageBuilder = StringBuilder()
        var currentField: VisibleField? = null


        currentField = viewModel.htmlGenerator
            ?.layerObjectItem
            ?.visibleFields
            ?.find {
                it.keyName == changedValue.keyName
            }
        val layerObjectItem = viewModel.htmlGenerator?.layerObjectItem

        if (currentField != null) {
            viewModel.getChanges(messageBuilder, currentField, layerObjectItem!!)
        }

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(messageBuilder.toString())
            .create()
            .show()
    }

    /**
     * Details become the cause of the shown exception; when detached, nothing is shown.
     */
    override fun showError(message: String, details: String?) {
        if (context != null) {
            ErrorDialog.show(requireContext(), Exception(message, Throwable(details)))
        }
    }

    /**
     * Three choices: deleting edits reverts and, outside editing mode, also leaves the screen;
     * sending later keeps the edits and goes back; cancel only closes the dialog.
     */
    private fun showChangesDialog(chagnesText: String) = with(
        DialogObjectChangeDiffrentsBinding.inflate(
            LayoutInflater.from(
                requireContext()
            )
        )
    ) {
        lifecycleOwner = viewLifecycleOwner

        changesTv.setText(chagnesText)

        MaterialAlertDialogBuilder(requireContext())
            .setView(this.root)
            .setPositiveButton(getString(R.string.delete_edits)) { _: DialogInterface,
                                                                   _: Int ->
                viewModel.setUpdateListFlag(true)

                if (viewModel.isEditingEnabled()) {
                    viewModel.revertChanges()
                } else {
                    viewModel.revertChanges()
                    viewModel.handleOnBackPressed()
                }
            }
            .setNeutralButton(getString(R.string.send_later)) { dialogInterface: DialogInterface,
                                                                _: Int ->
                viewModel.setUpdateListFlag(true)
                onBackPressed()
                dialogInterface.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Both fields are set in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    private lateinit var binding: FragmentLayerObjectDetailsBinding

    /**
     * For hosts that route back presses here: the view model acts first, then the parent's back
     * stack is popped when it is not empty.
     */
    fun handleOnBackPressed() {
        viewModel.handleOnBackPressed()

        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        }
    }

    abstract fun onBackPressed()

    abstract fun onAnimateCameraToObjectClicked(cameraParams: LatLngBounds, layerObjectItem: LayerObjectItem)

    /**
     * Each fix from either provider is handed to the view model as a LatLng.
     */
    override fun onLocationChanged(location: Location) {
        viewModel.submitNewLocation(LatLng(location.latitude, location.longitude))
    }

    /**
     * A provider coming back restarts updates only while creating.
     */
    override fun onProviderEnabled(provider: String) {
        if(viewModel.isCreatingModeEnabled()) {
            viewModel.startLocationUpdates()
        }
    }

    /**
     * Any provider turning off marks location unavailable, even if the other provider still works.
     */
    override fun onProviderDisabled(provider: String) {
        viewModel.setLocationServiceUnavailable()
    }

    /**
     * Used on errors so no action can run against a failed load.
     */
    private fun hideToolbarMenu() {
        val menu = binding.toolbar.menu

        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = false
        }
    }

}
