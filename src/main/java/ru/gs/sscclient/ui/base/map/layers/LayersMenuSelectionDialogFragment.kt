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
 * Variants arrive through the constructor, so they are not kept if the system recreates the
 * fragment; such a copy closes.
 */
class LayersMenuSelectionDialogFragment(val moreVariants: List<PopUpVariant> = emptyList()) : DaggerAppCompatDialogFragment() {
    private lateinit var adapter: PopUpAdapter

    @Inject lateinit var analyticsHelper: AnalyticsHelper

    companion object {
        const val LAYERS_MENU_DIALOG = "LAYERS_MENU_DIALOG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the menu has no variants, so it
        // is closed; the button opens it again.
        if (moreVariants.isEmpty()) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pop_up_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picking any variant closes the dialog.
        adapter = PopUpAdapter(moreVariants){ dismiss()}
        val recycler = view.findViewById<RecyclerView>(R.id.pop_up_variant_list)
        recycler.adapter = adapter
    }

    override fun onStart() {
        super.onStart()

        // Set background and position window where needed
        requireDialog().window?.let { window ->
            // Remove dimming behind the dialog
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // LTR - RTL support
            val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Anchors to the top end corner: right in LTR, left in RTL.
            val gravityX = if (isRtl) Gravity.LEFT else Gravity.RIGHT
            val actualGravity = Gravity.TOP or gravityX
            window.attributes.gravity = actualGravity
            // Dropping the window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(null)
        }

        // Set margins
        val margins = resources.getDimensionPixelSize(R.dimen.margin_normal)
        // Assumes the root's layout params support margins; otherwise the cast throws. Reassigning
        // them triggers a new layout.
        view?.let { view ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).run {
                setMargins(margins, margins, margins, margins)
                view.layoutParams = this
            }
        }
    }
}
