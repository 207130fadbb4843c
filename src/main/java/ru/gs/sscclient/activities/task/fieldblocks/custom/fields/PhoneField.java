/*
 * Shows a phone-number custom field with an editable number, a button that clears it and a button
 * that opens the dialer with it. getBlockPartView inflates the layout and stores the text box and
 * call button, so it must run before setInitialValue, getCurrentValue and listenerAttach, which
 * all use those fields. Text changes and the clear button push the field to the shared decorator
 * through updateMapValue. The decorator can then read the value back via getCurrentValue. The call
 * button is switched back on when the field's UI is put into the denied state.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Set;

import org.json.JSONException;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;
import ru.gs.sscclient.utils.logs.FileLog;

public class PhoneField extends CustomFieldBlock {

    EditText editText;
    ImageButton callButton;
    public PhoneField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        // Inflated with attachToRoot false so the caller decides where to add the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.phone_custom_field, viewContainer, false);
        editText = (EditText) view.findViewById(R.id.phone_number_edit_text);
        callButton = (ImageButton) view.findViewById(R.id.call_button);
        View.OnClickListener resetNumberClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                // Reported explicitly so the cleared value reaches the decorator even before
                // listenerAttach has added the text watcher.
                customFieldsUpdater.updateMapValue(PhoneField.this);
            }
        };
        view.findViewById(R.id.reset_phone).setOnClickListener(resetNumberClickListener);
        return view;
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        editText.setText(value);
    }

    @Override
    public String getCurrentValue() {
        return editText.getText().toString();
    }

    @Override
    protected void listenerAttach() {
        editText.addTextChangedListener(getTextChangedListener(this));

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call; for example, text 555 01 becomes the URI tel:555 01.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + editText.getText()));

                // See if any apps are available to handle this intent
                if (intent.resolveActivity(MyApp.getAppContext().getPackageManager()) != null) {
                    // If they are then proceed as normal
                    view.getContext().startActivity(intent);
                } else {
                    // If there aren't any apps then show a user friendly message!
                    Toast.makeText(view.getContext(), context.getString(R.string.device_cannot_make_call), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected TextWatcher getTextChangedListener(final CustomFieldBlock fieldBlock) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs each edit, including the full current text of the number.
                FileLog.i("T PhoneField onTextChanged s = " + s.toString() + ", start = " + start + ", before = " + before + ", count = " + count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fired after each change once attached, including text set by setInitialValue or
                // the reset button, so the decorator reads the finished text.
                customFieldsUpdater.updateMapValue(fieldBlock);
            }
        };
    }

    //оставляем набор разрешенным
    @Override
    public void setUiStateDenied(Set<String> deniedAuthFields) {
        super.setUiStateDenied(deniedAuthFields);
        // Set after the super call so this setting is the last one applied to the call button.
        callButton.setEnabled(true);
    }

    @Override
    public boolean haveHeader() {
        return true;
    }
}
