/*
 * Shows the values of a users filter list through ListAdapter. Each new row's binding receives the
 * shared delegate once, so its check box can report toggles, and each bind only swaps the item.
 * Submitted lists are diffed with FilterDataItemDiff, which matches rows by id.
 */
package ru.gs.sscclient.ui.base.map.users.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemUsersFilterVariantBinding
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate

/**
 * The values of the open users filter list, each with a check box.
 */
class FilterDataAdapter(private val viewModel: MapUsersViewModelDelegate) :
    ListAdapter<FilterDataItem, FilterDataAdapter.FilterDataViewHolder>(FilterDataItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterDataViewHolder {
        val binding = ItemUsersFilterVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Set once per holder, because the delegate is the same for every row and rebinding never
        // needs to change it.
        binding.viewModel = viewModel
        return FilterDataViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterDataViewHolder, position: Int) {
        holder.binding.item = getItem(position)
        holder.binding.executePendingBindings()
    }

    class FilterDataViewHolder(val binding: ItemUsersFilterVariantBinding) : RecyclerView.ViewHolder(binding.root)

    object FilterDataItemDiff : DiffUtil.ItemCallback<FilterDataItem>() {
        override fun areItemsTheSame(oldItem: FilterDataItem, newItem: FilterDataItem) = oldItem.id == newItem.id
        /**
         * Data class equality includes isSelected, so a value whose check state changed is
         * rebound.
         */
        override fun areContentsTheSame(oldItem: FilterDataItem, newItem: FilterDataItem) = oldItem == newItem
    }
}
