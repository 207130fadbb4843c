/*
 * Edits a task's type as a searchable spinner, working by type id. On the INIT_DATA and DEP update
 * clauses it builds a list of news types for one department and hands it to the base class as a
 * catalog. That list comes from a per-department server query on newer servers, or from the local
 * database otherwise. Picking an item writes the type into the editable task, points the task's
 * custom fields at that type id, stamps the type's sort date in the local database on a background
 * thread, and notifies observers with the TYPE clause. putChanges reports the original and changed
 * type for the change list.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.List;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.IdValueLogo;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.SearchableSpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.jext.multi.NewsTypeList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * поле 'Тип задачи' для отображения/редактирования
 * Отнаследовано от SearchableSpinnerField - на UI представлено именно так.
 * но работа с полем вся по id.
 */
@Deprecated
public class TypeField extends SearchableSpinnerField {

    public TypeField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
        // The spinner is placed inside the ll_edit_container child of the given container, not in
        // the container itself.
        return super.initView(context, viewContainer.findViewById(R.id.ll_edit_container), onLockClickListener);
    }

    @Override
    public String getFieldName(Resources resources) {
        return resources.getString(R.string.type_name);
    }

    @Override
    public void updateState(@NonNull IFieldsManager fieldsManager, UpdateClause updateClause) {
        // Any other clause leaves the loaded list as it is.
        if (updateClause == UpdateClause.INIT_DATA || updateClause == UpdateClause.DEP)
            initData(fieldsManager);
    }

    public void initData(@NonNull IFieldsManager fieldsManager) {
        // The account id is narrowed to int for the type list.
        int userId = (int) AppAccount.get().get_Id();
        EditableTask task = fieldsManager.getTask();
        int depId;
        // Accounts for which isGod() is true take the department chosen on the task; all others
        // use their own account's department.
        if (AppAccount.get().isGod()) {
            IdValueLogo department = task.getDepartment();
            depId = department.getId();
        } else
            depId = AppAccount.get().getDepartmentId();

        NewsTypeList newsTypes = new NewsTypeList(userId);
        // The per-department server query runs only when the server version is above 1.7.1 and a
        // department is known; with depId 0, or an older server, the list is read from the local
        // database instead.
        if (SscRestServer.versionAbove(AppAccount.get().getServerVersion(), "1.7.1") && depId != 0)
            newsTypes.getNewsTypesByDepartment(depId);
        else
            newsTypes.fillFromDb();
        AppCompatActivity activity = fieldsManager.getActivity();
        Catalog catalog = new Catalog(false, newsTypes, false);
        addMissingItemAndSetAdapter(catalog, true, activity);
    }

    @Override
    public void putChanges(@NonNull List<ModifiedField> modifiedFields, Resources resources) {
        // A task with no original, such as a new one, gives a null original value.
        IdValueLogo original = task.getOriginal() == null ? null : task.getOriginal().getType();
        IdValueLogo changed = task.getChanged().getType();
        // No entry is added while the type is unset or the field is disabled.
        if (changed != null && isEnabled())
            modifiedFields.add(new ModifiedField(getFieldName(resources), original, changed));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        FileLog.i("T TypeField selected id = " + getSelectedItem().getId() + ", name = " + getSelectedItem().getValue() + ", isEnabled = " + isEnabled);
        // The type is written when the field is enabled, and also for any task that has no
        // original yet.
        if (isEnabled() || task.getOriginal() == null)
            task.setType(getSelectedItem());
        // The custom fields follow whatever type the task holds after the step above.
        task.getChanged().getCustomFields().setCurrentTaskTypeId(task.getType().getId());
        // Runs off the UI thread, so the selection is not held up by the database write.
        updateNewsTypeDateInDb();
        // Sent last, after the task and custom fields are updated, so listeners see the new type.
        updateStateObservable.notifyHasUpdate(UpdateClause.TYPE);
    }

    private void updateNewsTypeDateInDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the selected type is not in the local database; otherwise its
                // sort date becomes the current time.
                NewsType newsType = DB.NEWSTYPES.getNewsTypeById(AppAccount.get().get_Id(), getSelectedItem().getId());
                if (newsType != null) {
                    newsType.setDateForSort(Calendar.getInstance().getTimeInMillis());
                    newsType.saveToDb();
                }
            }
        }).start();
    }

    @Override
    protected CatalogItem getTaskDataItem() {
        // Supplies the task's current type as the item the spinner shows.
        return CatalogItem.createCatalogItem(task.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // не используется
    }

    @Override
    public String getRequiredCapabilities() {
        return "update_type||edit";
    }

}
