/*
 * Renders Sticker items in a RecyclerView through data-bound rows, and diffs list updates with
 * StickersDiff. Each row binds the shared view model and its own sticker. A tap on a row passes
 * that sticker to the view model's onItemSelected.
 */
package ru.gs.sscclient.ui.stickers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemStickerBinding
import ru.gs.sscclient.jext.multi.Sticker

class StickersAdapter(val stickersViewModel: StickersViewModel) : ListAdapter<Sticker, StickersAdapter.StickersViewHolder>(StickersDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickersViewHolder {
        val binding = ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StickersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StickersViewHolder, position: Int) {
        holder.bind((getItem(position)))
    }

    /**
     * The holder is inner so that bind can reach the adapter's view model.
     */
    inner class StickersViewHolder(val binding: ItemStickerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Sticker) {
            binding.vm = stickersViewModel
            binding.sticker = item
            // Bindings are flushed at once so a recycled row never shows its old sticker. The
            // click listener is replaced on each bind, so it always targets the current item.
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                stickersViewModel.onItemSelected(item)
            }
        }

    }

}
