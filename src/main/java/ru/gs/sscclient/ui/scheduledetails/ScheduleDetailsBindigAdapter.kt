/*
 * Data-binding adapters that turn schedule fields into TextView content. Author and organization
 * lines are hidden when their value is null and shown otherwise. A millisecond timestamp becomes
 * hours and minutes, and a work time in seconds becomes a deadline period text.
 */
package ru.gs.sscclient.ui.scheduledetails

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.Organization
import ru.gs.sscclient.arch.remote.schedules.User
import ru.gs.sscclient.mymodels.utils.Utils

@BindingAdapter("authorName")
fun setAuthorName(
    view: TextView,
    author: User?
) {
    if (author == null) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
        val s = String.format(
            "%s: %s",
            view.context.getString(R.string.author_file_info),
            author.fio
        )
        view.text = s
    }
}

@BindingAdapter("orgName")
fun setOrganizationName(view: TextView, organization: Organization?) {
    if(organization == null) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
        val s = String.format("%s: %s", view.context.getString(R.string.organization), organization.name)
        view.text = s
    }
}
/**
 * Unlike orgName, this shows only the organization's name with no label in front.
 */
@BindingAdapter("organizationName")
fun organizationName(view: TextView, organization: Organization?) {
    if(organization == null) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
        view.text = organization.name
    }
}
@BindingAdapter("time")
fun setTime(textView: TextView, time: Long){
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // calls; output uses the device's default locale and time zone.
    val formatTime = SimpleDateFormat("HH:mm", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    textView.text = formatTime.format(calendar.time)
}

@BindingAdapter("workTime")
fun setWorkTime(textView: TextView, workTime: Long?){
    // Both null and 0 mean no fixed deadline and show the individual-deadline text instead of a
    // period.
    if(workTime == null || workTime == 0L) {
        textView.text = textView.context.getString(R.string.task_deadline_individual)
        return
    }
    val currDate: Calendar = Calendar.getInstance()
    val date: Calendar = Calendar.getInstance()

    // workTime is in seconds
    date.timeInMillis = workTime * 1000
    // Now minus work time: positive when the work time has passed, negative when it is still
    // ahead; for example workTime 1000 becomes 1,000,000 ms before subtracting.
    val leaveTime: Long = currDate.timeInMillis - date.timeInMillis

    val deadline = String.format("%s: %s", textView.context.getString(R.string.deadline_date_sort), Utils.getPeriodTextBetweenDates(textView.context.resources, leaveTime))
    textView.text = deadline
}
