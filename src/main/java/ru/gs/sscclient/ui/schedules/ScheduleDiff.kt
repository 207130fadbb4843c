/*
 * Tells DiffUtil how to compare schedule cards: by schedule id for identity, and by five schedule
 * fields for content.
 */
package ru.gs.sscclient.ui.schedules

import androidx.recyclerview.widget.DiffUtil

import ru.gs.sscclient.mngrs.schedules.SchedulesCard

object ScheduleDiff : DiffUtil.ItemCallback<SchedulesCard>() {
    override fun areItemsTheSame(oldItem: SchedulesCard, newItem: SchedulesCard): Boolean {
        return oldItem.schedule.id == newItem.schedule.id
    }

    /**
     * Only these five fields count, so a change in any other field does not trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: SchedulesCard, newItem: SchedulesCard): Boolean {
        return oldItem.schedule.title == newItem.schedule.title
                && oldItem.schedule.times == newItem.schedule.times
                && oldItem.schedule.on == newItem.schedule.on
                && oldItem.schedule.workTime == newItem.schedule.workTime
                && oldItem.schedule.user == newItem.schedule.user
    }
}
