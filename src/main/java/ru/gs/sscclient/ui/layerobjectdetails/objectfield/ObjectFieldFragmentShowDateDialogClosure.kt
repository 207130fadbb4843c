/*
 * Date picker dialog that sends the chosen date straight to the given listener and brings the soft
 * keyboard back for the date field once it closes.
 */
package ru.gs.sscclient.ui.layerobjectdetails.objectfield

import android.app.DatePickerDialog
import android.content.Context
import android.widget.EditText

import ru.gs.sscclient.utils.showKeyboard

class ObjectFieldFragmentShowDateDialogClosure internal constructor(private val dateSetListener: DatePickerDialog.OnDateSetListener,
                 private val dateEditText: EditText, private val fragment: ObjectFieldFragment,
                 context: Context, year: Int, month: Int, dayOfMonth: Int)
    : DatePickerDialog(context, dateSetListener, year, month, dayOfMonth) {

    /**
     * Runs on every way the dialog closes. requireContext throws if the fragment is no longer
     * attached.
     */
    override fun dismiss() {
        super.dismiss()
        showKeyboard(dateEditText, fragment.requireContext())
    }
}
