package ru.gs.sscclient.ui.scheduledetails

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.support.DaggerAppCompatDialogFragment
import ru.gs.sscclient.R

/**
 * Picks the schedule's work time (the deadline of the tasks it creates) as days, hours and
 * minutes. The current value, in seconds, comes in through newInstance.
 */
class WorkTimeScheduleDialogFragment(
    private val workTimeClickListenerCallback: WorkTimeClickListenerCallback? = null
) : DaggerAppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the dialog has no callback to
        // take the work time, so it is closed; the work time opens a working dialog again.
        if (workTimeClickListenerCallback == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val workTime = requireNotNull(arguments).getLong(WORK_TIME)
        val context = requireContext()

        val days = picker(MAX_DAYS, (workTime / 86400).toInt().coerceIn(0, MAX_DAYS))
        val hours = picker(23, ((workTime % 86400) / 3600).toInt())
        val minutes = picker(59, ((workTime % 3600) / 60).toInt())

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(days)
            addView(label(R.string.days))
            addView(hours)
            addView(label(R.string.hours))
            addView(minutes)
            addView(label(R.string.minutes))
        }

        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.deadline_date_sort)
            .setView(content)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                workTimeClickListenerCallback?.onWorkTimeClickListenerCallback(days.value, hours.value, minutes.value)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    private fun picker(max: Int, current: Int) = NumberPicker(requireContext()).apply {
        minValue = 0
        maxValue = max
        value = current
    }

    private fun label(text: Int) = TextView(requireContext()).apply {
        setText(text)
        setPadding(8, 0, 16, 0)
    }

    companion object {
        private const val WORK_TIME = "WORK_TIME"
        private const val MAX_DAYS = 365

        fun newInstance(workTime: Long, workTimeClickListenerCallback: WorkTimeClickListenerCallback) =
            WorkTimeScheduleDialogFragment(workTimeClickListenerCallback).apply {
                arguments = Bundle().apply { putLong(WORK_TIME, workTime) }
            }
    }
}
