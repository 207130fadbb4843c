/*
 * Searchable spinner for the task's department. On INIT_DATA it loads the current account's
 * departments from the local database into a catalog and hands it to the inherited adapter setup.
 * A pick writes the department into the task, and when a view is present it broadcasts DEP so
 * CreatorInfoField refreshes its department label. putChanges reports the original department
 * against the changed one.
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
import ru.gs.sscclient.activities.task.data.models.IdValueLogo;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.SearchableSpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

public class DepartmentField extends SearchableSpinnerField {
	public DepartmentField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super(updateStateObservable, task);
	}
	
	public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
		viewContainer = (ViewGroup)viewContainer.findViewById(R.id.ll_edit_container);
		return super.initView(context, viewContainer, onLockClickListener);
	}

	public String getFieldName(Resources r) {
		return r.getString(R.string.news_department);
	}
	
	@Override
	public String getRequiredCapabilities() {
		return "";
	}
	
	@Override
	public void updateState(IFieldsManager fieldsManager, UpdateClause uc) {
		if(uc == UpdateClause.INIT_DATA) {
			initData(fieldsManager);
		}
	}
	
	
	public void initData(IFieldsManager fieldsManager) {
		long userId = AppAccount.get().get_Id();
		// The long account id is cast to int for DepartmentList, so only ids within int range pass
		// through unchanged.
		DepartmentList departmentsList = new DepartmentList((int)userId);
		// The list must be filled from the database before Catalog wraps it, or the spinner gets
		// no departments.
		departmentsList.fillFromDb();
		Catalog departments = new Catalog(false, departmentsList, fieldsManager.getActivity().getResources());
		addMissingItemAndSetAdapter(departments, true, fieldsManager.getActivity());
	}

	@Override
	public void putChanges(List<ModifiedField> mfl, Resources r) {
		// A new task has no original, so its old department is reported as null.
		IdValueLogo oldDepartment = task.getOriginal() == null ? null : task.getOriginal().getDepartment();
		IdValueLogo newDepartment = task.getChanged().getDepartment();
		// Added whenever a changed department exists, even if it matches the original.
		if(newDepartment != null)
		mfl.add(new ModifiedField(getFieldName(r), oldDepartment, newDepartment));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		FileLog.i("T Department selected id = "+getSelectedItem().getId()+", name = "+getSelectedItem().getValue());
		// Writes the pick when enabled, or always for a task without an original.
		if(isEnabled() || task.getOriginal() == null) task.setDepartment(getSelectedItem());
		// With a null view the task is still updated above, but the DEP broadcast is skipped.
		if(view != null) {
			updateStateObservable.notifyHasUpdate(UpdateClause.DEP);
		}
	}
	
	@Override
	protected CatalogItem getTaskDataItem() {
		// Wraps the task's current department as a catalog item for the inherited spinner logic.
		return CatalogItem.createCatalogItem(task.getDepartment());
	}
}
