/*
 * Spinner field for choosing a task's assignment status. On the initial load, or when the status
 * is re-initialised, it fills the spinner from the statuses stored in the local database for the
 * current account. Selecting an item writes the status into the task and tells the field manager
 * that the status changed. putChanges reports the original and edited statuses.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.IdValueLogoDate;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.SpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

public class StatusField extends SpinnerField {

    public StatusField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        // The spinner is built inside the status container rather than directly in the given
        // parent.
        ViewGroup spinnerContainer = parent.findViewById(R.id.ll_status_container);
        return super.initView(context, spinnerContainer, onClickListener);
    }

    @Override
    public String getFieldName(Resources res) {
        return res.getString(R.string.news_status);
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
        if (updateClause == UpdateClause.INIT_DATA
                || updateClause == UpdateClause.REINIT_STATUS)
            initData(fieldsManager);
    }

    public void initData(IFieldsManager fieldsManager) {
        AppAccount.get().get_Id();
        StatusList statuses = new StatusList(AppAccount.get());
        // The list is read from the database on every initialisation, so a REINIT_STATUS picks up
        // statuses stored since the last load.
        statuses.fillFromDb();

        AppCompatActivity activity = fieldsManager.getActivity();
        addMissingItemAndSetAdapter(new Catalog(false, statuses), true, activity);
    }

    @Override
    public void putChanges(List<ModifiedField> mf, Resources res) {
        IdValueLogoDate before = task.getOriginal() == null ? null : task.getOriginal().getAssignStatus();
        IdValueLogoDate after = task.getChanged().getAssignStatus();
        // No entry is added when the edited task has no status; for a new task the before value is
        // null.
        if (after != null) {
            ModifiedField field = new ModifiedField(getFieldName(res), before, after);
            mf.add(field);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getRequiredCapabilities() {
        return "assign_status";
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        FileLog.i("T Status selected" + " id = " + getSelectedItem().getId() + ", name = " + getSelectedItem().getValue() + ", isEnabled = " + isEnabled);
        // The selection is written only when the field is enabled or the task is new, but the
        // STATUS update is sent in every case so dependent fields can refresh.
        if (isEnabled() || task.getOriginal() == null) {
            task.setAssignStatus(getSelectedItem());
        }
        updateStateObservable.notifyHasUpdate(UpdateClause.STATUS);
    }

    @Override
    protected CatalogItem getTaskDataItem() {
        // Gives the base spinner the task's current status in catalog form.
        return CatalogItem.createCatalogItem(task.getAssignStatus());
    }
}
