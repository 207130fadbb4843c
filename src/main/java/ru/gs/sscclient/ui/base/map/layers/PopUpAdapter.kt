/*
 * Binds a fixed list of PopUpVariant rows to data-bound items. A tap runs that variant's action,
 * followed by the onVariantChosen callback.
 */
package ru.gs.sscclient.ui.base.map.layers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemLayerMoreMenuVariantBinding

/**
 * Rows of a pop-up menu. A tap runs the variant's action, then onVariantChosen (which closes the
 * pop-up).
 */
class PopUpAdapter(
    private val variants: List<PopUpVariant>,
    private val onVariantChosen: () -> Unit
) : RecyclerView.Adapter<PopUpAdapter.PopUpVariantViewHolder>() {

    /**
     * The list is fixed at construction, and nothing here changes it.
     */
    override fun getItemCount(): Int = variants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopUpVariantViewHolder =
        PopUpVariantViewHolder(ItemLayerMoreMenuVariantBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PopUpVariantViewHolder, position: Int) {
        val variant = variants[position]
        holder.binding.variant = variant
        holder.binding.executePendingBindings()
        // Set on every bind so a reused row runs the variant at its current position. The action
        // always runs before onVariantChosen.
        holder.itemView.setOnClickListener {
            variant.action()
            onVariantChosen()
        }
    }

    class PopUpVariantViewHolder(val binding: ItemLayerMoreMenuVariantBinding) :
        RecyclerView.ViewHolder(binding.root)
}
