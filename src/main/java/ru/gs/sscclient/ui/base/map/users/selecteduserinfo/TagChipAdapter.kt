/*
 * RecyclerView ListAdapter that shows each Tag as a chip inflated from item_tag_chip, with
 * TagChipDiff deciding which rows change when a new list is submitted. There is a single view
 * type: onCreateViewHolder inflates the data binding, and each holder pushes its Tag into that
 * binding.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemTagChipBinding
import ru.gs.sscclient.jext.multi.Tag

class TagChipAdapter : ListAdapter<Tag, TagChipAdapter.TagViewHolder>(TagChipDiff) {

    /**
     * The layout resource id doubles as the only view type, so onCreateViewHolder rejects any
     * other value.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            VIEW_TYPE_TAG
        } ?: throw IllegalArgumentException("Unknown item type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            VIEW_TYPE_TAG -> createTagViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown item type")
        }

    private fun createTagViewHolder(parent: ViewGroup): TagViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val tagChipBinding = ItemTagChipBinding.inflate(layoutInflater, parent, false)
        return TagViewHolder(tagChipBinding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    class TagViewHolder(private val binding: ItemTagChipBinding) :
        RecyclerView.ViewHolder(binding.root) {

        internal fun bind(item: Tag) {
            binding.tagChip = item
            // Applies the binding at once so the chip shows its new tag during this bind pass
            // rather than on the next frame.
            binding.executePendingBindings()
        }
    }

    companion object {
        private val VIEW_TYPE_TAG = R.layout.item_tag_chip
    }
}
