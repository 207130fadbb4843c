/*
 * Shows map layers in a bottom sheet as an expandable grouped list, with search, sort, a menu and
 * a selected-only filter. Subclasses supply the adapter, the view-model delegate, the menu entries
 * and whether three header controls are visible. onCreateView inflates the binding and sends
 * search text to the delegate. onActivityCreated then resolves the delegate and adapter, attaches
 * a sheet callback and starts observing the delegate's data. The query listener reads viewModel,
 * which is assigned only in onActivityCreated, so search input must not arrive before that call.
 */
package ru.gs.sscclient.ui.base.map.layers

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentLayersSheetBinding
import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment

abstract class BaseLayersFragment : DaggerBottomSheetFragment() {

    private lateinit var binding: FragmentLayersSheetBinding
    private lateinit var viewModel: LayersViewModelDelegate
    private lateinit var layerAdapter: ExpandableLayerGroupAdapter

    /**
     * Holds the sheet's top edge. It is first read right after inflation, before any layout pass,
     * and is refreshed each time the sheet slides to a non-positive offset.
     */
    var layersSheetTop = 0

    /**
     * These hooks are called once per view creation; their results are not cached or re-read
     * later.
     */
    abstract fun resolveLayerGroupAdapter():ExpandableLayerGroupAdapter
    abstract fun resolveViewModelDelegate(): LayersViewModelDelegate
    abstract fun menuVariants():List<PopUpVariant>
    abstract fun isSelectedLayersButtonVisible():Boolean
    abstract fun isResetButtonVisible():Boolean
    abstract fun isServiceLayersSwitchVisible():Boolean

    @Inject
    lateinit var searchManager: SearchManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bind = FragmentLayersSheetBinding.inflate(inflater, container, false)
        bind.lifecycleOwner = viewLifecycleOwner
        bind.isShowSelectedButtonVisible = isSelectedLayersButtonVisible()
        bind.isResetButtonVisible = isResetButtonVisible()
        bind.isServiceLayersSwitchVisible = isServiceLayersSwitchVisible()
        binding = bind
        layersSheetTop = binding.layersSheet.top

        binding.searchView.apply {
            setOnQueryTextListener(object: SearchView.OnQueryTextListener{
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Only the keyboard is hidden here, because filtering already follows every
                    // keystroke through onQueryTextChange.
                    dismissKeyboard(this@apply)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.onSearchQueryChanged(newText)
                    return true
                }

            })
        }

        return binding.root
    }

    private fun dismissKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0) //hide keyboard
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The delegate is resolved before it is handed to the binding and before any observer or
        // click handler can use it.
        viewModel = resolveViewModelDelegate()
        binding.viewModel = viewModel
        layerAdapter = resolveLayerGroupAdapter()

        bottomSheetBehavior = BottomSheetBehavior.from(binding.layersSheet)
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissKeyboard(binding.searchView)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A positive offset means the sheet is above its collapsed position; zero and
                // below cover both the collapsed and the hidden ranges.
                if (slideOffset > 0) {
                    // шторка раскрыта
                    viewModel.onSheetExpanded()
                } else {
                    // скрыта нижняя шторка
                    layersSheetTop = binding.layersSheet.top
                    viewModel.onSheetHidden()
                }
            }

        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Runs after the sheet is laid out and replays its current state through the callback, so
        // the delegate learns the initial state. For example, STATE_EXPANDED maps to 1f and calls
        // onSheetExpanded, while COLLAPSED maps to 0f and records layersSheetTop. Any other state
        // maps to -1f, which also reaches onSheetHidden.
        binding.layersSheet.post {
            val state = bottomSheetBehavior.state
            val slideOffset = when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> 1f
                BottomSheetBehavior.STATE_COLLAPSED -> 0f
                else -> -1f
            }

            bottomSheetCallback.onStateChanged(binding.layersSheet, state)
            bottomSheetCallback.onSlide(binding.layersSheet, slideOffset)
        }

        binding.showActiveLayersButton.setOnClickListener {
            val popUpVariants = listOf(
                PopUpVariant(R.string.show_selected_layers) { viewModel.showSelectedLayersGroup(true) },
                PopUpVariant(R.string.all_layer) { viewModel.showSelectedLayersGroup(false) }
            )
            // Each variant carries a lambda, so the chosen entry calls showSelectedLayersGroup
            // with true or false directly on this delegate.
            ShowSelectedLayersPopUpFragment(popUpVariants).show(childFragmentManager, "ShowSelectedLayersPopUpFragment")
        }

        binding.sortButton.setOnClickListener{
            LayersSortSelectionDialogFragment(viewModel).show(childFragmentManager, "LAYERS_SORT_DIALOG")
        }

        binding.showMore.setOnClickListener {
            LayersMenuSelectionDialogFragment(menuVariants()).show(childFragmentManager, "LAYERS_MENU_DIALOG")
        }

        binding.collapseArrow.setOnClickListener {
            // Setting the text fires onQueryTextChange, so the delegate receives an empty query
            // before the sheet hides. Passing false avoids a submit.
            binding.searchView.setQuery("", false)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }


        binding.expandableLayerRecyclerView.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = layerAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The header shadow stays active while the list can still scroll upward, that
                    // is, whenever it is not at its first item.
                    binding.sheetHeaderShadow.isActivated = recyclerView.canScrollVertically(-1)
                }
            })
        }

        viewModel.layerCheckBoxes.observe(viewLifecycleOwner) {
            // The delegate's list is passed to the adapter as given; an empty list also switches
            // the empty state on.
            layerAdapter.submitGroupsList(it)
            binding.isEmpty = it.isEmpty()
            // Forces the binding to apply the new values now rather than on the next frame.
            binding.executePendingBindings()
        }

        viewModel.layersCount.observe(viewLifecycleOwner) {
            binding.layersCount = it
            binding.executePendingBindings()
        }

        viewModel.layersGroupsCount.observe(viewLifecycleOwner) {
            binding.layerGroupsCount = it
            binding.executePendingBindings()
        }

    }

    override fun isExpanded():Boolean {
        // Only the fully expanded state counts; collapsed, dragging or settling all return false.
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    companion object{
        const val TAG = "LayersFragment"
    }


}
