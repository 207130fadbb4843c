/*
 * A RecyclerView holder that shows one start time as a Chip, formatted as HH:mm, and checks the
 * chip when the item's on flag is set.
 */
package ru.gs.sscclient.ui.schedules

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.Time

class StartTimesGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val startTime: Chip = itemView.findViewById(R.id.start_time_capsule)

    fun bind(item: Time) {

        startTime.text = getDate(item.time, "HH:mm")
        startTime.isChecked = item.on
    }

    /**
     * Formats in the device's default locale and time zone, so 0 ms shows "00:00" only where the
     * zone offset is zero.
     */
    fun getDate(milliSeconds: Long, dateFormat: String): String {
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return sdf.format(calendar.time)
    }


}
