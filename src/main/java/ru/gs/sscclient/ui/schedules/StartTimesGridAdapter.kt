/*
 * A ListAdapter that diffs Time items with TimesDiff and inflates start_time_grid_item rows; each
 * holder binds one Time.
 */
package ru.gs.sscclient.ui.schedules

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.Time

/**
 * Start times of one schedule card, one chip per time.
 */
class StartTimesGridAdapter : ListAdapter<Time, StartTimesGridViewHolder>(TimesDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StartTimesGridViewHolder {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.start_time_grid_item, parent, false)
        return StartTimesGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: StartTimesGridViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
