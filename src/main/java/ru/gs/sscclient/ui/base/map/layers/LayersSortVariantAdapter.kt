/*
 * Shows each layer sort variant as a row and hands a tapped variant to the callback given at
 * construction. The owner sets currentSelection, and only the rows whose selected state changes
 * are rebound.
 */
package ru.gs.sscclient.ui.base.map.layers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.databinding.ItemLayerSortVariantBinding

class LayersSortVariantAdapter(private val callback: (LayersSortVariant) -> Unit) :
    RecyclerView.Adapter<LayerSortVariantViewHolder>() {

    /**
     * Built from the enum in declaration order, so a row's position equals the variant's ordinal
     * and indexOf always finds it.
     */
    private val items = LayersSortVariant.values().toMutableList()

    var currentSelection: LayersSortVariant? = null
        set(value) {
            // Equal values return early; otherwise the old and new rows are both redrawn, e.g.
            // BY_ALPHABET to BY_ID notifies position 0 then 1, and a null side skips its
            // notification.
            if (field == value) return
            field?.let { notifyItemChanged(items.indexOf(it)) }
            field = value
            field?.let { notifyItemChanged(items.indexOf(it)) }
        }

    override fun getItemCount(): Int = items.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerSortVariantViewHolder {
        val binding = ItemLayerSortVariantBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        return LayerSortVariantViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LayerSortVariantViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, item == currentSelection, callback)
    }

    companion object{
        const val LAYERS_SORT_DIALOG = "LAYERS_SORT_DIALOG"
    }
}
