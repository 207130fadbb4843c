/*
 * Shows a bottom sheet for filtering users on the map. It switches between a filter overview and a
 * searchable list of values. The subclass supplies the view model delegate, which feeds the
 * binding and the list adapter. A true value from the delegate's typeOfFilterWasOpenEvent switches
 * to the list, and backPressed switches back and tells the delegate. Pressing accept, or the sheet
 * reaching the hidden state, calls onAcceptFilterPressed. Views exist after onCreateView, but the
 * delegate and sheet behavior are set only in onActivityCreated, so backPressed and isExpanded
 * need that order.
 */
package ru.gs.sscclient.ui.base.map.users.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.gs.sscclient.databinding.FragmentMapUsersFilterBottomSheetBinding
import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

/**
 * Subclasses must return a delegate that is also a MapViewModel, because onActivityCreated casts
 * it to bind the layout.
 */
abstract class UsersFilterFragment : DaggerBottomSheetFragment() {

    private lateinit var binding: FragmentMapUsersFilterBottomSheetBinding
    private var layersSheetTop: Int = 0
    private lateinit var viewModel: MapUsersViewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapUsersFilterBottomSheetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Each filter category gets a fixed key string through the binding.
        binding.userType = "USER_TYPE"
        binding.mainOrganization = "MAIN_ORGANIZATION"
        binding.haveTag = "HAVE_TAG"
        binding.consistsInOrganization = "CONSISTS_IN_ORGANIZATION"
        binding.roleInOrganization = "ROLE_IN_ORGANIZATION"
        binding.userNames = "USER_NAME"
        binding.userIds = "USER_ID"
        binding.userLogins = "USER_LOGINS"
        binding.haveMonitoring = "HAVE_MONITORING"
        layersSheetTop = binding.layersSheet.top

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = resolveViewModelDelegate()

        // Throws ClassCastException if the resolved delegate is not a MapViewModel.
        binding.viewModel = viewModel as MapViewModel

        val filterListAdapter = FilterDataAdapter(viewModel)
        binding.mapFilterList.adapter = filterListAdapter

        // A false value is ignored, so the list panel opens only on true.
        viewModel.typeOfFilterWasOpenEvent.observe(viewLifecycleOwner) { needShowList ->
            if (needShowList) {
                binding.cancelButton.visibility = View.GONE
                binding.acceptFilter.visibility = View.GONE
                binding.openFilterArea.visibility = View.GONE
                binding.backButton.visibility = View.VISIBLE
                binding.searchView.visibility = View.VISIBLE
                // This showNext is undone by the one in backPressed; the two must stay paired, or
                // the switcher and button visibility drift apart.
                binding.viewSwitcher.showNext()
            }
        }

        binding.acceptFilter.setOnClickListener {
            viewModel.onAcceptFilterPressed()
            hideSheet()
        }

        binding.searchView.apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    dismissKeyboard(this@apply)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.onSearchUsersFilterQueryChanged(newText)
                    return true
                }
            })
        }

        binding.backButton.setOnClickListener {
            backPressed()
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.layersSheet)
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset < 0) {
                    layersSheetTop = binding.layersSheet.top
                }
            }

            // Any path to the hidden state applies the filter, including a swipe-down that
            // bypasses the accept button.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.onAcceptFilterPressed()
                }
            }
        }

        binding.cancelButton.setOnClickListener { hideSheet() }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        // Runs after layout and replays the current state into the callback, since the sheet may
        // already be settled before the callback was attached. For example, a hidden sheet gives
        // offset -1, which applies the filter and records the sheet top, while an expanded one
        // gives 1.0f and leaves the top alone.
        binding.layersSheet.post {
            val state = bottomSheetBehavior.state
            val slideOffset = when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> 1.0f
                BottomSheetBehavior.STATE_COLLAPSED -> 0f
                else -> -1f
            }
            bottomSheetCallback.onStateChanged(binding.layersSheet, state)
            bottomSheetCallback.onSlide(binding.layersSheet, slideOffset)
        }
    }

    fun backPressed() {
        // Passing false clears the text without firing onQueryTextSubmit.
        binding.searchView.setQuery(null, false)
        (binding.mapFilterList.adapter as FilterDataAdapter).submitList(emptyList())
        binding.acceptFilter.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.VISIBLE
        binding.openFilterArea.visibility = View.VISIBLE
        binding.backButton.visibility = View.GONE
        binding.searchView.visibility = View.GONE
        binding.viewSwitcher.showNext()
        viewModel.onBackButtonPressed()
    }

    abstract fun resolveViewModelDelegate(): MapUsersViewModelDelegate


    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    private fun dismissKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The back button is visible only while the value list is shown, so its visibility marks the
     * list mode.
     */
    fun isFilterListPresented(): Boolean = binding.backButton.visibility != View.GONE

    override fun isExpanded(): Boolean =
        bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
}
