/*
 * Drives the assigned-user spinner, whose choices are the account's users narrowed to the
 * department currently set on the task. On INIT_DATA it loads the list and, when this field is
 * enabled, sends ASSIGNED_USERS_ALLOWED, which the department field uses to restrict a landing
 * account. On ASSIGN_DEP it reloads, so the list follows the department choice. A pick is stored
 * in the task and announced as CONFIRM, and putChanges reports the old and new user.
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
import ru.gs.sscclient.jext.multi.User;
import ru.gs.sscclient.jext.multi.UserList;
import ru.gs.sscclient.mngrs.task.SpinnersValues;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

public class AssignedUserField extends SearchableSpinnerField {

    public AssignedUserField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup parentView, View.OnClickListener lockButtonClick) {
        return super.initView(context, parentView.findViewById(R.id.ll_status_container), lockButtonClick);
    }

    @Override
    public String getFieldName(Resources resources) {
        return resources.getString(R.string.news_assigned_user);
    }

    @Override
    public void updateState(IFieldsManager manager, UpdateClause updateClause) {
        if (updateClause == UpdateClause.INIT_DATA) {
            initData(manager);
            // The notice goes out only after initData, so the department field reacts once this
            // list has been built.
            if (isEnabled)
                updateStateObservable.notifyHasUpdate(UpdateClause.ASSIGNED_USERS_ALLOWED);
        } else if (updateClause == UpdateClause.ASSIGN_DEP) {
            initData(manager);
        }
    }

    public void initData(IFieldsManager manager) {

        UserList list = new UserList(AppAccount.get().get_Id(), AppAccount.get().getDepartmentId());
        list.fillFromDb();

        // An empty UserList is the container for the filtered users. They are appended to the list
        // returned by its getItems, and filteredList is what is passed to the Catalog.
        UserList filteredList = new UserList(0L, 0);
        List<User> filteredUsers = (List<User>) filteredList.getItems();

        int selectedDepartment = task.getAssignDepartment().getId();

        // Keeps users whose department id equals the task's department. Id 0 means no department,
        // and then no user is kept. Example: with department 5 and users in departments 5 and 7,
        // only the users from 5 remain.
        for (User user : list.getItems()) {
            if (user.getDepartmentId() == selectedDepartment && selectedDepartment != 0)
                filteredUsers.add(user);
        }

        Context activity = manager.getActivity();
        // The current user is preselected only when the department is unchanged from the original;
        // after a department switch the old user is not kept. Nothing is preselected if the original
        // has no assigned department.
        boolean isShouldBeSelected = (task.getOriginal() != null) &&
                (task.getOriginal().getAssignDepartment() != null) &&
                (task.getOriginal().getAssignDepartment().getId() == task.getAssignDepartment().getId());
        addMissingItemAndSetAdapter(new Catalog(true, filteredList, activity.getResources()), isShouldBeSelected, activity);
    }

    @Override
    public void putChanges(List<ModifiedField> changes, Resources resources) {

        // Same rules as the department field. No original means no before value, an UNSELECTED id
        // is treated as empty, and the entry is recorded only when an assigned user is set.
        IdValue before = (task.getOriginal() == null) ? null : task.getOriginal().getAssignUser();
        IdValue after = task.getChanged().getAssignUser();

        ModifiedField modifiedField = new ModifiedField(getFieldName(resources));
        if (before != null && before.getId() != SpinnersValues.UNSELECTED.getIndex())
            modifiedField.setBefore(before.getValue());
        if (after != null)
            modifiedField.setAfter(after.getValue());

        if (modifiedField.getAfter() != null) changes.add(modifiedField);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        FileLog.i("T AssignedUser selected id = " + getSelectedItem().getId() + ", name = " + getSelectedItem().getValue() + ", isEnabled = " + isEnabled);
        // Only an editable field or a new task writes the choice into the task; CONFIRM is sent
        // regardless.
        if (isEnabled() || task.getOriginal() == null)
            task.setAssignUser(getSelectedItem());
        updateStateObservable.notifyHasUpdate(UpdateClause.CONFIRM);
    }

    @Override
    protected CatalogItem getTaskDataItem() {
        return CatalogItem.createCatalogItem(task.getAssignUser());
    }

    @Override
    public String getRequiredCapabilities() {
        return "assign_user";
    }
}
