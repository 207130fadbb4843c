/*
 * Data-binding adapter that writes a contract's start and finish dates into a TextView, each
 * formatted as day.month.year in the device locale.
 */
package ru.gs.sscclient.ui.task.choosecontract

import android.widget.TextView
import androidx.databinding.BindingAdapter
import ru.gs.sscclient.jext.multi.Contract
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows a contract's validity as "start – finish"; a missing end is left open.
 */
@BindingAdapter("contractPeriod")
fun contractPeriod(view: TextView, contract: Contract?) {
    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    val start = contract?.startDate?.let { format.format(it) } ?: ""
    val finish = contract?.finishDate?.let { format.format(it) } ?: ""
    // With only a start the text ends in "– ", and with only a finish it begins with " –". With
    // neither, or with a null contract, the view is cleared.
    view.text = if (start.isEmpty() && finish.isEmpty()) "" else "$start – $finish"
}
