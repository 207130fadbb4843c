/*
 * Shows a bottom sheet for filtering layer objects, backed by the view model owned by the parent
 * fragment. onCreateView inflates the data-binding layout, binds the shared view model and
 * attaches a FilterAdapter to the recycler view. onActivityCreated then wires the sheet behavior,
 * the cancel and accept buttons and the observer that feeds filter configurations to the adapter.
 * Hiding the sheet also dismisses the keyboard.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.gs.sscclient.databinding.FragmentLayerObjectsFilterSheetBinding
import ru.gs.sscclient.ui.base.BottomSheetFragment
import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel
import ru.gs.sscclient.utils.dismissKeyboard

class FilterFragment : BottomSheetFragment() {

    private lateinit var binding : FragmentLayerObjectsFilterSheetBinding
    private lateinit var filterAdapter : FilterAdapter

    // The view model is shared with the parent fragment
    private val ownerProducer = { requireParentFragment() }

    /**
     * Created on first access and looked up in the parent's ViewModelStore, so
     * requireParentFragment throws if this fragment has no parent; the parent's default factory is
     * used, falling back to this fragment's own when the parent doesn't provide one.
     */
    private val viewModelDelegateLazy: Lazy<LayerObjectsViewModel> = createViewModelLazy(
        LayerObjectsViewModel::class,
        { ownerProducer().viewModelStore },
        factoryProducer = {
            (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Exposes the shared view model only through the filter interface, so this fragment touches
     * only filter members.
     */
    private val viewModelDelegate: FilterViewModelDelegate
        get() = viewModelDelegateLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLayerObjectsFilterSheetBinding.inflate(inflater, container, false)

        binding.apply {
            // Lets LiveData expressions in the layout refresh automatically.
            lifecycleOwner = this@FilterFragment

            viewModel = viewModelDelegate

        }

        // Must exist before onActivityCreated, whose observer submits lists to this lateinit
        // adapter.
        filterAdapter = FilterAdapter(viewModelDelegate, this)
        binding.filterRecyclerView.adapter = filterAdapter

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // BottomSheetBehavior.from throws unless the root's layout params carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.root)

        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the hidden state acts, e.g. after Cancel calls hideSheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissKeyboard(binding.root)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }

        binding.cancelButton.setOnClickListener {
            hideSheet()
        }

        binding.acceptFilter.setOnClickListener {
            viewModelDelegate.applyFilter()
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        // Replay the current sheet state to the callback once the view is laid out
        binding.root.post {
            val currentState = bottomSheetBehavior.state
            // Expanded maps to 1.0 and collapsed to 0.0; every other state, half-expanded
            // included, maps to -1.0.
            val slideOffset = when (currentState) {
                BottomSheetBehavior.STATE_COLLAPSED -> 0.0f
                BottomSheetBehavior.STATE_HIDDEN -> -1.0f
                BottomSheetBehavior.STATE_EXPANDED -> 1.0f
                BottomSheetBehavior.STATE_HALF_EXPANDED -> -1.0f
                else -> -1.0f
            }
            bottomSheetCallback.onStateChanged(binding.root, currentState)
            bottomSheetCallback.onSlide(binding.root, slideOffset)
        }

        // Tied to the view lifecycle, so each emitted list replaces the adapter's content only
        // while the view exists.
        viewModelDelegate.filterConfigurations.observe(viewLifecycleOwner) { filters ->
            filterAdapter.submitConfigurationList(filters)
        }
    }
}
