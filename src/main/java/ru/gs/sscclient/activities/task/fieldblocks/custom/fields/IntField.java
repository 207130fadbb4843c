/*
 * Whole-number field block on StringField. getBlockPartView builds a single-line EditText into the
 * inherited editText, and setInitialValue writes the given text into it unchanged, so it must run
 * after the view exists.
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
 * Whole-number custom field (signed); every edit is reported to the updater.
 */
public class IntField extends StringField {

    public IntField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        editText = new EditText(context);
        editText.setSingleLine();
        // The signed number class allows a minus sign but no decimal separator, so "-12" can be
        // typed and "1.5" cannot.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return editText;
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        editText.setText(value);
    }
}
