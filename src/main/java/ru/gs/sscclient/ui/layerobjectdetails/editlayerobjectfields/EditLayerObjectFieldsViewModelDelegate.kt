/*
 * Declares the editing contract shared by the field pages: the loaded field list with lookups by
 * key or by position, the currently selected field, pending edited values kept per key, a one-shot
 * request to hide the keyboard, and the date, date-time and time formats used to show values.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import androidx.lifecycle.LiveData

import java.text.SimpleDateFormat

import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.VisibleField
import ru.gs.sscclinet.shared.result.Event

interface EditLayerObjectFieldsViewModelDelegate {
    fun getFieldValueByKey(keyName: String): VisibleField
    fun getFieldValueByIndex(keyIndex: Int): VisibleField
    fun changeFieldValue(keyName: String, value: String?)
    fun getNewValueBy(keyName: String): String?
    val objectFields: LiveData<List<VisibleField>>
    val selectedObjectField: LiveData<SelectedFieldValue?>
    val hideKeyboardEvent: LiveData<Event<Unit>>

    val dateTimeFormat: SimpleDateFormat
    val dateFormat: SimpleDateFormat
    val timeFormat: SimpleDateFormat

    fun setObjectFields(objectFields: List<VisibleField>)
    fun setCurrentObjectField(currentField: FieldValue?)

    fun clearCurrentObjectField()
    fun hideKeyboard()
}
