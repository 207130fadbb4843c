/*
 * Shows the map users in a bottom sheet, using a flexbox list fed by a view-model delegate that
 * each subclass supplies. onActivityCreated does all the wiring once the view exists: it resolves
 * the delegate, builds the adapter and hooks up the filter, sort and collapse buttons. It also
 * replays the sheet's current state into the slide callback, which reports expanded or hidden to
 * MapViewModel. The users LiveData drives the adapter and the empty and loading flags. The
 * far-from-me sort event checks whether a location is available before it applies that sort.
 */
package ru.gs.sscclient.ui.base.map.users

import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

import javax.inject.Inject

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentMapUsersBinding
import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment
import ru.gs.sscclient.ui.base.map.BaseMapFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * The delegate returned by subclasses is cast to MapViewModel in several places, so it must also
 * be a MapViewModel or those casts throw.
 */
abstract class UsersFragment : DaggerBottomSheetFragment() {

    /**
     * Used only to check whether the GPS provider is enabled when the far-from-me sort is
     * requested.
     */
    @Inject
    lateinit var locationManager: LocationManager

    companion object {
        /**
         * Tag under which the sort dialog is shown in the child fragment manager.
         */
        const val MAP_USERS_SORT_DIALOG = "MAP_USERS_SORT_DIALOG"
    }

    abstract fun resolveViewModelDelegate(): MapUsersViewModelDelegate

    private lateinit var usersAdapter: MapUsersAdapter
    private lateinit var viewModel: MapUsersViewModelDelegate
    private var layersSheetTop = 0
    private lateinit var binding: FragmentMapUsersBinding

    override fun isExpanded(): Boolean {
        // bottomSheetBehavior is assigned in onActivityCreated, so this is only valid after that
        // has run.
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMapUsersBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Loading stays true until the first users list arrives in the observer below.
        binding.isUsersFragmentLoading = true
        layersSheetTop = binding.layersSheet.top
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run first, because the bindings, the adapter and the observers below all use the
        // delegate.
        viewModel = resolveViewModelDelegate()
        binding.viewModel = viewModel as MapViewModel
        usersAdapter = MapUsersAdapter(viewModel as MapViewModel)

        binding.openFilterArea.setOnClickListener {
            (requireParentFragment() as BaseMapFragment).openUsersFilterFragment()
        }

        binding.usersRecyclerView.apply {
            setRecycledViewPool(RecyclerView.RecycledViewPool())
            layoutManager = FlexboxLayoutManager(context)
            adapter = usersAdapter
            // Zero add and change durations make list updates appear at once, without animation.
            itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
            }
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.layersSheet)
        val bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Any positive offset counts as expanded; zero or negative offsets (collapsed or
                // hiding) are reported as hidden.
                if (slideOffset > 0) {
                    (viewModel as MapViewModel).onSheetHasBeenExpanded()
                } else {
                    layersSheetTop = binding.layersSheet.top
                    (viewModel as MapViewModel).onSheetHasBeenHidden()
                }
            }
        }

        binding.showFilter.setOnClickListener {
            val dialogFragment = UsersSortSelectionDialogFragment()
            dialogFragment.show(childFragmentManager, MAP_USERS_SORT_DIALOG)
        }

        binding.collapseArrow.setOnClickListener {
            hideSheet()
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetBehaviorCallback)
        // Posted so that it runs after the sheet has been laid out; it replays the sheet's current
        // state so the view model matches the sheet's starting position.
        binding.layersSheet.post {
            val currentState = bottomSheetBehavior.state
            // -1 stays for every state other than expanded or collapsed, such as hidden, so
            // onSlide reports hidden; expanded gives 1 and calls onSheetHasBeenExpanded.
            var slideOffset = -1F
            when (currentState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    slideOffset = 1F
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    slideOffset = 0F
                }
            }
            bottomSheetBehaviorCallback.onStateChanged(binding.layersSheet, currentState)
            bottomSheetBehaviorCallback.onSlide(binding.layersSheet, slideOffset)
        }

        viewModel.mapMobileUsersList.observe(viewLifecycleOwner, Observer {
            // A null list is treated as empty, so the adapter and the empty flag still update.
            val list = it ?: listOf()
            usersAdapter.submitUsersList(list)
            binding.isEmpty = list.isEmpty()
            binding.isUsersFragmentLoading = false
            // Applies the changed flags immediately instead of on the next frame.
            binding.executePendingBindings()
        })

        viewModel.farFromMeSortVariantChosenEvent.observe(viewLifecycleOwner, EventObserver {
            // There are three cases: no location and GPS off shows the location request, no
            // location with GPS on shows a toast, and only a known location applies the
            // FAR_FROM_ME sort.
            if (viewModel.myLocation.value == null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val requestFragment = BaseMapFragment.MyLocationRequestFragment()
                requestFragment.show(childFragmentManager, "FRAGMENT_MY_LOCATION_REQUEST")
            } else {
                if (viewModel.myLocation.value == null) {
                    Toast.makeText(context, getString(R.string.location_doesnot_determined), Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.setUsersSortVariant(UserSortVariant.FAR_FROM_ME)
                }
            }
        })
    }
}
