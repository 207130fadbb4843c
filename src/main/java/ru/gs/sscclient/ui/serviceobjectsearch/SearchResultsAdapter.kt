/*
 * Shows search results in a RecyclerView list that SearchResultsDiff diffs on each update. Each
 * row is data-bound to its item, to the search delegate and to the fragment's lifecycle owner, so
 * the row layout's bindings can observe LiveData and reach the delegate.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.sscclient.databinding.ItemSearchServiceObjectBinding

class SearchResultsAdapter(
    private val searchServiceObjectsViewModel: SearchLayerObjectsViewModelDelegate,
    private val fragmentLifecycle: LifecycleOwner
) : ListAdapter<LayerObjectCredential, SearchResultsAdapter.SearchResultsViewHolder>(SearchResultsDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultsViewHolder {
        return SearchResultsViewHolder(
            ItemSearchServiceObjectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SearchResultsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner, so each holder can use the adapter's delegate and lifecycle owner when binding.
     */
    inner class SearchResultsViewHolder(private val binding: ItemSearchServiceObjectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LayerObjectCredential) {
            with(binding) {
                lifecycleOwner = fragmentLifecycle
                layerObject = item
                viewModel = searchServiceObjectsViewModel
                // Applies the bindings immediately rather than on the next frame, so a recycled
                // row does not briefly show its previous item.
                executePendingBindings()
            }
        }
    }
}
