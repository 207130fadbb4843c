/*
 * A small undimmed dialog lists every user sort variant at the top corner on the end side. In
 * onCreateView it takes the view-model delegate from its parent fragment. It then observes the
 * current sort variant to highlight it in the adapter. On a tap it logs the choice, stores it in
 * the delegate and dismisses itself.
 */
package ru.gs.sscclient.ui.base.map.users

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.analytics.AnalyticsHelper

class UsersSortSelectionDialogFragment : DaggerAppCompatDialogFragment() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private lateinit var adapter: UsersSortVariantAdapter
    /**
     * Set in onCreateView, which runs before onViewCreated, so the observer and selectMapVariant
     * can rely on it.
     */
    lateinit var mapViewModel: MapUsersViewModelDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent fragment must be a MapUsersFragment, or this cast throws.
        mapViewModel = (requireParentFragment() as MapUsersFragment).resolveViewModelDelegate()
        return inflater.inflate(R.layout.fragment_pop_up_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = UsersSortVariantAdapter(::selectMapVariant)
        view.findViewById<RecyclerView>(R.id.pop_up_variant_list).apply {
            adapter = this@UsersSortSelectionDialogFragment.adapter
        }
        // Each change of the stored variant moves the highlight through the adapter's
        // currentSelection setter.
        mapViewModel.sortVariant.observe(viewLifecycleOwner) { variant ->
            adapter.currentSelection = variant
        }
    }

    override fun onStart() {
        super.onStart()

        requireDialog().window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val isLtr = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR

            attributes.apply {
                // Gives TOP|RIGHT in left-to-right layouts and TOP|LEFT in right-to-left ones, so
                // the dialog sits at the top end corner.
                gravity = Gravity.TOP or when (isLtr) {
                    true -> Gravity.RIGHT
                    false -> Gravity.LEFT
                }
            }
            setBackgroundDrawable(null)
        }

        val margin = resources.getDimensionPixelSize(R.dimen.margin_normal)
        view?.apply {
            // Done in onStart, once the view is attached; the cast assumes the parent gives margin
            // layout params.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(margin, margin, margin, margin)
            layoutParams = params
        }
    }

    private fun selectMapVariant(userSortVariant: UserSortVariant) {
        analyticsHelper.logUiEvent(userSortVariant.name, "Users sort variant chosen")
        // Logged first, then stored; dismissing last closes the dialog only after the choice is
        // saved.
        mapViewModel.setUsersSortVariant(userSortVariant)
        dismiss()
    }
}
