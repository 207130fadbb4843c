/*
 * Data binding adapters that fill schedule views: an enabled or disabled indicator icon, a
 * templates count label, an id plus time-left label, and a sorted, deduplicated start time list
 * pushed into a RecyclerView's StartTimesGridAdapter. Data binding calls each function when its
 * attribute's bound value changes.
 */
package ru.gs.sscclient.ui.schedules

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.Time
import ru.gs.sscclient.mngrs.schedules.SchedulesCard

@BindingAdapter("onUnless")
fun onUnless(view: ImageView, on: Boolean) {
    if (on) {
        view.setImageDrawable(
            view.context.resources.getDrawable(
                R.drawable.ic_schedule_enabled_indicator
            )
        )
    } else {
        view.setImageDrawable(
            view.context.resources.getDrawable(
                R.drawable.ic_schedule_disabled_indicator
            )
        )
    }
}

@BindingAdapter("scheduleTemplatesCount")
fun scheduleTemplatesCount(view: TextView, schedulesCount: Int) {
    // Yields the templates string, a colon and the count, such as "<templates>: 3".
    view.text =
        String.format("%s: %s", view.resources.getString(R.string.templates), schedulesCount)
}

@BindingAdapter("scheduleDuration")
fun scheduleDuration(view: TextView, schedules: SchedulesCard) {
    view.text =
        String.format("%s   %s", schedules.getStringScheduleId(), schedules.getTimeLeft(view.context))
}

@BindingAdapter("startTimeChipsItems")
fun startTimeChipsItems(recyclerView: RecyclerView, list: List<Time>?) {
    // A null list returns early, leaving earlier items shown.
    if (list == null) return
    // Formats in the device's default time zone, so 09:00:10 and 09:00:50 share the key "09:00".
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    // The adapter is created once on first bind and reused on later binds.
    if (recyclerView.adapter == null) recyclerView.adapter = StartTimesGridAdapter()
    val adapter = recyclerView.adapter as StartTimesGridAdapter
    // Keep only the earliest entry for each distinct HH:mm start time
    val temp = HashSet<String>()
    adapter.submitList(list.sortedBy { it.time }
        .mapNotNull {
            // HashSet.add returns false for a key already seen, so later entries with that key are
            // dropped.
            if (temp.add(sdf.format(Date(it.time)))) it else null
        })
}
