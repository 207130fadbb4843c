/*
 * Shows a custom field as a multi-line text box, reusing StringField for creation, value handling
 * and the change listener and changing only the input settings.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;

public class TextField extends StringField {
    public TextField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        EditText editText = (EditText) super.getBlockPartView(context, viewContainer);
        // Replaces the parent's input type to allow several lines, and the IME flag makes the
        // keyboard's Enter key add a line break instead of triggering an editor action.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        return editText;
    }
}
