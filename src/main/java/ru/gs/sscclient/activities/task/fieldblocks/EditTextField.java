/*
 * Abstract base for free-text task fields: it builds a multiline edit view, watches its text and
 * hands each changed value to the subclass through addStringToTaskField. Subclasses decide through
 * canIPressEnter whether line breaks are allowed. When they are not, hardware Enter presses are
 * swallowed in onKeyDown, and a trailing newline that still arrives is removed in the text
 * watcher. The field has no header, so enabling and disabling only toggle the lock view and the
 * container.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import ru.gs.sscclient.activities.task.data.EditableTask;

public abstract class EditTextField extends ObservableField {

    /**
     * Set by getBlockPartView; the watcher reads it, so text events are only expected after the
     * view has been built.
     */
    protected CustomEditTextField editText;

    public EditTextField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public CustomEditTextField getBlockPartView(Context context, ViewGroup viewContainer) {
        editText = new CustomEditTextField(context, getFieldName(context.getResources()),
                getTextChangedListener());
        return editText;
    }

    protected TextWatcher getTextChangedListener() {
        return new TextWatcher() {

            // Snapshot taken before each edit so afterTextChanged can ignore events that leave the
            // text unchanged.
            String textBefore;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBefore = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!s.toString().equals(textBefore)) {
                    // strip a trailing newline when Enter is not allowed in this field
                    if (!canIPressEnter() && s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                        // setText re-enters this watcher, so the nested call also passes the
                        // stripped text to addStringToTaskField before this call continues.
                        editText.setText(
                                editText.getText().toString().substring(0, editText.getText().length() - 1));
                        // Puts the cursor back at the end, since replacing the text does not keep
                        // it there.
                        editText.setSelection(editText.getText().length());
                    }
                    String changes = editText.getText().toString();
                    addStringToTaskField(changes);
                }
            }
        };
    }

    @Override
    public void uiEnable() {
        setInvisible(lock);
        setEnabled(fieldViewContainer, true);
    }

    @Override
    public void uiDisable() {
        setVisible(lock);
        setEnabled(fieldViewContainer, false);
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract void addStringToTaskField(String changes);

    protected abstract boolean canIPressEnter();

    @Override
    public boolean haveHeader() {
        return false;
    }

    public class CustomEditTextField extends AppCompatEditText {
        public CustomEditTextField(Context context, String hint, TextWatcher textChangedListener) {
            super(context);
            // Starts disabled; FieldBlock.setEnabled on the container later enables it along with
            // every other descendant.
            setEnabled(false);
            setSingleLine(false);
            setHint(hint);
            addTextChangedListener(textChangedListener);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && !canIPressEnter()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * This value is stored on the lock view's tag and passed to the capability manager when the
     * lock is clicked.
     */
    @Override
    public String getRequiredCapabilities() {
        return "edit";
    }

}
