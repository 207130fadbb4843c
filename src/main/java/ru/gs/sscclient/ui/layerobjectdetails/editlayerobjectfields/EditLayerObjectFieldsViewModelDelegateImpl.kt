/*
 * Keeps the editing state in memory. setObjectFields copies the list into a private mirror and
 * publishes it. Selection is published together with the field's position in that mirror, and
 * edited values build up per key, apart from the original fields. Lookups by key or index read the
 * mirror, so setObjectFields must run before them. LiveData values are assigned directly, so every
 * call must come from the main thread.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Locale

import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.VisibleField
import ru.gs.sscclinet.shared.result.Event

class EditLayerObjectFieldsViewModelDelegateImpl : EditLayerObjectFieldsViewModelDelegate {
    override val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
    override val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    override val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override val objectFields: MutableLiveData<List<VisibleField>> = MutableLiveData()
    override val selectedObjectField: MutableLiveData<SelectedFieldValue?> = MutableLiveData()
    override val hideKeyboardEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Private copy used for lookups; each setObjectFields replaces it in full.
     */
    private val fields: MutableList<VisibleField> = mutableListOf()
    /**
     * Holds at most one entry per key; a later edit overwrites the earlier value.
     */
    private val changedFieldValues: MutableList<ChangedFieldValue> = mutableListOf()

    override fun setObjectFields(objectFields: List<VisibleField>) {
        fields.clear()
        fields.addAll(objectFields)

        this.objectFields.value = objectFields
    }

    override fun setCurrentObjectField(currentField: FieldValue?) {
        // Null input leaves the current selection unchanged.
        val field = currentField ?: return
        // Gives -1 when no loaded field has the key; with duplicate keys the last match wins.
        val index = fields.indexOfLast { it.keyName == field.keyName }
        selectedObjectField.value = SelectedFieldValue(
            fieldValue = field,
            index = index
        )
    }

    override fun clearCurrentObjectField() {
        selectedObjectField.value = null
    }

    override fun hideKeyboard() {
        hideKeyboardEvent.value = Event(Unit)
    }

    override fun getFieldValueByKey(keyName: String): VisibleField {
        return fields.firstOrNull { it.keyName == keyName }
            ?: throw IllegalArgumentException("field with this key $keyName not found")
    }

    override fun getFieldValueByIndex(keyIndex: Int): VisibleField {
        // An index outside the loaded list throws IndexOutOfBoundsException.
        return fields[keyIndex]
    }

    override fun changeFieldValue(keyName: String, value: String?) {
        changedFieldValues
            .firstOrNull { it.keyName == keyName }
            ?.let {
                val index = changedFieldValues.indexOfFirst { it.keyName == keyName }
                // Example: changeFieldValue("a", "1") then changeFieldValue("a", "2") leaves a
                // single entry for "a" with value "2".
                changedFieldValues[index] = changedFieldValues[index].copy(value = value)
                return
            }

        changedFieldValues.add(ChangedFieldValue(keyName, value))
    }

    override fun getNewValueBy(keyName: String): String? {
        // Returns null both when the key was never edited and when it was explicitly set to null.
        return changedFieldValues.firstOrNull { it.keyName == keyName }?.value
    }
}
