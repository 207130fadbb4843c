/*
 * Dialog fragment around DatePickerDialog. The listener and starting date come through the
 * constructor or the setters before the dialog is shown, and onCreateDialog passes them unchanged
 * to the dialog.
 */
package ru.gs.sscclient.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A date picker dialog that opens on the date last set through the setters and reports the
 * chosen date to the listener.
 */
public class DatePickerFragment extends DialogFragment {

    /**
     * Set only by the full constructor, so it is null after the system recreates the fragment.
     */
    private DatePickerDialog.OnDateSetListener mListener;
    private int mYear;
    /**
     * Zero-based, as DatePickerDialog expects: 0 is January and 11 is December.
     */
    private int mMonth;
    private int mDay;

    /**
     * The system needs this no-argument constructor to recreate the fragment.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        mListener = listener;
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the empty constructor, the dialog has no listener to
        // take the chosen date, so it is closed; the caller opens a working picker again.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Values set after the dialog is created do not reach it, so the setters must run before
        // show. The system's recreation path and the resulting dismissal are covered in onCreate.
        return new DatePickerDialog(requireActivity(), mListener, mYear, mMonth, mDay);
    }

    public void setmYear(int year) {
        mYear = year;
    }

    public void setmMonth(int month) {
        mMonth = month;
    }

    public void setmDay(int day) {
        mDay = day;
    }
}
