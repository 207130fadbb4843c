/*
 * Binds one sort option row: sets the variant and checked state, runs pending bindings at once so
 * the recycled row is current, and sends clicks with that variant.
 */
package ru.gs.sscclient.ui.base.map.layers

import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.databinding.ItemLayerSortVariantBinding

class LayerSortVariantViewHolder(val binding: ItemLayerSortVariantBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        layersSortVariant: LayersSortVariant,
        isSelected: Boolean,
        callback: (LayersSortVariant) -> Unit
    ) {
        binding.variant = layersSortVariant
        binding.isChecked = isSelected
        binding.executePendingBindings()
        itemView.setOnClickListener { callback(layersSortVariant) }
    }

}
