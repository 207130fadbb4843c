/*
 * Data-binding adapters that turn a filter value into an input widget and write the user's choices
 * back through updateValueFrom and updateCurrentOperationWith. The operations and values dropdowns
 * build their labels from a list, and a clicked position indexes that same list, so labels and
 * items must stay in the same order. The date button serves only DateFilterValue. It shows the
 * stored epoch-millisecond string as a formatted date, and the pickers it opens write a new
 * millisecond string back.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.databinding.BindingAdapter
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.gs.layerobjectslib.layerobjectsfilter.DateFilterValue
import ru.gs.layerobjectslib.layerobjectsfilter.FieldType
import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue
import ru.gs.layerobjectslib.layerobjectsfilter.SystemOrgFilterValue
import ru.gs.sscclient.R

@BindingAdapter("operations")
fun AppCompatAutoCompleteTextView.setOperationAutoComplete(filterVariant: FilterValue) {
    val viewRef = this@setOperationAutoComplete
    // Clearing the input type and key listener stops typing, so the field can only be changed by
    // picking from the list.
    viewRef.inputType = InputType.TYPE_NULL
    viewRef.keyListener = null
    val context = viewRef.context
    val adapter = ArrayAdapter(
        context,
        android.R.layout.simple_list_item_1,
        filterVariant.allOperationTypes.map {
            it.type.toHuman(context)
        }
    )
    viewRef.setOnItemClickListener { _, _, position, _ ->
        with(filterVariant) {
            val operationType = allOperationTypes[position]

            // For Bool fields, the chosen operation's type string is also written as the filter
            // value before the operation itself is updated.
            if (type == FieldType.Bool) {
                updateValueFrom(operationType.type)
            }

            updateCurrentOperationWith(operationType)
        }
    }

    // Applies the same Bool sync once at bind time, so the value matches the operation shown even
    // if the user never clicks.
    if (filterVariant.type == FieldType.Bool) {
        filterVariant.updateValueFrom(filterVariant.currentOperation.type)
    }
    viewRef.setText(filterVariant.currentOperation.type.toHuman(context))

    viewRef.setAdapter(adapter)
}

// Replaces operation keywords with localized titles
private fun String.toHuman(context: Context) = this
    .replace("like", context.getString(R.string.title_matches), true)
    .replace("in", context.getString(R.string.title_included), true)
    .replace("true", context.getString(R.string.yes), true)
    .replace("false", context.getString(R.string.no), true)

@BindingAdapter("inputTypeBy")
fun EditText.inputTypeBy(type: FieldType) {
    // Integer fields get a digits-only keyboard, and Float fields also allow a decimal point. Any
    // other field type gets multi-line text.
    this.inputType = when (type) {
        FieldType.Integer -> InputType.TYPE_CLASS_NUMBER
        FieldType.Float -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }
}

@BindingAdapter("dropdownValues")
fun AppCompatAutoCompleteTextView.setDropdownValues(filterVariant: FilterValue) {
    // Any other filter type leaves the view untouched.
    if (filterVariant !is SystemOrgFilterValue)
        return

    val values = filterVariant.fieldValues
    val adapter = ArrayAdapter(
        context,
        android.R.layout.simple_list_item_1,
        values.map { it.valueName }
    )

    // Preselects the first entry and writes its value, so the filter has a value before any click.
    // Each rebinding resets the choice to the first entry, and an empty list leaves text and value
    // unchanged.
    if (values.isNotEmpty()) {
        values[0].also {
            setText(it.valueName)
            filterVariant.updateValueFrom(it.value)
        }
    }

    this.setOnItemClickListener { _, _, position, _ ->
        filterVariant.updateValueFrom(filterVariant.fieldValues[position].value)
    }

    setAdapter(adapter)
}

@BindingAdapter("setType")
fun MaterialButton.setType(filterVariant: FilterValue) {
    if (filterVariant !is DateFilterValue)
        return

    // Holds epoch milliseconds as a decimal string, the same form the pickers write back.
    val timeFromFilter = filterVariant.value

    val buttonRef = this@setType
    // A single Calendar is shared by all later clicks, so the picker opens at today's date and
    // afterwards at the last date chosen.
    val calendar = Calendar.getInstance()
    if (filterVariant.type == FieldType.Date) {
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        try {
            // A blank or non-numeric value makes toLong throw NumberFormatException, which shows
            // the placeholder title instead.
            buttonRef.text = simpleDateFormat.format(Date(timeFromFilter.toLong()))
        } catch (e: NumberFormatException) {
            buttonRef.text = buttonRef.context.getString(R.string.date)
        }

        buttonRef.setOnClickListener { view ->
            val datePickerDialog = DatePickerDialog(
                view.context,
                { _, year, monthOfYear, dayOfMonth ->
                    calendar.set(year, monthOfYear, dayOfMonth)
                    buttonRef.text = simpleDateFormat.format(calendar.time)
                    // set(year, month, day) keeps the time-of-day fields of the Calendar. The
                    // stored millis therefore carry the current clock time, not midnight.
                    filterVariant.updateValueFrom(calendar.time.time.toString())
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            datePickerDialog.show()
        }
    } else if (filterVariant.type == FieldType.DateTime) {
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

        // In this branch a blank value leaves the button text as it is, with no placeholder.
        if (!timeFromFilter.isBlank()) {
            try {
                buttonRef.text = formatter.format(Date(timeFromFilter.toLong()))
            } catch (e: NumberFormatException) {
                buttonRef.text = buttonRef.context.getString(R.string.date)
            }
        }

        buttonRef.setOnClickListener { view ->
            val datePickerDialog = DatePickerDialog(
                view.context,
                { _, year, monthOfYear, dayOfMonth ->
                    calendar.set(year, monthOfYear, dayOfMonth)

                    // The time picker opens only after a date is chosen, starting at the
                    // Calendar's hour and minute in 24-hour mode.
                    val mTimePicker = TimePickerDialog(
                        view.context,
                        { _, hourOfDay, minute ->
                            calendar.set(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DATE),
                                hourOfDay,
                                minute
                            )
                            buttonRef.text = formatter.format(calendar.time)
                            // The chosen date and hour/minute are kept, while seconds and
                            // milliseconds stay from when the Calendar was created.
                            filterVariant.updateValueFrom(calendar.time.time.toString())
                        }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true
                    )

                    mTimePicker.show()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            datePickerDialog.show()
        }
    }
}
