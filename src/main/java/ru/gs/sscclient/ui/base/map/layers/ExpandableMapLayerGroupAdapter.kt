/*
 * Supplies the map-specific rows for ExpandableLayerGroupAdapter by naming the two layouts and
 * building data-bound holders that share the MapViewModel. Each binding gets the view model when
 * it is created and its group or layer at bind time, and the binding is applied at once.
 */
package ru.gs.sscclient.ui.base.map.layers

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemLayerCheckableBinding
import ru.gs.sscclient.databinding.ItemLayerGroupExpandableBinding
import ru.gs.sscclient.ui.base.map.MapViewModel

/**
 * Layer groups of the map's layers sheet: groups expand, layers are checked to be drawn and can
 * open their objects.
 */
class ExpandableMapLayerGroupAdapter(private val viewModel: MapViewModel) : ExpandableLayerGroupAdapter() {

    /**
     * Layout ids serve as the view type ids, so group rows and layer rows always differ.
     */
    override fun getViewTypeLayerGroup(): Int = R.layout.item_layer_group_expandable

    override fun getViewTypeLayer(): Int = R.layout.item_layer_checkable

    override fun createLayerGroupViewHolder(parent: ViewGroup): LayerGroupViewHolder {
        val binding = ItemLayerGroupExpandableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.viewModel = viewModel
        return MapLayerGroupViewHolder(binding)
    }

    override fun createLayerViewHolder(parent: ViewGroup): LayerViewHolder {
        val binding = ItemLayerCheckableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.viewModel = viewModel
        return MapLayerViewHolder(binding)
    }

    class MapLayerGroupViewHolder(val binding: ItemLayerGroupExpandableBinding) : LayerGroupViewHolder(binding) {
        override fun bind(item: ExpandableLayerGroup) {
            binding.layerGroup = item
            // Applies the binding now, so a reused holder is drawn with its new group at once.
            binding.executePendingBindings()
        }
    }

    class MapLayerViewHolder(val binding: ItemLayerCheckableBinding) : LayerViewHolder(binding) {
        override fun bind(item: UiLayer) {
            binding.layer = item
            // Only layers with service objects have an objects list to open.
            binding.isShowObjectsVisible = item.layerInfo.access?.serviceObjects == true
            binding.executePendingBindings()
        }
    }
}
