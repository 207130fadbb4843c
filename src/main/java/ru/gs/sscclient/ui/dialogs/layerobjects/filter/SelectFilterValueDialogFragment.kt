/*
 * The dialog owns no data: it reads filter fields and configurations from the
 * FilterViewModelDelegate of its parent BaseLayerObjectsFragment and writes the choice back to it.
 * Search text goes to the delegate, which answers through filterVariants; the observer copies each
 * list into a local list kept parallel to the adapter's names, so a tapped position maps back to
 * its FilterValue. The dialog closes after a choice or on the delegate's dismiss event.
 */
package ru.gs.sscclient.ui.dialogs.layerobjects.filter

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.SearchView
import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * Lists the fields an object filter can test, with a search; the chosen one becomes a new
 * condition of the filter configuration at the given index.
 */
class SelectFilterValueDialogFragment : AppCompatDialogFragment() {

    companion object {
        private const val CONFIGURATION_INDEX = "CONFIGURATION_INDEX"

        fun newInstance(configurationIndex: Int): SelectFilterValueDialogFragment =
            SelectFilterValueDialogFragment().apply {
                arguments = Bundle().apply { putInt(CONFIGURATION_INDEX, configurationIndex) }
            }
    }

    /**
     * Resolved on every access and valid only while attached under a BaseLayerObjectsFragment;
     * otherwise requireParentFragment or the cast throws.
     */
    private val viewModel: FilterViewModelDelegate
        get() = (requireParentFragment() as BaseLayerObjectsFragment).viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val index = requireArguments().getInt(CONFIGURATION_INDEX, -1)
        val values = mutableListOf<FilterValue>()
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)

        val searchView = SearchView(requireContext())
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = true
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.onFilterVariantsSearchQueryChanged(newText)
                return true
            }
        })
        val listView = ListView(requireContext())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val value = values.getOrNull(position) ?: return@setOnItemClickListener
            // An index past the end, or the -1 given when the argument is missing, yields null, so
            // the value starts a new configuration instead of extending one.
            val configuration = viewModel.filterConfigurations.value?.getOrNull(index)
            if (configuration == null) viewModel.appendNewFilterConfiguration(value)
            else viewModel.appendNewFilter(configuration, value)
            dismiss()
        }

        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(searchView)
        layout.addView(listView)

        // Observed with the dialog fragment itself, which builds its own views; values and the
        // adapter are refilled together so positions stay aligned.
        viewModel.filterVariants.observe(this) { variants ->
            values.clear()
            values.addAll(variants.orEmpty())
            adapter.clear()
            adapter.addAll(values.map { it.filterValueName })
        }
        // Lets the delegate close the dialog from its side.
        viewModel.dismissDialogEvent.observe(this, EventObserver { dismiss() })

        return AlertDialog.Builder(requireContext())
            .setView(layout)
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            .create()
    }
}
