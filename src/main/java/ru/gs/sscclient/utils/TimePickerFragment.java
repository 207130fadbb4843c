/*
 * Wraps the platform TimePickerDialog in a DialogFragment. The listener and the starting time live
 * only in fields set by the constructor or updateTime, not in the arguments bundle. A fragment
 * recreated by the system therefore comes up empty and closes itself in onCreate.
 */
package ru.gs.sscclient.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A time picker dialog that opens on the time last given to {@link #updateTime} and reports the
 * chosen time to the listener.
 */
public class TimePickerFragment extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener mListener;
    private int mHour;
    private int mMinute;

    public TimePickerFragment() {
    }

    public TimePickerFragment(TimePickerDialog.OnTimeSetListener listener, int hour, int minute) {
        mListener = listener;
        mHour = hour;
        mMinute = minute;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the empty constructor, the dialog has no listener to
        // take the chosen time, so it is closed; the caller opens a working picker again.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dial shows 12 or 24 hours, following the device setting.
        return new TimePickerDialog(requireActivity(), mListener, mHour, mMinute,
                DateFormat.is24HourFormat(requireActivity()));
    }

    /** Sets the time shown, also in a dialog that is open. */
    public void updateTime(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
        // getDialog is null before the dialog is created. In that case onCreateDialog uses the
        // stored time instead.
        Dialog dialog = getDialog();
        if (dialog instanceof TimePickerDialog) {
            ((TimePickerDialog) dialog).updateTime(hour, minute);
        }
    }
}
