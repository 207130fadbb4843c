/*
 * Shows a custom field as a one-line text box with sentence capitalization. getBlockPartView
 * creates the box, so it must run before setInitialValue, getCurrentValue and listenerAttach.
 * After attaching, every edit is pushed to the decorator through updateMapValue. TextField builds
 * on this class and changes only the input settings.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONException;

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;

public class StringField extends CustomFieldBlock {

    EditText editText;

    public StringField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        return editText;
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        // Initial value is parsed as HTML and only its plain text kept, so tags are dropped and
        // entities become characters, e.g. "a&amp;b" shows as "a&b".
        editText.setText(Html.fromHtml(value).toString());
    }

    @Override
    public String getCurrentValue() {
        return editText.getText().toString();
    }

    @Override
    protected void listenerAttach() {
        editText.addTextChangedListener(getTextChangedListener(this));
    }

    /**
     * Takes the block to report as a parameter, so the same watcher can be built for this class or
     * a subclass; only afterTextChanged does work.
     */
    protected TextWatcher getTextChangedListener(final CustomFieldBlock fieldBlock) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, including text set by setInitialValue if the watcher is
                // attached by then, so the decorator reads the finished text.
                customFieldsUpdater.updateMapValue(fieldBlock);
            }
        };
    }

    @Override
    public boolean haveHeader() {
        return true;
    }
}
