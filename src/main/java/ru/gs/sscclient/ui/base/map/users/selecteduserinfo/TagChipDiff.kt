/*
 * DiffUtil callback that updates a tag chip list in place.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import androidx.recyclerview.widget.DiffUtil

import ru.gs.sscclient.jext.multi.Tag

/**
 * Tags are the same item when their ids match; the chip changes with title or colour.
 */
object TagChipDiff : DiffUtil.ItemCallback<Tag>() {
    override fun areItemsTheSame(oldItem: Tag, newItem: Tag) = oldItem.id == newItem.id

    /**
     * Fields of Tag beyond these three are not compared, so changes to them alone leave the chip
     * as it is.
     */
    override fun areContentsTheSame(oldItem: Tag, newItem: Tag) =
        oldItem.id == newItem.id && oldItem.title == newItem.title && oldItem.color == newItem.color
}
