/*
 * Shows a search screen over the objects of one layer, and subclasses decide what happens when a
 * result is chosen. onCreateView points the shared library at the current account's server, gets
 * the view model from the injected factory and passes it the location, layer id and offline flag.
 * onViewCreated then connects the adapter, the QR button, error dialogs, selection events and the
 * search field to that view model. Typed text goes into the view model, and result lists come back
 * through its searchResults flow. viewModel and binding are assigned in onCreateView, so
 * onViewCreated and onPause depend on it running first.
 */
package ru.gs.sscclient.ui.base.layerobjectsearch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.gs.layerobjectslib.data.network.BackendVersion
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ServerInfoProvider
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.databinding.FragmentSearchServiceObjectsBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivityViewModel
import ru.gs.sscclient.ui.MainNavigationFragment
import ru.gs.sscclient.ui.serviceobjectsearch.LaunchLayerObjectDetailsFromSearchParam
import ru.gs.sscclient.ui.serviceobjectsearch.SearchResultsAdapter
import ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModel
import ru.gs.sscclient.ui.task.chooseserviceobject.SearchServiceObjectsFragmentArgs
import ru.gs.sscclinet.shared.result.EventObserver

abstract class BaseSearchServiceObjectsFragment : MainNavigationFragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var viewModel: SearchServiceObjectsViewModel

    /**
     * Must be injected before onCreateView runs, which uses it to build viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so it is shared with the host activity rather than owned by this
     * fragment.
     */
    val mainViewModel : MainActivityViewModel by viewModels({requireActivity()})

    lateinit var binding: FragmentSearchServiceObjectsBinding
    lateinit var searchResultsAdapter: SearchResultsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Point the layer objects library at the current account's server
        val account = AppAccount.get()
        // Runs on every view creation, before the view model is fetched, with the device's current
        // language as the single entry in langs.
        GlobalLibConfiguration.provide(
            ServerInfoProvider(
                account.serverUrl,
                cerebellumVersion = BackendVersion(account.cerebellumServerVersion),
                mapSurferVersion = BackendVersion(account.mapSurferVersion),
                token = account.token,
                langs = listOf(Locale.getDefault().language)
            )
        )

        // Scoped to this fragment, so a recreated view gets the same instance and calls init on it
        // again.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchServiceObjectsViewModel::class.java)

        viewModel.setUserLocation(MyApp.getLastKnownLocation())
        // Both values come from the navigation arguments; requireArguments throws if the fragment
        // has none.
        viewModel.init(SearchServiceObjectsFragmentArgs.fromBundle(requireArguments()).layerId, SearchServiceObjectsFragmentArgs.fromBundle(requireArguments()).isOfflineModeActive)

        binding = FragmentSearchServiceObjectsBinding.inflate(inflater, container, false)

        // The fragment itself is used as lifecycle owner here, while the observers below use
        // viewLifecycleOwner.
        binding.lifecycleOwner = this
        binding.vm = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)




        // Rebuilt for each view, so it holds the current view lifecycle owner.
        searchResultsAdapter = SearchResultsAdapter(viewModel, viewLifecycleOwner)

        binding.recyclerView.adapter = searchResultsAdapter

        binding.qrCodeReaderButton.setOnClickListener {
            mainViewModel.openQrCodeReader()
        }

        // Collection is tied to the view lifecycle, so it pauses while stopped and ends when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.searchResults
                .collect {
                searchResultsAdapter.submitList(it)

            }
        }



        // Errors from the view model are shown as a dialog attached to the host activity.
        viewModel.errorHappenedEvent.observe(viewLifecycleOwner, EventObserver { th ->
            ErrorDialog.show(requireActivity(), th)
        })


        // This collection is tied to the view lifecycle and paused while stopped, so a selection
        // event is handled only while the fragment is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectObjectEvents.collect {
                onItemClicked(it)
            }
        }

        val searchView = binding.searchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting only hides the keyboard, because searching is driven by text changes
                // alone.
                dismissKeyboard(searchView)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every change, including clearing the field to empty, is forwarded.
                viewModel.onObjectsSearchQueryChanged(newText)
                return true
            }

        })

        searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if(hasFocus)
                // findFocus passes the focused view inside the SearchView to showKeyboard, not the
                // SearchView itself.
                showKeyboard(v.findFocus())
        }


        // Must follow the focus listener, so gaining focus here opens the keyboard when the screen
        // appears.
        searchView.requestFocus()
    }

    override fun onPause() {
        val searchView = binding.searchView
        // Hides the keyboard so it does not stay shown after the screen pauses.
        dismissKeyboard(searchView)


        super.onPause()
    }

    private fun showKeyboard(searchView: View) {
        val imm =
            searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // SHOW_FORCED asks the input method to show even though the user did not open it
        // explicitly.
        imm.showSoftInput(searchView, InputMethodManager.SHOW_FORCED)
    }


    private fun dismissKeyboard(searchView: View) {
        val imm =
            searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Flags 0 hide the keyboard no matter how it was shown; the view's window token picks the
        // window.
        imm.hideSoftInputFromWindow(searchView.windowToken, 0)
    }

    /**
     * Called for each selection event, but only while the view is started.
     */
    abstract fun onItemClicked(param: LaunchLayerObjectDetailsFromSearchParam)

}
