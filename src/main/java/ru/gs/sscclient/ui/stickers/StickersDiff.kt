/*
 * Supplies DiffUtil's comparison for sticker lists: identity comes from id alone and content from
 * title alone, so a Sticker differing only in other fields counts as unchanged.
 */
package ru.gs.sscclient.ui.stickers

import androidx.recyclerview.widget.DiffUtil
import ru.gs.sscclient.jext.multi.Sticker

/**
 * The same sticker has the same id; its row changes when the title does.
 */
object StickersDiff : DiffUtil.ItemCallback<Sticker>() {
    override fun areItemsTheSame(oldItem: Sticker, newItem: Sticker): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Sticker, newItem: Sticker): Boolean = oldItem.title == newItem.title
}
