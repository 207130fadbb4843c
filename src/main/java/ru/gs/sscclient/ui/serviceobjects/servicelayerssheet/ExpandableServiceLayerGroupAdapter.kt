/*
 * Supplies the layouts and view holders for the expandable layer-group list in the service layers
 * sheet. Group rows bind to the layers delegate. On a tap of the name, a layer row pushes the
 * selection through both the delegate and the layer objects view model.
 */
package ru.gs.sscclient.ui.serviceobjects.servicelayerssheet

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemLayerGroupExpandableWithoutActiveBinding
import ru.gs.sscclient.databinding.ItemLayerTouchableBinding
import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroupAdapter
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate

class ExpandableServiceLayerGroupAdapter(
    private val viewModelDelegate: LayersViewModelDelegate,
    private val viewModel: LayerObjectsViewModel
) : ExpandableLayerGroupAdapter() {

    /**
     * Layout ids serve as view type ids, so the two distinct layouts give group rows and layer
     * rows different types.
     */
    override fun getViewTypeLayerGroup(): Int = R.layout.item_layer_group_expandable_without_active

    override fun getViewTypeLayer(): Int = R.layout.item_layer_touchable

    override fun createLayerGroupViewHolder(parent: ViewGroup): LayerGroupViewHolder {
        val binding =
            ItemLayerGroupExpandableWithoutActiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        // The delegate is bound as the layout's viewModel variable, so the group row's bindings
        // call into it.
        binding.viewModel = viewModelDelegate
        return ServiceLayerGroupViewHolder(binding)
    }

    override fun createLayerViewHolder(parent: ViewGroup): LayerViewHolder {
        val binding =
            ItemLayerTouchableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceLayerViewHolder(binding, viewModel, viewModelDelegate)
    }

    class ServiceLayerGroupViewHolder(
        val binding: ItemLayerGroupExpandableWithoutActiveBinding
    ) : LayerGroupViewHolder(binding) {

        override fun bind(item: ExpandableLayerGroup) {
            binding.layerGroup = item
            // This applies the bindings at once rather than on the next frame, so a recycled row
            // does not briefly show its previous group.
            binding.executePendingBindings()
        }
    }

    class ServiceLayerViewHolder(
        private val binding: ItemLayerTouchableBinding,
        val viewModel: LayerObjectsViewModel,
        val viewModelDelegate: LayersViewModelDelegate
    ) : LayerViewHolder(binding) {

        override fun bind(item: UiLayer) {
            binding.layer = item
            binding.layerName.text = item.layerInfo.name
            // Each bind sets a new listener, which replaces the one left from the row's previous
            // item, so a tap always acts on the current item.
            binding.layerName.setOnClickListener {
                // Order matters here: the delegate is cleared before this layer is selected in it,
                // and the view model receives the layer info last.
                viewModelDelegate.clearLayers(false)
                viewModelDelegate.selectLayer(item, true, false)
                viewModel.selectLayer(item.layerInfo)
            }
            binding.executePendingBindings()
        }
    }

}
