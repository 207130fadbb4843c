/*
 * Edit field for a task's title, shown in larger 20sp text. It clears the main container and
 * builds its editor there, then fills the editor from the task's title on the initial load. Typed
 * text is written back with setTitle, and putChanges reports the original and edited title as a
 * change.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.EditTextField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.utils.logs.FileLog;

public class TitleField extends EditTextField {

    public TitleField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup parent, View.OnClickListener onClickListener) {

        ViewGroup fieldContainer = parent.findViewById(R.id.ll_main_container);
        // The container is emptied before the editor is added. If the text field is given this
        // same container, it must be initialised afterwards, or its editor is removed here.
        fieldContainer.removeAllViews();

        return super.initView(context, fieldContainer, onClickListener);
    }

    @Override
    public CustomEditTextField getBlockPartView(Context context, ViewGroup container) {
        CustomEditTextField customEditTextField = super.getBlockPartView(context, container);
        customEditTextField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_CLASS_TEXT);
        customEditTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return customEditTextField;
    }

    @Override
    protected void addStringToTaskField(String string) {
        FileLog.i("TitleField: set text = " + string);
        task.setTitle(string);
    }

    @Override
    public String getFieldName(Resources res) {
        // The name is read through the application instance, so the Resources argument is not
        // used.
        return MyApp.getInstance().getString(R.string.title);
    }

    @Override
    protected boolean canIPressEnter() {
        // Enter is refused here, unlike the task text field, which returns true.
        return false;
    }

    @Override
    public String getRequiredCapabilities() {
        return "update_text||edit";
    }

    @Override
    public void putChanges(List<ModifiedField> mf, Resources res) {
        String before = task.getOriginal() == null ? null : task.getOriginal().getTitle();
        String after = task.getChanged().getTitle();
        // As with the text, a null edited title produces no entry, and a new task has a null
        // before value.
        if (after != null) {
            ModifiedField field = new ModifiedField(getFieldName(res), before, after);
            mf.add(field);
        }
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
        // Only the initial load fills the editor, and only when the task has a title.
        if (updateClause == UpdateClause.INIT_DATA && task.getTitle() != null)
            editText.setText(task.getTitle());
    }
}
