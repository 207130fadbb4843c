package ru.gs.sscclient.ui.tasks

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import ru.gs.sscclient.R
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclient.utils.FirebaseAnalyticsHelper
import ru.gs.sscclinet.shared.data.prefs.PreferenceStorage

/**
 * Popup listing task data types. A tapped row is applied to taskListFragment and saved to
 * preferenceStorage. A copy recreated by the system has neither and closes.
 */
class TaskDataTypeSelectionDialogFragment (
    val taskListFragment: TaskListFragment? = null,
    val taskDataType: TaskDataType? = null,
    val preferenceStorage: PreferenceStorage? = null
) : AppCompatDialogFragment() {

    private lateinit var adapter: TaskDataTypeVariantAdapter
    private lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the popup has no list to apply
        // a type to, so it is closed; the type switcher opens a working one again.
        if (taskListFragment == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pop_up_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The closing copy's view is still made once; it gets no rows.
        if (taskListFragment == null || preferenceStorage == null) return
        adapter = TaskDataTypeVariantAdapter(taskListFragment, preferenceStorage)
        adapter.currentSelection = taskDataType
        // SupervisorJob keeps one failed analytics coroutine from cancelling its siblings.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        analyticsHelper = FirebaseAnalyticsHelper(coroutineScope,requireContext())
        val rvVariants = view.findViewById<RecyclerView>(R.id.pop_up_variant_list)
        rvVariants.adapter = adapter
        adapter.currentSelection = taskDataType
    }

    override fun onStart() {
        super.onStart()
        // requireDialog throws if no dialog exists. The null check only covers a dialog without a
        // window.
        val window = requireDialog().window

        if (window != null) {
            // Leaves the screen behind undimmed and pins the popup to the top edge.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            resources.configuration.layoutDirection
            window.attributes.gravity = Gravity.TOP

            // Remove the window background; the popup layout provides its own.
            window.setBackgroundDrawable(null)
        }

        val margin = resources.getDimensionPixelSize(R.dimen.margin_normal)

        getView()?.apply {
            // The cast assumes the parent supplies MarginLayoutParams and throws otherwise. It
            // runs in onStart, once the view is attached to the dialog.
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(margin, margin, margin, margin)
            layoutParams = lp
        }
    }
}
