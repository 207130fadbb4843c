/*
 * Shows a custom field chosen from a plain Android spinner, with options taken from the
 * newline-separated possible values in the meta. getBlockPartView creates the spinner, so it must
 * come before setInitialValue, getCurrentValue and listenerAttach. Each selection is pushed to the
 * decorator through updateMapValue.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;

public class SpinnerField extends CustomFieldBlock {

    Spinner spinner;

    public SpinnerField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, getPossibleValues());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = new Spinner(context);
        spinner.setAdapter(spinnerAdapter);
        // The field name becomes the spinner prompt, shown as the title of its choice dialog.
        spinner.setPrompt(getFieldName());
        return spinner;
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        if (value != null) {
            setSelected(value);
        }
    }

    private void setSelected(String valueToSelect) {
        if (valueToSelect == null) {
            valueToSelect = "";
        }
        String[] possibleValues = getPossibleValues();
        for (int i = 0; i < possibleValues.length; i++) {
            // Exact match, and the first hit wins; with no match, or with a null initial value,
            // the spinner keeps its current selection.
            if (possibleValues[i].equals(valueToSelect)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    private String[] getPossibleValues() {
        // Recomputed on each call, so the adapter and setSelected see the same positions only
        // while the meta's values stay the same.
        String[] values = getMeta().getPossibleValues().split("\n");
        // Required fields get only the listed options, while optional ones get a blank entry
        // first. For example, "A\nB" gives [A, B] when required and ["", A, B] otherwise, which
        // shifts every index by one.
        if (getMeta().isRequired()) {
            return values;
        }
        List<String> list = new ArrayList<>(values.length + 1);
        list.add("");//чтобы можно было сбросить значение
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                list.add(values[i]);
            }
        }

        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

    @Override
    public String getCurrentValue() {
        // Returns an empty string when the blank entry of an optional field is chosen.
        return spinner.getSelectedItem().toString();
    }

    @Override
    protected void listenerAttach() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                customFieldsUpdater.updateMapValue(SpinnerField.this);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean haveHeader() {
        return true;
    }
}
