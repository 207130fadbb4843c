/*
 * Built in code from a direction radio group, a search field and a single-choice list, all driven
 * by the parent's FilterViewModelDelegate. Direction and field choices reach the delegate at once;
 * OK then calls applyFilter and closes. Observers keep the view in step: isAsc checks a radio
 * button, and each sortingVariants list refills a local list parallel to the adapter and re-checks
 * the selected sorting.
 */
package ru.gs.sscclient.ui.dialogs.layerobjects.sorting

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.SearchView
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSorting
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * Chooses the field the object list is sorted by and the direction; the current field is
 * checked.
 */
class SortingDialogFragment : AppCompatDialogFragment() {

    companion object {
        fun newInstance(): SortingDialogFragment = SortingDialogFragment()
    }

    private val viewModel: FilterViewModelDelegate
        get() = (requireParentFragment() as BaseLayerObjectsFragment).viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val values = mutableListOf<LayerObjectsSortingValue>()
        // The single-choice row layout draws the radio mark that CHOICE_MODE_SINGLE toggles.
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_single_choice)

        val direction = RadioGroup(requireContext())
        direction.orientation = RadioGroup.HORIZONTAL
        // Platform ids are borrowed so the two buttons have distinct ids inside the group for
        // check and the change listener.
        val asc = RadioButton(requireContext()).apply { text = "A-Z"; id = android.R.id.button1 }
        val desc = RadioButton(requireContext()).apply { text = "Z-A"; id = android.R.id.button2 }
        direction.addView(asc)
        direction.addView(desc)
        // Also fires when the isAsc observer changes the checked button, so each direction change
        // from the delegate is sent back to it once.
        direction.setOnCheckedChangeListener { _, checkedId ->
            viewModel.appendSortDirection(
                if (checkedId == desc.id) LayerObjectsSorting.SortingOrder.DESC else LayerObjectsSorting.SortingOrder.ASC
            )
        }

        val searchView = SearchView(requireContext())
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = true
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.onSortingVariantsSearchQueryChanged(newText)
                return true
            }
        })

        val listView = ListView(requireContext())
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = adapter
        // A tap records the sorting at once; OK is still needed to apply it.
        listView.setOnItemClickListener { _, _, position, _ ->
            values.getOrNull(position)?.let { viewModel.appendSorting(it) }
        }

        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(direction)
        layout.addView(searchView)
        layout.addView(listView)

        // Null counts as ascending: only an explicit false checks Z-A.
        viewModel.isAsc.observe(this) { isAsc ->
            direction.check(if (isAsc == false) desc.id else asc.id)
        }
        viewModel.sortingVariants.observe(this) { variants ->
            values.clear()
            values.addAll(variants.orEmpty())
            adapter.clear()
            adapter.addAll(values.map { it.name })
            val selected = viewModel.selectedSorting.value
            // indexOf uses equality, so a selected sorting missing from the searched list gives
            // -1.
            listView.setItemChecked(values.indexOf(selected), selected != null)
        }
        viewModel.dismissDialogEvent.observe(this, EventObserver { dismiss() })

        // There is no cancel button: choices already reached the delegate as they were made, and
        // OK applies them.
        return AlertDialog.Builder(requireContext())
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> viewModel.applyFilter(); dialog.dismiss() }
            .create()
    }
}
