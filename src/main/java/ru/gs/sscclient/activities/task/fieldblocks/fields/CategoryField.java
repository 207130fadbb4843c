/*
 * Drives the task category spinner in the edit container. The category list is read from the
 * database on INIT_DATA or REINIT_CATEGORY. It is then handed to an overridden adapter setup that
 * runs through DefaultScheduler and picks the entry to select. Selecting a category saves the
 * current time as its sort date. That stamp is what the setup falls back to when the task's
 * category has no value, so a recently chosen category can be preselected. Each selection is
 * announced as CATEGORY.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.IdValueLogo;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.SpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.domain.internal.DefaultScheduler;
import ru.gs.sscclient.jext.multi.Category;
import ru.gs.sscclient.jext.multi.CategoryList;
import ru.gs.sscclient.mngrs.task.SpinnersValues;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

public class CategoryField extends SpinnerField {

    public CategoryField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

    @Override
    public View initView(Context context, ViewGroup parentView, View.OnClickListener lockButtonClick) {
        return super.initView(context, parentView.findViewById(R.id.ll_edit_container), lockButtonClick);
    }

    @Override
    public String getFieldName(Resources resources) {
        return resources.getString(R.string.news_category);
    }

    @Override
    public void updateState(IFieldsManager manager, UpdateClause updateClause) {
        if (updateClause == UpdateClause.INIT_DATA
                || updateClause == UpdateClause.REINIT_CATEGORY)
            initData(manager);
    }

    public void initData(IFieldsManager manager) {

        int userId = (int) AppAccount.get().get_Id();
        CategoryList categoryList = new CategoryList(userId);
        categoryList.fillFromDb();
        AppCompatActivity baseActivity = manager.getActivity();
        addMissingItemAndSetAdapter(new Catalog(false, categoryList), true, baseActivity);
    }

    @Override
    protected void addMissingItemAndSetAdapter(Catalog spinnerItemsList, boolean selectItem, Context context) {
        DefaultScheduler.INSTANCE.execute(() -> {
            CatalogItem currentItem = getTaskDataItem();
            // Stays 0 when the task has no category item at all.
            int selectedItemId = 0;
            if (currentItem != null) {
                if (currentItem.getValue() == null) {
                    // No value yet: fall back to the most recently used category.
                    Category category = DB.CATEGORIES.getFirstCategoryByDateForSort(AppAccount.get().get_Id());
                    if (category != null)
                        selectedItemId = category.getCategoryId();
                    else
                        selectedItemId = currentItem.getId();
                } else
                    selectedItemId = currentItem.getId();

                // The task's item is appended only when the chosen id is real, the item is not
                // already among the loaded categories, and selectItem is true. Example: a task
                // with category 12 that the database list lacks gets 12 appended, and 12 is passed
                // as the selection.
                if (selectedItemId != SpinnersValues.UNSELECTED.getIndex()
                        && !spinnerItemsList.contains(currentItem)
                        && selectItem)
                    spinnerItemsList.add(currentItem);
            }
            setAdapter(context, spinnerItemsList, selectedItemId);
        });
    }

    @Override
    public void putChanges(List<ModifiedField> changes, Resources resources) {

        IdValueLogo before = (task.getOriginal() == null) ? null : task.getOriginal().getCategory();
        IdValueLogo after = task.getChanged().getCategory();

        // Unlike the assigned fields, there is no UNSELECTED check: before is passed as it is, and
        // is null for a new task. An entry is added whenever a category is set.
        if (after != null) changes.add(new ModifiedField(getFieldName(resources), before, after));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // A selection on a locked field of an existing task changes neither the sort date nor the
        // task; the CATEGORY notice is still sent.
        if (isEnabled() || task.getOriginal() == null) {
            CatalogItem selectedCategory = getSelectedItem();
            FileLog.i("T Category selected id = " + selectedCategory.getId() + ", name = " + selectedCategory.getValue() + ", isEnabled = " + isEnabled);
            Category category = DB.CATEGORIES.getCategoryById(AppAccount.get().get_Id(), selectedCategory.getId());
            if (category != null) {
                // The current time becomes the category's sort date and is saved, which feeds the
                // fallback in addMissingItemAndSetAdapter.
                category.setDateForSort(Calendar.getInstance().getTimeInMillis());
                category.saveToDb();
            }
            task.setCategory(selectedCategory);
        }
        updateStateObservable.notifyHasUpdate(UpdateClause.CATEGORY);
    }

    @Override
    protected CatalogItem getTaskDataItem() {
        return CatalogItem.createCatalogItem(task.getCategory());
    }

    @Override
    public String getRequiredCapabilities() {
        return "edit||update_priority";
    }
}
