/*
 * Row for one user sort variant: bind writes the variant and its checked flag into the layout and
 * forwards taps to the caller.
 */
package ru.gs.sscclient.ui.base.map.users

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemUserSortVariantBinding

class MapVariantViewHolder(val binding: ItemUserSortVariantBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        userSortVariant: UserSortVariant,
        isSelected: Boolean,
        callback: (UserSortVariant) -> Unit
    ) {
        binding.variant = userSortVariant
        binding.isChecked = isSelected
        // Applied at once, so a recycled row does not briefly show its old variant.
        binding.executePendingBindings()
        // Replaced on every bind, so a recycled row reports its current variant.
        itemView.setOnClickListener { callback(userSortVariant) }
    }

}
