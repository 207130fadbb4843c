/*
 * Keeps the value both in time and in the stored preference string. onSetInitialValue loads it,
 * and onBindDialogView copies its hour and minute into the 24-hour picker made by
 * onCreateDialogView. onDialogClosed writes the picker's time back only on OK, and only when the
 * change listener accepts it.
 */
package ru.gs.sscclient.sandbox

import android.content.Context
import android.content.res.TypedArray
import android.preference.DialogPreference
import android.util.AttributeSet
import android.view.View
import android.widget.TimePicker

/**
 * A preference holding a time of day as "HH:MM", edited with a time picker in a dialog.
 */
class TimePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {

    private var time: String = DEFAULT_TIME
    /**
     * Kept from onCreateDialogView for the bind and close callbacks; null before the first dialog.
     */
    private var picker: TimePicker? = null

    init {
        positiveButtonText = context.getString(android.R.string.ok)
        negativeButtonText = context.getString(android.R.string.cancel)
    }

    fun getTimeString(): String = time

    override fun onCreateDialogView(): View {
        val view = TimePicker(context)
        view.setIs24HourView(true)
        picker = view
        return view
    }

    @Suppress("DEPRECATION")
    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        picker?.currentHour = getHour(time)
        picker?.currentMinute = getMinute(time)
    }

    @Suppress("DEPRECATION")
    override fun onDialogClosed(positiveResult: Boolean) {
        super.onDialogClosed(positiveResult)
        // Without a picker there is nothing to read, so nothing changes.
        val view = picker ?: return
        if (positiveResult) {
            // Hour 7 and minute 5 become "07:05".
            val value = format(view.currentHour, view.currentMinute)
            if (callChangeListener(value)) {
                time = value
                persistString(value)
                // The summary shows the time only after a change here, not after the initial load.
                summary = value
            }
        }
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? = a.getString(index)

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        time = if (restorePersistedValue) {
            // Uses the stored value first, then the XML default, then "00:00".
            getPersistedString((defaultValue as? String) ?: DEFAULT_TIME)
        } else {
            (defaultValue as? String) ?: DEFAULT_TIME
        }
        // The default is written so that later reads of the preference find it.
        if (!restorePersistedValue) persistString(time)
    }

    companion object {
        private const val DEFAULT_TIME = "00:00"

        /** The hour of an "HH:MM" string; 0 when the text holds none. */
        @JvmStatic
        fun getHour(time: String?): Int = part(time, 0)

        /** The minute of an "HH:MM" string; 0 when the text holds none. */
        @JvmStatic
        fun getMinute(time: String?): Int = part(time, 1)

        /**
         * "7:5" gives 7 and 5. "12" has no minute part, so its minute is 0. Null or non-numeric
         * parts also give 0.
         */
        private fun part(time: String?, index: Int): Int =
            time?.split(":")?.getOrNull(index)?.trim()?.toIntOrNull() ?: 0

        private fun format(hour: Int, minute: Int): String = String.format("%02d:%02d", hour, minute)
    }
}
