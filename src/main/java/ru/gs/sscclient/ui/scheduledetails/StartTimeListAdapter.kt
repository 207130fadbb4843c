/*
 * RecyclerView adapter that keeps its own list of start times and creates an AlarmListViewHolder
 * for each row. Every holder receives the same view model and lifecycle owner, so all row bindings
 * observe and call into shared state.
 */
package ru.gs.sscclient.ui.scheduledetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.arch.remote.schedules.Time
import ru.gs.sscclient.databinding.StartTimeItemBinding

class StartTimeListAdapter(private val scheduleDetailViewModel: ScheduleDetailViewModel, private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<AlarmListViewHolder>() {
    val list = ArrayList<Time>()

    /**
     * The elements are copied into the adapter's own list, so later changes to newList do not
     * reach it. Every row is redrawn, and an empty list clears all rows.
     */
    fun setData(newList: List<Time>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmListViewHolder {
        val startTimeItemBinding = StartTimeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AlarmListViewHolder(startTimeItemBinding, scheduleDetailViewModel, lifecycleOwner)
    }

    override fun onBindViewHolder(holder: AlarmListViewHolder, position: Int) {
        // position must be within 0 until list.size, which getItemCount reports to RecyclerView.
        val item = list[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    companion object {
        const val TAG = "StartTimeListAdapter"
    }
}
