/*
 * A bottom sheet that hosts a MapLayerObjectsFragment child, shows the name of the selected layer,
 * and opens a popup of layer actions. onCreateView gives the child the MapViewModel shared with
 * the parent fragment. onActivityCreated then wires slide events, clicks and the layer observer,
 * with each click handler delegating to that view model or to the child. The child is looked up
 * again by id on each use instead of being stored.
 */
package ru.gs.sscclient.ui.base.map.layerobjects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentLayerObjectsSheetBinding
import ru.gs.sscclient.ui.base.BottomSheetFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.layers.PopUpVariant

class LayerObjectsBottomSheetFragment : BottomSheetFragment() {

    companion object {
        const val TAG = "LayerObjectsBottomSheetFragment"
    }

    /**
     * Scoped to the parent fragment, so the sheet shares one MapViewModel with its host;
     * requireParentFragment throws if this fragment is not nested.
     */
    val viewModelDelegate: MapViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private lateinit var binding: FragmentLayerObjectsSheetBinding
    /**
     * Keeps the last non-null layer from the observer; it stays null until the first selection,
     * and then the fly-to-layer action does nothing.
     */
    var currentLayer: LayerInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLayerObjectsSheetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // The child reads its lateinit mapViewModel when an item is clicked, so it must receive it
        // here; the child must already be attached under map_layer_objects_fragment, or the cast
        // throws.
        findMapLayerObjectsFragment().mapViewModel = viewModelDelegate
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Material slide offsets run from -1 (hidden) through 0 (collapsed) to 1
                // (expanded), so 0.1 reports expanded while 0 or -0.5 reports hidden.
                if (slideOffset > 0)
                    viewModelDelegate.onSheetHasBeenExpanded()
                else
                    viewModelDelegate.onSheetHasBeenHidden()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        }

        binding.searchOnLayer.setOnClickListener {
            // The id comes from the child's current layer and is null when no layer is selected.
            viewModelDelegate.expandLayerObjectsSearchSheet(findMapLayerObjectsFragment().getCurrentLayerId())
        }

        findMapLayerObjectsFragment().viewModel.selectedLayer.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so the shown name and currentLayer keep the previous
            // layer.
            if (it != null) {
                currentLayer = it
                binding.layerName.text = it.name
            }
        }

        // The sheet starts hidden, and the callback is added only afterwards, so this initial hide
        // is not reported to the view model.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layerObjectsSheet).apply {
            state = BottomSheetBehavior.STATE_HIDDEN

        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        binding.collapseArrow.setOnClickListener {
            hideSheet()
        }

        binding.showMore.setOnClickListener {
            // The child is resolved once per click, and the menu lambdas below capture it.
            val mapLayerObjectsFragment = findMapLayerObjectsFragment()
            LayerObjectsListPopUpFragment(
                listOf(
                    PopUpVariant(R.string.flight_to_layer) {
                        // The sheet is hidden first; the move is skipped if no layer has arrived
                        // yet.
                        hideSheet()
                        currentLayer?.let { viewModelDelegate.moveToLayer(it) }
                    },
                    PopUpVariant(R.string.download_all_objects) {
                        mapLayerObjectsFragment.downloadAllObjects()
                    },
                    PopUpVariant(R.string.show_downloaded) {
                        mapLayerObjectsFragment.showLoadedObjects()
                    },
                    PopUpVariant(R.string.send_changes) {
                        mapLayerObjectsFragment.sendAllChanges()
                    },
                    PopUpVariant(R.string.send_drafts) {
                        mapLayerObjectsFragment.sendAllDrafts()
                    })
            ).show(
                childFragmentManager,
                LayerObjectsListPopUpFragment.TAG
            )
        }
    }

    fun selectLayer(layer: LayerInfo) {
        findMapLayerObjectsFragment().selectLayer(layer)
    }

    fun findLayerObjectsSheetFragment(): LayerObjectsBottomSheetFragment {
        // Looks up by TAG in the parent manager; the cast throws if no fragment is registered
        // under that tag.
        return parentFragmentManager.findFragmentByTag(TAG) as LayerObjectsBottomSheetFragment
    }

    private fun findMapLayerObjectsFragment(): MapLayerObjectsFragment {
        // A missing child makes this null cast throw, so callers need the child view in place.
        return childFragmentManager.findFragmentById(R.id.map_layer_objects_fragment) as MapLayerObjectsFragment
    }

    fun refreshList() {
        findMapLayerObjectsFragment().refresh()
    }
}
