/*
 * Data-binding adapters that let the users filter layouts read state from the delegate's lists and
 * quick filter, and write check box taps back to the delegate. A value list's adapter is made on
 * the first binding that brings a delegate and is then reused, so later bindings only submit new
 * lists.
 */
package ru.gs.sscclient.ui.base.map.users.filter

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox

import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.map.users.FilterVariant
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

/**
 * Title of the users sheet: plain without a quick filter, with the filter's name otherwise.
 */
@BindingAdapter("filterVariant")
fun filterVariant(textView: TextView, filterVariant: FilterVariant?) {
    val context = textView.context
    // A null variant, like any variant not listed, gets the plain title.
    textView.text = when (filterVariant) {
        FilterVariant.ALLOW_TO_ME -> context.getString(R.string.map_users_title_allow_to_me)
        FilterVariant.CREW_OF_MY_ORG -> context.getString(R.string.map_users_title_crew_of_my_org)
        FilterVariant.WITH_MONITORING -> context.getString(R.string.map_users_title_with_monitoring)
        else -> context.getString(R.string.map_users_title)
    }
}

/**
 * The clear button of a filter row shows only while the row has values chosen.
 */
@BindingAdapter("goneUnlessListEmpty")
fun goneUnlessListEmpty(view: View, list: List<FilterDataItem>?) {
    view.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * The chosen values of a filter row, comma separated; empty text when none is chosen.
 */
@BindingAdapter("selectedList")
fun selectedList(textView: TextView, list: List<FilterDataItem>?) {
    // Example: chosen values named A and B give "A, B"; a null list gives empty text.
    textView.text = list.orEmpty().joinToString(", ") { it.name }
}

@BindingAdapter("viewModel", "filterList")
fun setFilterList(recyclerView: RecyclerView, viewModel: MapUsersViewModelDelegate?, list: List<FilterDataItem>?) {
    // With no adapter on the view and no delegate, the list is dropped; a later binding that
    // brings the delegate fills it.
    val adapter = recyclerView.adapter as? FilterDataAdapter
        ?: viewModel?.let { FilterDataAdapter(it).also { created -> recyclerView.adapter = created } }
        ?: return
    adapter.submitList(list.orEmpty())
}

/**
 * A tap on a value's check box selects or unselects that value in the open list.
 */
@BindingAdapter("item", "viewModel")
fun filterCheckBoxOnClick(checkBox: MaterialCheckBox, item: FilterDataItem?, viewModel: MapUsersViewModelDelegate?) {
    checkBox.setOnClickListener {
        if (item == null || viewModel == null) return@setOnClickListener
        // isChecked is read after the click has flipped it, so the delegate receives the new
        // state.
        viewModel.toggleFilterItem(item, checkBox.isChecked)
    }
}
