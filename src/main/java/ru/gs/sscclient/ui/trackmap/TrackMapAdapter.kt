/*
 * Shows track points, gauges and time-header rows in one RecyclerView list. submitGroupsList
 * passes the incoming dated items through insertGroups, which drops non-control track points and
 * puts a TimeHeader before each item whose formatted time differs from the item kept before it.
 * The flat result goes to ListAdapter, which diffs it with TrackMapAdapterDiff. getItemViewType
 * maps each item class to a layout id, onCreateViewHolder builds the matching holder and
 * onBindViewHolder binds it. selectedPosition is state shared with binding: changing it redraws
 * every row so that only the point at that position shows as selected.
 */
package ru.gs.sscclient.ui.trackmap

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.Callable
import java.util.concurrent.Executors

import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge
import ru.gs.sscclient.databinding.ItemForGaugeListBinding
import ru.gs.sscclient.databinding.ItemForPointsListBinding
import ru.gs.sscclient.databinding.ItemTimeHeaderBinding
import ru.gs.sscclient.utils.DateFormatter

class TrackMapAdapter(private val locationPointClickListener: LocationPointClickListener,
                      private val newItemClickListener: LocationPointClickListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(TrackMapAdapterDiff) {

    /**
     * Adapter position of the selected row, with NO_POSITION meaning none. Positions count header
     * rows too, so callers must pass the adapter position, not an index into their own list. The
     * setter redraws every row so the old and new selection both update.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The grouping runs before the list is handed over and blocks the caller until it is finished.
     * A null list becomes an empty list. ListAdapter runs commitCallback once the new list is
     * committed.
     */
    fun submitGroupsList(list: List<HasDate>?, commitCallback: Runnable) {
        super.submitList(insertGroups(list), commitCallback)
    }


    /**
     * Any item other than a TrackPoint, a Gauge or a TimeHeader throws here, including other
     * HasDate types passed to submitGroupsList.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is TrackPoint -> VIEW_TYPE_POINT_TRACK
            is Gauge -> VIEW_TYPE_GAUGE
            is TimeHeader -> VIEW_TYPE_TIME_HEADER
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_GAUGE -> createGaugeViewHolder(parent)
            VIEW_TYPE_POINT_TRACK -> createPointTrackViewHolder(parent)
            VIEW_TYPE_TIME_HEADER -> createTimeHeaderViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    private fun createTimeHeaderViewHolder(parent: ViewGroup): TimeHeaderViewHolder {
        return TimeHeaderViewHolder(ItemTimeHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    private fun createPointTrackViewHolder(parent: ViewGroup): PointTrackViewHolder {
        return PointTrackViewHolder(ItemForPointsListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false),
                locationPointClickListener, newItemClickListener)
    }

    private fun createGaugeViewHolder(parent: ViewGroup): GaugeViewHolder {
        return GaugeViewHolder(ItemForGaugeListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Each holder was created from the view type of the item at the same position, so the casts
     * below match the holder kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PointTrackViewHolder -> {
                val item = getItem(position) as TrackPoint
                holder.bind(item, position == selectedPosition)
            }
            is GaugeViewHolder -> {
                val item = getItem(position) as Gauge
                holder.bind(item)
            }
            is TimeHeaderViewHolder -> {
                val item = getItem(position) as TimeHeader
                holder.bind(item)
            }
        }
    }


    class PointTrackViewHolder(val binding: ItemForPointsListBinding,
                               private val locationPointClickListener: LocationPointClickListener,
                               private val newItemClickListener: LocationPointClickListener) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener is set again on every bind so that a recycled row reports the item it
         * shows now. Both listeners receive the tapped point, in constructor order.
         */
        internal fun bind(item: TrackPoint, selectedPosition: Boolean) {
            binding.trackPoint = item
            binding.selectedPosition = selectedPosition
            binding.itemForPointsListLayout.setOnClickListener {
                locationPointClickListener.onItemClicked(item)
                newItemClickListener.onItemClicked(item)
            }
            binding.executePendingBindings()
        }
    }

    class GaugeViewHolder(private val binding: ItemForGaugeListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Gauge) {
            binding.gauge = item
            binding.executePendingBindings()
        }
    }

    class TimeHeaderViewHolder(private val binding: ItemTimeHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TimeHeader) {
            binding.timeHeader = item
            binding.executePendingBindings()
        }
    }

    /**
     * Goes through the setter, so every row is redrawn without a highlight.
     */
    fun removeSelection() {
        selectedPosition = RecyclerView.NO_POSITION
    }

    companion object {
        /**
         * Layout resource ids serve as view types, so each type is unique.
         */
        private val VIEW_TYPE_GAUGE = R.layout.item_for_gauge_list
        private val VIEW_TYPE_POINT_TRACK = R.layout.item_for_points_list
        private val VIEW_TYPE_TIME_HEADER = R.layout.item_time_header

        /**
         * Example: control point A at time "t1", non-control B, control C at "t1", then gauge D at
         * "t2" gives header t1, A, C, header t2, D. Headers only compare with the previous kept
         * item, so a time that comes back after a different one gets a second header.
         */
        private fun insertGroups(list: List<HasDate>?): List<Any> {
            // This one-thread pool is created on every call and shut down once the work is done.
            val executorService = Executors.newFixedThreadPool(1)
            // The work runs on the pool thread, but future.get() below waits for it. Any exception
            // thrown inside comes out of get wrapped in an ExecutionException.
            val future = executorService.submit(Callable {
                val mList = ArrayList<Any>()
                var currTime = ""

                if (list != null) {
                    for (item in list) {
                        if (item is TrackPoint && !item.isControl) continue
                        val mTime = DateFormatter.getFormattedTime(item.dateInMills)
                        //Заносим заголовок если время не было добавлено
                        if (mTime != currTime && mTime != "") {
                            mList.add(TimeHeader(mTime))
                        }
                        //Добавляем сам объект
                        if (item is TrackPoint) {
                            // Only control points are listed; non-control points are skipped
                            // above, so they neither add a header nor update currTime.
                            if (item.isControl) {
                                mList.add(item)
                            }
                        } else {
                            mList.add(item)
                        }
                        //Записываем текущее время
                        currTime = mTime
                    }
                }
                return@Callable mList
            })
            try {
                return future.get() ?: listOf()
            } finally {
                // Runs even when get throws, so the pool thread is always released.
                executorService.shutdown()
            }
        }

    }

}
