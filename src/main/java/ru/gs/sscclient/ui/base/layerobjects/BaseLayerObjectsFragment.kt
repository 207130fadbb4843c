/*
 * Shows a paged list of layer objects, with toolbar actions, layer and filter bottom sheets,
 * sorting and filter dialogs, and error reporting. Concrete subclasses decide whether the create
 * button is shown and what happens when an object is opened or created. onCreateView must run
 * first: it publishes the account's server info globally, builds the view model and binding, and
 * the version flags depend on that order. onViewCreated then connects the toolbar, paging adapter
 * and view-model events. Paging load errors and view-model errors both pass through showError, and
 * refresh reloads the pager and clears the object cache.
 */
package ru.gs.sscclient.ui.base.layerobjects

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import io.ktor.client.features.ClientRequestException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.gs.layerobjectslib.controllers.LayerNotFoundException
import ru.gs.layerobjectslib.data.network.BackendVersion
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ServerInfoProvider
import ru.gs.layerobjectslib.data.network.ServiceObjectsUnavailableException
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.R
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.databinding.FragmentLayerObjectsBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterFragment
import ru.gs.sscclient.ui.base.map.layerobjects.MapLayerObjectsFragment
import ru.gs.sscclient.ui.dialogs.layerobjects.filter.SelectFilterValueDialogFragment
import ru.gs.sscclient.ui.dialogs.layerobjects.sorting.SortingDialogFragment
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsFragmentDirections
import ru.gs.sscclient.ui.serviceobjects.servicelayerssheet.ServiceLayersFragment
import ru.gs.sscclinet.shared.result.EventObserver
import ru.gs.sscclinet.shared.utils.showSnackbar

abstract class BaseLayerObjectsFragment : MainNavigationFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Assigned in onCreateView. Every observer and listener in onViewCreated reads it, so it must
     * not be touched before the view is created.
     */
    lateinit var binding: FragmentLayerObjectsBinding

    @Inject lateinit var cacheLayerObjectsDataSource: CacheLayerObjectsDataSource

    private lateinit var serviceObjectsRecyclerView: RecyclerView
    private lateinit var serviceObjectsAdapter: LayerObjectsPagingAdapter
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper


    /**
     * The injected value is replaced in onCreateView with the instance that ViewModelProviders
     * scopes to this fragment. All observers use that replacement.
     */
    @Inject
    lateinit var viewModel: LayerObjectsViewModel

    /**
     * Built in onCreateView from the fragment's context. showError uses it to produce the text
     * shown in the error view.
     */
    lateinit var exceptionFormatter: ExceptionFormatter

    /**
     * Copied into the binding once, when the view is created, to control the create button.
     */
    abstract fun isCreateButtonVisible(): Boolean

    /**
     * Called when the view model asks to open an existing object or a newly created one. It
     * receives the offline-mode flag as it stands at that moment.
     */
    abstract fun executeAfterClick(layerObjectItem: LayerObjectItem, isOfflineModeActive: Boolean)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LayerObjectsViewModel::class.java)

        exceptionFormatter = ExceptionFormatter(requireContext())

        val account = AppAccount.get()
        GlobalLibConfiguration.provide(
            ServerInfoProvider(
                account.serverUrl,
                BackendVersion(account.cerebellumServerVersion),
                BackendVersion(account.mapSurferVersion),
                account.token,
                listOf(Locale.getDefault().language)
            )
        )

        binding = FragmentLayerObjectsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.createButtonVisible = isCreateButtonVisible()
        // Enables creation only when the globally provided map surfer version passes isSameOrAbove
        // against 3.31.7.
        binding.isCerebellumSupportCreating = GlobalLibConfiguration.serverInfoProvider.mapSurferVersion.isSameOrAbove("3.31.7")
        // This flag and the title check in onViewCreated use the same versionAbove test against
        // 3.34.0 on the account's map surfer version.
        binding.isCerebellumSupportMultiServiceObject = SscRestServer.versionAbove(
            AppAccount.get().mapSurferVersion,
            "3.34.0"
        )
        binding.viewModel = viewModel
        serviceObjectsRecyclerView = binding.recyclerviewServiceObjects

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar
        // The fixed title is set only when the server does not pass the 3.34.0 check. Otherwise
        // the toolbar keeps whatever title the layout gives it.
        if (!SscRestServer.versionAbove(
                AppAccount.get().mapSurferVersion,
                "3.34.0"
            )
        ) {
            toolbar.title = getString(R.string.title_service_objects)
        }
        toolbar.inflateMenu(R.menu.service_objects_menu)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.search -> {
                    analyticsHelper.logUiEvent("Navigate to Search Service Objects", "Clicked")
                    // While the list is refreshing, search is refused with a snackbar. This keeps
                    // navigation from reading a layer that is still loading.
                    if (binding.swipeRefresh.isRefreshing) {
                        showSnackbar(getString(R.string.alert_loading), anchorView = binding.createServiceObjectFloatingBtn)
                    } else {
                        // With no current layer the click is still reported as handled (true), but
                        // nothing happens.
                        val layerId = viewModel.currentLayer?.identifier ?: return@setOnMenuItemClickListener true
                        val dir = ServiceObjectsFragmentDirections.toNavigationSearchServiceObjects(
                            viewModel.isOfflineModeActiveFlow.value,
                            layerId
                        )
                        findNavController().navigate(dir)
                    }
                    true
                }
                R.id.download_all_objects -> {
                    viewModel.downloadAllObjectsOfLayer()
                    true
                }
                R.id.show_download_objects -> {
                    if (binding.swipeRefresh.isRefreshing) {
                        showSnackbar(getString(R.string.alert_loading), anchorView = binding.createServiceObjectFloatingBtn)
                    } else {
                        viewModel.showLoadedObjects()
                    }
                    true
                }
                R.id.send_all_changes -> {
                    viewModel.sendAllChanges()
                    true
                }
                R.id.send_drafts -> {
                    viewModel.sendAllDrafts()
                    true
                }
                else -> false
            }


        }

        // PREVENT_WHEN_EMPTY holds back scroll-state restoration until the adapter has items, so a
        // saved position is not applied to an empty list.
        serviceObjectsAdapter = LayerObjectsPagingAdapter(viewModel).apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        // The adapter's loading flag drives the pull-to-refresh spinner directly.
        serviceObjectsAdapter.isLoading.observe(viewLifecycleOwner, {
            binding.swipeRefresh.isRefreshing = it
        })

        viewModel.serviceObjectsListPaging.observe(viewLifecycleOwner, {
            // Each new PagingData replaces the previous stream. It is submitted against the
            // fragment's lifecycle, not the view's.
            serviceObjectsAdapter.submitData(lifecycle, it)
        })

        // Offline-mode changes are collected for as long as lifecycleScope is active.
        lifecycleScope.launch {
            viewModel.isOfflineModeActiveFlow.collect(BaseLayerObjectsFragmentOnViewCreatedClosure5x1(this@BaseLayerObjectsFragment))

        }

        //// Bind to view
        viewModel.openLayersSheetEvent.observe(viewLifecycleOwner, EventObserver {
            findLayersFragment().showSheet()
        })
        viewModel.openFilterSheetEvent.observe(viewLifecycleOwner, EventObserver {
            findFilterFragment().showSheet()
        })
        viewModel.openSortingDialogEvent.observe(viewLifecycleOwner, EventObserver {
            SortingDialogFragment.newInstance()
                .show(childFragmentManager, "SortingDialogFragment")
        })
        viewModel.openChooseFilterValueDialog.observe(viewLifecycleOwner, EventObserver {
            SelectFilterValueDialogFragment.newInstance(it)
                .show(childFragmentManager, "SelectFilterValueDialogFragment")
        })
        viewModel.applyFilterEvent.observe(viewLifecycleOwner, EventObserver {
            findFilterFragment().hideSheet()
            refresh()
        })

        viewModel.selectedLayer.observe(viewLifecycleOwner, {
            // A null selection is ignored. Otherwise the button shows the layer name, the view
            // model selects it, and the layers sheet collapses if it was open.
            if (it == null) return@observe
            binding.serviceObjectsButton.text = it.name
            viewModel.selectLayer(UiLayer(it, true), true, false)
            if (findLayersFragment().isExpanded()) {
                findLayersFragment().hideSheet()
            }
        })


        binding.swipeRefresh.setOnRefreshListener {
            // Offline mode is recomputed from the current network state before the reload. With no
            // connection, the refresh runs in offline mode.
            viewModel.setOfflineModeActive(!networkUtils.hasNetworkConnection())
            refresh()
        }

        viewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            refresh()
        })
        // After a full layer download, the list switches to the downloaded objects.
        viewModel.allObjectsDownloadSuccess.observe(viewLifecycleOwner, EventObserver {
            viewModel.showLoadedObjects()
        })

        // The footer shows append/prepend load state beneath the items. It is built from the same
        // adapter it decorates.
        serviceObjectsRecyclerView.adapter = serviceObjectsAdapter.withLoadStateFooter(
            footer = LayerObjectsLoadStateAdapter(BaseLayerObjectsFragmentOnViewCreatedClosure15x1(serviceObjectsAdapter))
        )
        // Only the refresh state is inspected. On error, showError puts the screen into the error
        // state. Otherwise the error flags are cleared and the screen counts as empty when the
        // adapter holds zero items. The error branch does not update isLoading.
        serviceObjectsAdapter.addLoadStateListener { combinedLoadStates ->
            val error = combinedLoadStates.refresh is LoadState.Error
            if (error) {
                val throwableError =
                    (combinedLoadStates.refresh as LoadState.Error).error as Throwable
                showError(throwableError)
            } else {
                if (combinedLoadStates.refresh is LoadState.Loading) {
                    binding.isLoading = true
                    binding.executePendingBindings()
                } else {
                    binding.isLoading = false
                    binding.executePendingBindings()
                }
                binding.isError = false
                binding.isErrorLayerNotFound = false
                binding.isEmpty = serviceObjectsAdapter.itemCount == 0
                binding.executePendingBindings()
            }
        }

        (serviceObjectsRecyclerView.itemAnimator as DefaultItemAnimator).apply {
            supportsChangeAnimations = false
            addDuration = 160
            moveDuration = 160
            changeDuration = 160
            removeDuration = 120
        }

        viewModel.navigateToObjectAction.observe(viewLifecycleOwner, EventObserver { layerObjectItem ->
            executeAfterClick(layerObjectItem, viewModel.isOfflineModeActiveFlow.value)
        })
        viewModel.uploadToServerSuccess.observe(viewLifecycleOwner, EventObserver {
            refresh()
        })

        viewModel.clearListEvent.observe(viewLifecycleOwner, EventObserver {
            // An empty PagingData clears the visible list without triggering a reload.
            serviceObjectsAdapter.submitData(lifecycle, PagingData.empty())
        })

        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver {
            showSnackbar(getString(it), anchorView = binding.createServiceObjectFloatingBtn)
        })
        // View-model errors show a message or dialog but pass false, so the error state view stays
        // off and the list stays visible.
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver { exception ->
            showError(exception, false)
        })

        // The event carries a pair, and only its second element, the item, is passed on.
        viewModel.createObjectAction.observe(viewLifecycleOwner, EventObserver { setOfLayerObjectItem ->
            executeAfterClick(setOfLayerObjectItem.second, viewModel.isOfflineModeActiveFlow.value)
        })
    }

    /**
     * Throws if the layers_sheet container is missing or holds a fragment of another type.
     */
    private fun findLayersFragment(): ServiceLayersFragment {
        return childFragmentManager.findFragmentById(R.id.layers_sheet) as ServiceLayersFragment
    }

    /**
     * Throws if the layer_objects_filter container is missing or holds a fragment of another type.
     */
    private fun findFilterFragment(): FilterFragment {
        return childFragmentManager.findFragmentById(R.id.layer_objects_filter) as FilterFragment
    }

    /**
     * Builds the error text, then picks a reaction by exception type. Once the fragment is
     * detached it does nothing, because requireContext would throw. The error state view is set at
     * the end only when isShowErrorState is true, which is the default.
     */
    private fun showError(throwableError: Throwable, isShowErrorState: Boolean = true) {
        if (!isAdded) return

        binding.errorHappened.text = exceptionFormatter.format(throwableError)
        binding.executePendingBindings()

        when (throwableError) {
            is ClientRequestException -> {
                // HTTP 403 gets a fixed access-rights message instead of the formatted exception.
                // Any other client error status shows a dialog built from the exception.
                if (throwableError.response.status.value == 403) {
                    ErrorDialog.show(requireContext(), getString(R.string.you_havent_acces_right))
                } else {
                    ErrorDialog.show(requireContext(), throwableError)
                }
            }
            is LayerNotFoundException -> {
                // A missing layer only sets its own flag for the layout and opens no dialog.
                binding.isErrorLayerNotFound = true
                binding.executePendingBindings()
            }
            is ServiceObjectsUnavailableException -> {
                // The map subclass suppresses this dialog, so only list screens report that the
                // server has no service objects.
                if (this !is MapLayerObjectsFragment) {
                    ErrorDialog.show(
                        requireContext(),
                        getString(R.string.exception_there_no_service_objects_on_the_server),
                        null,
                        throwableError,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                }
            }
            else -> {
                ErrorDialog.show(requireContext(), throwableError)
            }
        }
        if (isShowErrorState) {
            binding.isError = true
            binding.executePendingBindings()
        }
    }

    /**
     * Called by swipe-to-refresh, applied filters, successful uploads and the view model's refresh
     * event. It reloads the pager from scratch and clears the cached layer objects.
     */
    fun refresh() {
        serviceObjectsAdapter.refresh()
        cacheLayerObjectsDataSource.clearLayerObjectsCache()
    }
}
