/*
 * Hosts a details child fragment inside a bottom sheet of the map and loads into it each object
 * the shared MapViewModel asks to review. The sheet's behavior is taken from the inflated layout
 * once the activity exists. The arrow button hides the sheet.
 */
package ru.gs.sscclient.ui.base.map.layerobjectdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.gs.sscclient.databinding.FragmentLayerObjectDetailsSheetBinding
import ru.gs.sscclient.ui.base.BottomSheetFragment
import ru.gs.sscclient.ui.base.map.MapViewModel

/**
 * The map's sheet that holds the details of the object being reviewed.
 */
class LayerObjectDetailsBottomSheetFragment : BottomSheetFragment() {

    /**
     * Scoped to the parent fragment so the sheet follows the map's review events.
     */
    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var binding: FragmentLayerObjectDetailsSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLayerObjectDetailsSheetBinding.inflate(inflater, container, false)
        // Lets the layout's LiveData bindings update while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.expandArrow.setOnClickListener { hideSheet() }

        // Null review packages are ignored; each non-null one reloads the child's page with that
        // object.
        viewModel.viewObjectEvent.observe(viewLifecycleOwner) { reviewPackage ->
            reviewPackage ?: return@observe
            findLayerObjectDetailsFragment().showObject(reviewPackage)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Declared with <fragment> in the map's CoordinatorLayout, the sheet is its child only once inflated.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layerObjectDetailsSheet)
    }

    /**
     * The child fragment must already be attached in the layerObjectDetailsFragment container,
     * because a missing fragment or one of another type fails the cast.
     */
    fun findLayerObjectDetailsFragment(): MapLayerObjectDetailsFragment =
        childFragmentManager.findFragmentById(binding.layerObjectDetailsFragment.id) as MapLayerObjectDetailsFragment
}
