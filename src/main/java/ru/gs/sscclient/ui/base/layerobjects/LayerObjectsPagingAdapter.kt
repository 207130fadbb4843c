/*
 * Paging adapter for the objects list with three row kinds: object rows, a draft separator and a
 * plain divider. getItemViewType uses layout resource ids as view types, onCreateViewHolder maps
 * those ids back to holders, and only object rows are bound to data. Object rows receive the
 * shared view model so their events reach it. isLoading merges the paging refresh state with the
 * view model's layer group loading flag for the screen's progress indicator.
 */
package ru.gs.sscclient.ui.base.layerobjects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemServiceObjectBinding
import ru.gs.sscclient.utils.combine

class LayerObjectsPagingAdapter(
    val layerObjectsViewModel: LayerObjectsViewModel,
) : PagingDataAdapter<ServiceObjectsUiModel, RecyclerView.ViewHolder>(
    ServiceObjectsDiff
) {

    /**
     * The value is true when either source is loading. For example, a refresh state of NotLoading
     * while the layer group list is still loading still gives true.
     */
    val isLoading: LiveData<Boolean> = loadStateFlow.asLiveData().combine(
        layerObjectsViewModel.isLayersGroupListLoading
    ) { loadStates: CombinedLoadStates,
        isLayerDataLoading: Boolean ->
        // Also include layer data preparation to be displayed
        (loadStates.refresh is LoadState.Loading)
                || isLayerDataLoading
    }

    /**
     * Layout ids serve as view types, so onCreateViewHolder can switch on the same constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ServiceObjectsUiModel.DraftSeparatorModel -> R.layout.item_service_object_draft_divider
            is ServiceObjectsUiModel.LayerObjectItemModel -> R.layout.item_service_object
            is ServiceObjectsUiModel.DefaultDivider -> R.layout.divider
            // getItem returns null for a placeholder position, and such a position is rejected
            // with an exception.
            null -> throw IllegalStateException("Unknown view")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_service_object -> ServiceObjectsViewHolder(
                ItemServiceObjectBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            R.layout.divider -> ServiceObjectsDefaultDividerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.divider, parent, false)
            )
            R.layout.item_service_object_draft_divider -> ServiceObjectsDraftDividerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_service_object_draft_divider, parent, false)
            )
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only object rows carry data. Both divider kinds are static layouts and need no binding.
        return when (holder) {
            is ServiceObjectsViewHolder -> holder.bind(getItem(position) as ServiceObjectsUiModel.LayerObjectItemModel)
            is ServiceObjectsDraftDividerViewHolder -> {
            }
            else -> {
            }
        }
    }

    inner class ServiceObjectsViewHolder(
        val binding: ItemServiceObjectBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ServiceObjectsUiModel) {
            if (item is ServiceObjectsUiModel.LayerObjectItemModel) {
                binding.apply {
                    // The view model is exposed to the row binding as ServiceObjectsEventActions.
                    // executePendingBindings applies the new values during this bind instead of on
                    // the next frame, so a recycled row does not briefly show the previous item.
                    this.viewModel = layerObjectsViewModel as ServiceObjectsEventActions
                    uiLayerObject = item
                    executePendingBindings()
                }
            }
        }
    }

    inner class ServiceObjectsDraftDividerViewHolder(
        val view: View,
    ) : RecyclerView.ViewHolder(view)

    inner class ServiceObjectsDefaultDividerViewHolder(
        val view: View,
    ) : RecyclerView.ViewHolder(view)
}
