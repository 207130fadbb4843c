package ru.gs.sscclient.ui.base.map.layers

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

/**
 * Popup listing the layer sort variants. The delegate is taken as a constructor argument, so it is
 * not kept when the system recreates the fragment from its saved state; such a copy closes.
 */
class LayersSortSelectionDialogFragment(
    val viewModelDelegate: LayersViewModelDelegate? = null
) : DaggerAppCompatDialogFragment() {
    private lateinit var adapter: LayersSortVariantAdapter

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the popup has no delegate to
        // sort, so it is closed; the sort button opens a working one again.
        if (viewModelDelegate == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_pop_up_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created per view because its click callback dismisses this dialog;
        // picking a variant sets it on the delegate and closes the popup.
        adapter = LayersSortVariantAdapter(::selectSortVariant)
        with(view.findViewById<RecyclerView>(R.id.pop_up_variant_list)) {
            adapter = this@LayersSortSelectionDialogFragment.adapter
        }
        // Observing with the view lifecycle keeps the highlighted row in step with the delegate
        // while the view exists.
        viewModelDelegate?.layersSortVariant?.observe(viewLifecycleOwner, {
            adapter.currentSelection = it
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window is only ready after it is created; dimming is
        // turned off so the map stays visible behind the popup.
        val window = requireDialog().window
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Anchors the popup to the top corner on the end side: right in left-to-right layouts,
            // left in right-to-left ones.
            val horizontalGravity = if (isRtl) Gravity.LEFT else Gravity.RIGHT
            val verticalGravity = Gravity.TOP
            window.attributes.gravity = verticalGravity or horizontalGravity
            window.setBackgroundDrawable(null)
        }

        // Margins go on the root view's own layout params, which the window's container has
        // assigned by this point.
        val margin = resources.getDimensionPixelSize(R.dimen.margin_normal)
        view?.run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(margin, margin, margin, margin)
            layoutParams = params
        }
    }

    private fun selectSortVariant(layersSortVariant: LayersSortVariant) {
        viewModelDelegate?.setSortVariant(layersSortVariant)
        dismiss()
    }
}
