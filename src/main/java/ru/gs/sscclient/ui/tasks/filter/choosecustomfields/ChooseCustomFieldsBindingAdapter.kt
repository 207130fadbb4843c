/*
 * Data binding adapters that build the filter inputs for one custom field and write the user's
 * input back into a shared CustomFieldFilterable. Each adapter first returns with the view
 * untouched when AppAccount.get() or the bound meta is null. The value adapters show their view
 * only for matching formats and hide it for all others: string or text, int or bar-code, float,
 * telephone, bool, list and date. A shown view is filled from the filterable's value, and then a
 * listener is attached that writes edits back. The condition spinner is bound for every format and
 * writes the operation instead of the value.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter

import java.util.Date

import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta
import ru.gs.sscclient.fragments.analytic.DateButtonChanger
import ru.gs.sscclient.mymodels.AppAccount

@BindingAdapter(
    value = ["determineStringEditTextAndVisibility", "setCustomFieldFilterable"],
    requireAll = true
)
fun EditText.determineStringEditTextAndVisibility(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    // Returning here leaves visibility and listeners as the previous bind set them.
    AppAccount.get() ?: return
    customFieldMeta ?: return
    if (customFieldMeta.format == "string" || customFieldMeta.format == "text") {
        visibility = View.VISIBLE
        // The previous bind's watcher, kept in the tag, is removed first, so a recycled view does not
        // write this row's text into the row it showed before.
        removeTextChangedListener(tag as? TextWatcher)
        // Setting the text while no watcher is attached keeps this seeding from writing back into
        // the filterable.
        setText(customFieldFilterable.value)
        // The new watcher is kept in the view's tag so that the next bind can find and remove it.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // This runs on every edit, and clearing the field stores an empty string rather
                // than null.
                customFieldFilterable.value = s.toString()
            }
        }.also { tag = it })
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["determineIntEditTextAndVisibility", "setCustomFieldFilterable"],
    requireAll = true
)
fun EditText.determineIntEditTextAndVisibility(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    customFieldMeta ?: return
    // The int and bar-code formats share this field and its watcher handling with the string
    // field.
    if (customFieldMeta.format == "int" || customFieldMeta.format == "bar-code") {
        visibility = View.VISIBLE
        removeTextChangedListener(tag as? TextWatcher)
        setText(customFieldFilterable.value)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                customFieldFilterable.value = s.toString()
            }
        }.also { tag = it })
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["determineDecimalEditText", "setCustomFieldFilterable"],
    requireAll = true
)
fun EditText.determineDecimalEditText(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    customFieldMeta ?: return
    // Only the float format shows this field.
    if (customFieldMeta.format == "float") {
        visibility = View.VISIBLE
        removeTextChangedListener(tag as? TextWatcher)
        setText(customFieldFilterable.value)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                customFieldFilterable.value = s.toString()
            }
        }.also { tag = it })
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["determinePhoneEditText", "setCustomFieldFilterable"],
    requireAll = true
)
fun EditText.determinePhoneEditText(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    customFieldMeta ?: return
    // Only the telephone format shows this field.
    if (customFieldMeta.format == "telephone") {
        visibility = View.VISIBLE
        removeTextChangedListener(tag as? TextWatcher)
        setText(customFieldFilterable.value)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                customFieldFilterable.value = s.toString()
            }
        }.also { tag = it })
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["determineBooleanCheckBox", "setCustomFieldFilterable"],
    requireAll = true
)
fun CheckBox.determineBooleanCheckBox(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    customFieldMeta ?: return
    // A stored value other than "true" or "false", including null, shows the box unchecked, as the
    // layout has it, until the user toggles it.
    if (customFieldMeta.format == "bool") {
        // The previous bind's listener is dropped first, so a recycled view does not write this
        // row's state into the row it showed before.
        setOnCheckedChangeListener(null)
        if (customFieldFilterable.value == "true" || customFieldFilterable.value == "false") {
            isChecked = customFieldFilterable.value == "true"
        } else {
            isChecked = false
        }
        // Attached after isChecked is seeded, so the seeding does not write back, and from then on
        // it stores "true" or "false".
        setOnCheckedChangeListener { _, isChecked ->
            customFieldFilterable.value = isChecked.toString()
        }
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["determineSpinnerAndVisibility", "setCustomFieldFilterable"],
    requireAll = true
)
fun AppCompatSpinner.determineType(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    customFieldMeta ?: return
    if (customFieldMeta.format == "list") {
        visibility = View.VISIBLE
        // A null list of possible values gives an empty spinner.
        val data = customFieldMeta.possibleValuesArray?.toList() ?: emptyList()
        val dataSelected = data.find { it == customFieldFilterable.value }
        // When the stored value is not in the list, find returns null and the index is -1; for
        // example, with ["a", "b"] and the value "b", the index is 1.
        val indexOfDataSelected = data.indexOf(dataSelected)
        // The adapter is set before setSelection so the index refers to this list.
        adapter = CustomFieldListAdapter(context, data)
        setSelection(indexOfDataSelected)
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Stores the chosen string itself, not its position.
                val selectedValue = data[position]
                customFieldFilterable.value = selectedValue
            }

            override fun onNothingSelected(p0: AdapterView<*>?) = Unit
        }
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["determineConditionSpinner", "setCustomFieldFilterable"],
    requireAll = true
)
fun AppCompatSpinner.determineConditionSpinner(customFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    customFieldMeta ?: return

    // A null conditions list gives an empty spinner.
    val data = customFieldMeta.conditions ?: emptyList()
    // Conditions are matched on key against the stored operation; if nothing matches, the index is
    // -1.
    val dataSelected = data.find { it.key == customFieldFilterable.operation }
    val indexOfDataSelected = data.indexOf(dataSelected)

    adapter = CustomFieldsConditionsAdapter(context, data)
    setSelection(indexOfDataSelected)

    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
            // The position indexes the same conditions list that the adapter was built from.
            customFieldFilterable.operation = customFieldMeta.conditions!![position].key
        }

        override fun onNothingSelected(p0: AdapterView<*>?) = Unit
    }
}

@BindingAdapter(
    value = ["determineDateButton", "setCustomFieldFilterable"],
    requireAll = true
)
fun Button.determineDateButton(newCustomFieldMeta: CustomFieldMeta?, customFieldFilterable: CustomFieldFilterable) {
    AppAccount.get() ?: return
    newCustomFieldMeta ?: return
    // The format comes from the filterable's own meta, and the bound meta parameter only serves
    // the null check above.
    if (customFieldFilterable.customFieldMeta.format == "date") {
        visibility = View.VISIBLE
        var millis: Long
        // A null value becomes the string "null", which does not parse, so it falls to 0 like any
        // other non-numeric text.
        if (customFieldFilterable.value.toString().toLongOrNull() == null) {
            millis = 0L
        } else {
            millis = customFieldFilterable.value!!.toLong()
            // Only values of 11 or more characters are kept; for example, "1234567890" (10 digits)
            // becomes 0 and shows the placeholder.
            if ("$millis".length < 11) {
                millis = 0L // shorter values are not treated as millisecond timestamps
            }
        }
        // A millis value of 0 shows the R.string.date placeholder; any other value is formatted
        // with the shared dateFormat.
        text = if (millis == 0L) context.getString(R.string.date) else DateButtonChanger.dateFormat.format(Date(millis))
        setOnClickListener(
            DateButtonChanger(
                object : DateButtonChanger.DateButtonChangerCallback {
                    override fun onDateChanged() {
                        // The stored millis are parsed back from the button's text, so they are
                        // only as precise as dateFormat, and requireNotNull throws if parsing
                        // yields null.
                        customFieldFilterable.value = requireNotNull(DateButtonChanger.dateFormat.parse(text.toString())).time.toString()
                    }

                    override fun onDateResetted() {
                        // Clearing to null makes the next bind show the placeholder.
                        customFieldFilterable.value = null
                    }
                },
                context,
                0
            )
        )
    } else {
        visibility = View.GONE
    }
}
