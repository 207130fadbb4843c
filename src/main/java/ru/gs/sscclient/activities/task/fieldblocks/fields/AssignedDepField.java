/*
 * Drives the assigned-department spinner of a task form, placed in the status container. The field
 * manager calls updateState with an UpdateClause. The initial load or REINIT_ASSIGNED_DEP fills
 * the spinner with the account's departments from the database, while ASSIGNED_USERS_ALLOWED may
 * narrow it to the account's own department. A user's pick is written into the editable task and
 * announced as ASSIGN_DEP, which makes the assigned-user field reload. putChanges reports the old
 * and new values for the change summary.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.IdValue;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.SearchableSpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.mngrs.task.SpinnersValues;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

public class AssignedDepField extends SearchableSpinnerField {

    public AssignedDepField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup parentView, View.OnClickListener lockButtonClick) {
        return super.initView(context, parentView.findViewById(R.id.ll_status_container), lockButtonClick);
    }

    @Override
    public String getFieldName(Resources resources) {
        return resources.getString(R.string.news_assigned_organization);
    }

    @Override
    public void updateState(IFieldsManager manager, UpdateClause updateClause) {
        // Both clauses rebuild from the full department list; the two checks are independent, but
        // no clause matches both.
        if (updateClause == UpdateClause.INIT_DATA || updateClause == UpdateClause.REINIT_ASSIGNED_DEP)
            initData(manager);
        if (updateClause == UpdateClause.ASSIGNED_USERS_ALLOWED)
            initDataIfUsersAllowed(manager);
    }

    public void initData(IFieldsManager manager) {
        int userId = (int) AppAccount.get().get_Id();
        DepartmentList departmentList = new DepartmentList(userId);
        departmentList.fillFromDb();
        Context activity = manager.getActivity();
        addMissingItemAndSetAdapter(new Catalog(true, departmentList, activity.getResources()), true, activity);
    }

    /**
     * Runs when the assigned-user field reports ASSIGNED_USERS_ALLOWED. It acts only for a landing
     * account whose department field is disabled. The spinner's items are dropped and replaced by
     * a one-entry list holding the account's own department.
     */
    public void initDataIfUsersAllowed(IFieldsManager manager) {

        if (AppAccount.get().isLanding() && !isEnabled) {
            Context activity = manager.getActivity();
            spinner.getAdapter().getItems().clear();
            DepartmentList departmentList = new DepartmentList(AppAccount.get().get_Id());
            // This list is not filled from the database here; it holds only the department that
            // addItemById adds.
            departmentList.addItemById(AppAccount.get().getDepartmentId());
            addMissingItemAndSetAdapter(new Catalog(false, departmentList, activity.getResources()), true, activity);
        }
    }

    @Override
    public void putChanges(List<ModifiedField> changes, Resources resources) {

        // A new task has no original, so before stays null and only the new value is reported.
        IdValue before = (task.getOriginal() == null) ? null : task.getOriginal().getAssignDepartment();
        IdValue after = task.getChanged().getAssignDepartment();

        ModifiedField modifiedField = new ModifiedField(getFieldName(resources));
        // An UNSELECTED placeholder id counts as no previous value. The entry is added whenever
        // the new value is non-null, even if it equals the old one; a task with no department
        // chosen adds nothing.
        if (before != null && before.getId() != SpinnersValues.UNSELECTED.getIndex())
            modifiedField.setBefore(before.getValue());
        if (after != null)
            modifiedField.setAfter(after.getValue());

        if (modifiedField.getAfter() != null) changes.add(modifiedField);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        FileLog.i("T AssignedDep selected id = " + getSelectedItem().getId() + ", name = " + getSelectedItem().getValue());
        // The task is only written when the field is editable or the task is new (no original), so
        // a locked field on an existing task cannot change it. ASSIGN_DEP is sent in every case,
        // which makes the assigned-user field rebuild its list for the new department.
        if (isEnabled() || task.getOriginal() == null)
            task.setAssignDepartment(getSelectedItem());
        updateStateObservable.notifyHasUpdate(UpdateClause.ASSIGN_DEP);
    }

    @Override
    protected CatalogItem getTaskDataItem() {
        return CatalogItem.createCatalogItem(task.getAssignDepartment());
    }

    @Override
    public String getRequiredCapabilities() {
        return "assign_department";
    }
}
