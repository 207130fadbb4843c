/*
 * Tells a RecyclerView DiffUtil which schedule times are the same row and when a row must be
 * redrawn.
 */
package ru.gs.sscclient.ui.schedules

import androidx.recyclerview.widget.DiffUtil

import ru.gs.sscclient.arch.remote.schedules.Time

object TimesDiff : DiffUtil.ItemCallback<Time>() {
    /**
     * A row is matched on on, id and time together, so a change to any of them counts as a new
     * item.
     */
    override fun areItemsTheSame(oldItem: Time, newItem: Time): Boolean =
        oldItem.on == newItem.on &&
                oldItem.id == newItem.id &&
                oldItem.time == newItem.time

    override fun areContentsTheSame(oldItem: Time, newItem: Time): Boolean =
        oldItem == newItem
}
