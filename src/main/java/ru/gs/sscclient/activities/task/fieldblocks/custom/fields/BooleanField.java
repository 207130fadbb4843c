/*
 * Yes/no field block. The check box built in getBlockPartView is the only state: setInitialValue
 * sets it from text, getCurrentValue reads it back, and each toggle reports this block to the
 * updater.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.json.JSONException;

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;

/**
 * Yes/no custom field shown as a check box with the field's name; the value is "true" or "false".
 */
public class BooleanField extends CustomFieldBlock {

    CheckBox checkBox;

    public BooleanField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        checkBox = new CheckBox(context);
        checkBox.setText(customFieldMeta.getName());
        return checkBox;
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        // Counted as checked: "true" or "t" in any case, and "1". Anything else, including null,
        // "yes" and "0", leaves the box unchecked.
        checkBox.setChecked("true".equalsIgnoreCase(value) || "t".equalsIgnoreCase(value) || "1".equals(value));
    }

    @Override
    public String getCurrentValue() {
        return String.valueOf(checkBox.isChecked());
    }

    @Override
    protected void listenerAttach() {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> customFieldsUpdater.updateMapValue(BooleanField.this));
    }

    @Override
    public boolean haveHeader() {
        // There is no separate header because the check box itself shows the field name.
        return false;
    }
}
