/*
 * A ListAdapter that diffs SchedulesCard items with ScheduleDiff. Each row binds its card, the
 * shared event actions and the lifecycle owner through data binding.
 */
package ru.gs.sscclient.ui.schedules

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.databinding.SchedulesListItemBinding
import ru.gs.sscclient.mngrs.schedules.SchedulesCard

/**
 * Schedule cards of the list screen; clicks on a card go to the view model through the binding's
 * event action.
 */
class SchedulesAdapter(
    private val eventActions: SchedulesEventActions,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<SchedulesCard, SchedulesAdapter.ScheduleViewHolder>(ScheduleDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val binding = SchedulesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so that each holder can reach the adapter's event actions and lifecycle
     * owner.
     */
    inner class ScheduleViewHolder(private val binding: SchedulesListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SchedulesCard) {
            binding.setScheduleCard(item)
            binding.eventAction = eventActions
            // The owner lets LiveData used in the item layout update this row.
            binding.lifecycleOwner = lifecycleOwner
            // Applies the bindings now, so a recycled row shows its new card at once instead of on
            // the next frame.
            binding.executePendingBindings()
        }
    }
}
