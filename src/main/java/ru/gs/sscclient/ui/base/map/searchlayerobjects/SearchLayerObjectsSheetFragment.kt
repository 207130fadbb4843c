/*
 * Lets the user search the objects of one layer in a bottom sheet, then hands a chosen result to
 * the map's view model for review. expandSheet must be called to open the sheet: it initialises
 * the search for the layer and clears the query. Every query change goes to the view model. The
 * view model's result and selection flows are collected for as long as the view lives.
 */
package ru.gs.sscclient.ui.base.map.searchlayerobjects

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.gs.sscclient.databinding.FragmentSearchLayerObjectsSheetBinding
import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectReviewPackage
import ru.gs.sscclient.ui.serviceobjectsearch.SearchResultsAdapter

/**
 * The map's sheet for searching the objects of one layer; a chosen result is reviewed on the map.
 */
class SearchLayerObjectsSheetFragment : DaggerBottomSheetFragment() {

    /**
     * Scoped to the parent fragment so the search runs on the map's view model.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var binding: FragmentSearchLayerObjectsSheetBinding
    /**
     * Made in onViewCreated together with the view, since it takes the view lifecycle owner.
     */
    private lateinit var searchResultsAdapter: SearchResultsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchLayerObjectsSheetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchResultsAdapter = SearchResultsAdapter(viewModel, viewLifecycleOwner)
        binding.recyclerView.adapter = searchResultsAdapter

        binding.collapseArrow.setOnClickListener { hideSheet() }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Search already runs on each text change, so submitting only hides the keyboard.
                dismissKeyboard(binding.searchView)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every change, the empty query included, goes straight to the view model with no
                // debounce here.
                viewModel.onObjectsSearchQueryChanged(newText)
                return true
            }
        })

        // Collection stops when the view is destroyed, as it runs in the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchResults.collect { results ->
                searchResultsAdapter.submitList(results)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectObjectEvents.collect { param ->
                hideSheet()
                viewModel.reviewLayerObject(LayerObjectReviewPackage(param.layerId, param.objectId, true, null))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Declared with <fragment> in the map's CoordinatorLayout, the sheet is its child only once inflated.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layersSheet)
    }

    /**
     * Opens the sheet on the objects of the given layer.
     */
    fun expandSheet(layerId: Long, isOfflineModeActive: Boolean) {
        // The layer is set on the view model before the query is reset.
        viewModel.init(layerId, isOfflineModeActive)
        // submit is false, so clearing the old query runs no submit.
        binding.searchView.setQuery("", false)
        showSheet()
    }

    override fun hideSheet() {
        // The keyboard is dismissed first, while the search view is still attached to its window.
        dismissKeyboard(binding.searchView)
        super.hideSheet()
    }

    private fun dismissKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
