/*
 * Twenty-four-hour time picker dialog that passes the chosen time to the given listener and brings
 * the soft keyboard back for the field once it closes.
 */
package ru.gs.sscclient.ui.layerobjectdetails.objectfield

import android.app.TimePickerDialog
import android.content.Context
import android.widget.EditText

import ru.gs.sscclient.utils.showKeyboard

class ObjectFieldFragmentShowTimeDialogClosure internal constructor(private val timeSetListener: TimePickerDialog.OnTimeSetListener,
                 private val dateTimeEditText: EditText, private val fragment: ObjectFieldFragment,
                 context: Context, hourOfDay: Int, minute: Int)
    : TimePickerDialog(context, timeSetListener, hourOfDay, minute, true) {

    /**
     * Runs on every way the dialog closes. requireContext throws if the fragment is no longer
     * attached.
     */
    override fun dismiss() {
        super.dismiss()
        showKeyboard(dateTimeEditText, fragment.requireContext())
    }
}
