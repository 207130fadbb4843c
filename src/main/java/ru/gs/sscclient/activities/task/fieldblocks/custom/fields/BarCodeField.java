/*
 * Bar-code field block built on StringField. getBlockPartView creates a fresh single-line EditText
 * and stores it in the inherited editText. setInitialValue writes into that same view, so the view
 * must be built first.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONException;

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;

/**
 * Bar-code custom field: the code's digits, typed in; stored as text as typed.
 */
public class BarCodeField extends StringField {

    public BarCodeField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        editText = new EditText(context);
        editText.setSingleLine();
        // The plain number class, without the signed or decimal flags, admits digits only. The
        // text keeps its leading zeros because it is never parsed here.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        editText.setText(value);
    }
}
