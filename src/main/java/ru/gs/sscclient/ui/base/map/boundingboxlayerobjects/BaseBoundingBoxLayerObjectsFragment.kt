/*
 * Runs a bottom sheet on a map screen that lists the map-layer objects found inside a
 * latitude/longitude box, grouped by layer in an expandable list. Subclasses supply the view model
 * delegate, which must be a MapViewModel. showLayerObject starts a load, the LiveData observer
 * fills the adapter, and a lone object skips the list and goes straight to its review. A
 * BottomSheetBehavior callback turns the arrow and reports expand or hide to the view model.
 * showSheet, hideSheet, collapseSheet and setSheetState, along with the arrow button, all drive
 * the same behavior.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.sscclient.databinding.FragmentBoundingBoxLayerObjectsSheetBinding
import ru.gs.sscclient.mymodels.utils.Utils
import ru.gs.sscclient.ui.base.BottomSheetFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.layerobjectdetails.MapLayerObjectDetailsFragment

abstract class BaseBoundingBoxLayerObjectsFragment : BottomSheetFragment() {
    private lateinit var binding: FragmentBoundingBoxLayerObjectsSheetBinding
    /**
     * Resolved once in onActivityCreated, so it must not be used before then.
     */
    private lateinit var viewModelBoundingBox: BoundingBoxLayerObjectsViewModelDelegate
    private lateinit var boundingBoxLayerAdapter: BoundingBoxLayerObjectsAdapter
    private var lastSheetState = BottomSheetBehavior.STATE_HIDDEN       // последнее установленное состояние шторки
    /**
     * Also refreshed by onSlide whenever the sheet reports an offset of zero or below.
     */
    var layersSheetTop = 0      // Верхняя граница "шторки" с объектами слоев

    /**
     * The result is cast to MapViewModel in onActivityCreated, so any other implementation fails
     * there with a ClassCastException.
     */
    abstract fun resolveViewModelDelegate(): BoundingBoxLayerObjectsViewModelDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentBoundingBoxLayerObjectsSheetBinding.inflate(inflater, container, false).apply {
            // Makes LiveData expressions in the layout follow the fragment's lifecycle.
            lifecycleOwner = this@BaseBoundingBoxLayerObjectsFragment
        }
        layersSheetTop = binding.layersObjectsSheet.top

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModelBoundingBox = resolveViewModelDelegate() as MapViewModel

        binding.apply {
            viewModel = viewModelBoundingBox as MapViewModel
        }

        // шторка с объектами слоёв
        val sheetBehavior = BottomSheetBehavior.from(binding.layersObjectsSheet).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        setBottomSheetBehavior(sheetBehavior)

        boundingBoxLayerAdapter = BoundingBoxLayerObjectsAdapter(viewModelBoundingBox)
        binding.list.apply {
            val utils = Utils(requireContext())
            val point = Point()
            requireActivity().windowManager.defaultDisplay.getSize(point)
            val displayWidth = point.x
            // The group indicator goes near the far edge, in the band from displayWidth -
            // dpToPx(50) to displayWidth - dpToPx(10), measured from the start side.
            this.setIndicatorBoundsRelative(
                displayWidth - utils.dpToPx(50),
                displayWidth - utils.dpToPx(10)
            )
            setAdapter(boundingBoxLayerAdapter)
        }
        viewModelBoundingBox.boundingBoxObjectsAdapterPackage.observe(viewLifecycleOwner) {
            val objectsList = it.peekContent() as List<BboxObject>
            boundingBoxLayerAdapter.setItems(objectsList)
            // Every group is opened, so each layer's objects show without a tap.
            objectsList.forEachIndexed { index, _ ->
                binding.list.expandGroup(index)
            }
            // Если в списке только один слой, содержащий один объект, то переключаемся на показ форм объекта
            if (objectsList.size == 1 && boundingBoxLayerAdapter.getGroup(0).objects.size == 1) {
                hideSheet()
                // This uses the same group-0 object that the check above tested.
                viewModelBoundingBox.reviewLayerObject(
                    boundingBoxLayerAdapter.getGroup(0).objects[0] as LayerObject,
                    boundingBoxLayerAdapter.getGroup(0).layerInfo,
                    false
                )
            }
        }

        val bottomSheetCallback = object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                var angle = 0f
                // Collapsed and hidden both point the arrow at 180 degrees and expanded turns it
                // back to 0. Dragging, settling and other passing states return early and leave
                // the arrow as it is.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        angle = 180f
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        angle = 180f
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {}
                    else -> {
                        return
                    }
                }

                binding.expandArrow.animate()
                    .rotation(angle)
                    .start()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val vm = viewModelBoundingBox as MapViewModel

                // BottomSheetBehavior reports offsets from -1 (hidden) through 0 (collapsed) to 1
                // (expanded), so the collapsed position also counts as hidden here.
                if (slideOffset > 0f) {
                    vm.onSheetHasBeenExpanded()
                } else {
                    layersSheetTop = binding.layersObjectsSheet.top
                    vm.onSheetHasBeenHidden()
                }
            }
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Callbacks fire only on changes, so after layout the current state is replayed once by
        // hand. For example, the initial hidden state maps to offset -1, which sets the arrow to
        // 180, records the sheet top and calls onSheetHasBeenHidden.
        binding.layersObjectsSheet.post {
            val state = bottomSheetBehavior.state
            val slideOffset = when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> 1f
                BottomSheetBehavior.STATE_COLLAPSED -> 0f
                else -> -1f
            }
            bottomSheetCallback.onStateChanged(binding.layersObjectsSheet, state)
            bottomSheetCallback.onSlide(binding.layersObjectsSheet, slideOffset)
        }

        // Tapping the arrow opens a collapsed sheet.
        binding.expandArrow.setOnClickListener { _ ->
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                // From any state but collapsed the sheet goes to hidden only when hiding is
                // allowed and collapsed is skipped, otherwise to collapsed.
                if (bottomSheetBehavior.isHideable && bottomSheetBehavior.skipCollapsed) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    /**
     * Найти объекты слоев и отобразить в шторке
     */
    fun showLayerObject(
        southLat: Double, southLng: Double,
        northLat: Double, northLng: Double
    ) {
        // The sheet is hidden before the request, and the results come back through the
        // boundingBoxObjectsAdapterPackage observer.
        hideSheet()
        (viewModelBoundingBox as MapViewModel).loadLayersObjectData(
            southLat, southLng,
            northLat, northLng
        )
    }

    override fun showSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        lastSheetState = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * From expanded, the sheet collapses unless it is hideable and skips the collapsed state, in
     * which case it hides. From any other state it goes straight to hidden. For example, with
     * skipCollapsed false, a first call on an expanded sheet collapses it and a second call hides
     * it.
     */
    override fun hideSheet() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (bottomSheetBehavior.isHideable && bottomSheetBehavior.skipCollapsed) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                lastSheetState = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                lastSheetState = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            lastSheetState = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun collapseSheet() {
        // Clearing skipCollapsed also changes later hideSheet calls and arrow taps, which will
        // then collapse the sheet instead of hiding it.
        bottomSheetBehavior.skipCollapsed = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Passes the state straight to the behavior with no checks.
     */
    fun setSheetState(state: Int) {
        bottomSheetBehavior.state = state
        lastSheetState = state
    }

    fun findLayerObjectDetailsFragment(): MapLayerObjectDetailsFragment
    {
        // This throws if no fragment has this tag, so call isLayerObjectDetailsFragmentPresented
        // first.
        return parentFragmentManager.findFragmentByTag("MapLayerObjectDetailsFragment") as MapLayerObjectDetailsFragment
    }

    fun isLayerObjectDetailsFragmentPresented(): Boolean
    {
        return parentFragmentManager.findFragmentByTag("MapLayerObjectDetailsFragment") != null
    }
}
