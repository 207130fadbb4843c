package ru.gs.sscclient.ui.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

import ru.gs.sscclient.R
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.ui.base.map.layers.PopUpAdapter
import ru.gs.sscclient.ui.base.map.layers.PopUpVariant

abstract class BasePopUpFragment(val variants: List<PopUpVariant>) : DaggerAppCompatDialogFragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private lateinit var adapter: PopUpAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the pop-up has no variants (their
        // actions belong to the screen that opened it), so it is closed; the button opens it again.
        if (variants.isEmpty()) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pop_up_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = resolvePopUpAdapter()
        view.findViewById<RecyclerView>(R.id.pop_up_variant_list).adapter = adapter
    }

    abstract fun resolvePopUpAdapter(): PopUpAdapter

    override fun onStart() {
        super.onStart()
        // Window is available only once the dialog exists, so positioning is done in onStart.
        val window: Window? = requireDialog().window
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val actualLayoutDirection = getResources().configuration.layoutDirection
            // RTL anchors to the left and LTR to the right, so the popup sits on the end side at
            // the top.
            val endGravity =
                if (actualLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) Gravity.LEFT else Gravity.RIGHT
            val gravity = Gravity.TOP
            attributes.gravity = endGravity or gravity
            // Removes the default dialog background so only the fragment layout is drawn.
            setBackgroundDrawable(null)
        }
        val margin = resources.getDimensionPixelSize(R.dimen.margin_normal)
        view?.apply {
            // Assumes the root view's parent uses margin layout params; otherwise the cast throws.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(margin, margin, margin, margin)
            layoutParams = params
        }
    }
}
