/*
 * Multi-line edit field for a task's main text. It places its editor in the main container and
 * copies the task's text into it on the initial load. Typed text is written back through
 * addStringToTaskField, and putChanges reports the original and edited text as a change.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.EditTextField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.utils.logs.FileLog;

public class TextField extends EditTextField {

    public TextField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        ViewGroup fieldContainer = parent.findViewById(R.id.ll_main_container);
        return super.initView(context, fieldContainer, onClickListener);
    }

    @Override
    protected void addStringToTaskField(String string) {
        FileLog.i("TextField: set text = " + string);
        task.setText(string);
    }

    @Override
    public String getFieldName(Resources res) {
        return res.getString(R.string.task_text);
    }

    @Override
    protected boolean canIPressEnter() {
        // Enter is allowed here, so the text can hold line breaks; the title field returns false
        // instead.
        return true;
    }

    @Override
    public CustomEditTextField getBlockPartView(Context context, ViewGroup container) {
        CustomEditTextField customEditTextField = super.getBlockPartView(context, container);
        // Plain text input that allows several lines and capitalises each sentence.
        customEditTextField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_CLASS_TEXT);
        return editText;
    }

    @Override
    public String getRequiredCapabilities() {
        return "update_text||edit";
    }

    @Override
    public void putChanges(List<ModifiedField> mf, Resources res) {
        String before = task.getOriginal() == null ? null : task.getOriginal().getText();
        String after = task.getChanged().getText();
        // Nothing is reported when the edited text is null; a new task reports null as its before
        // value.
        if (after != null) {
            ModifiedField field = new ModifiedField(getFieldName(res), before, after);
            mf.add(field);
        }
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
        // Only the initial load copies the task's text into the editor, so later clauses leave
        // what the user typed untouched, and a null text keeps the editor as built.
        if (updateClause == UpdateClause.INIT_DATA && task.getText() != null)
            editText.setText(task.getText());
    }
}
