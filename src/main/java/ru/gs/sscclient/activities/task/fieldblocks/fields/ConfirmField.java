/*
 * Spinner field for the task's confirm value. On INIT_DATA it builds a catalog from the
 * confirmed-data resources and hands it to the inherited adapter setup. Picking an item writes it
 * into the task and broadcasts CONFIRM to the other fields. putChanges reports the original value
 * against the changed one.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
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
import ru.gs.sscclient.activities.task.fieldblocks.SpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

public class ConfirmField extends SpinnerField {
	public ConfirmField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super(updateStateObservable, task);
	}
	
	public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
		// Narrows the container to its status sub-layout before the superclass builds the spinner
		// there, so the given container must hold that id.
		viewContainer = (ViewGroup)viewContainer.findViewById(R.id.ll_status_container);
		return super.initView(context, viewContainer, onLockClickListener);
	}

	public String getFieldName(Resources r) {
		return r.getString(R.string.news_stadia);
	}
	
	@Override
	public String getRequiredCapabilities() {
		return "confirm";
	}
	
	@Override
	public void updateState(IFieldsManager fieldsManager, UpdateClause uc) {
		if(uc == UpdateClause.INIT_DATA) {
			initData(fieldsManager);
		}
	}

	public void initData(IFieldsManager fieldsManager) {
		Catalog stadiums = new Catalog(false).fillWithConfirmedData(fieldsManager.getActivity().getResources());
		addMissingItemAndSetAdapter(stadiums, true, fieldsManager.getActivity());
	}
	
	public void putChanges(List<ModifiedField> mfl, Resources r) {
		// A new task has no original, so the old value is null and the change is reported as
		// coming from nothing.
		IdValueLogo oldConfirm = task.getOriginal() == null ? null : task.getOriginal().getConfirm();
		IdValueLogo newConfirm = task.getChanged().getConfirm();
		// Only a non-null changed value is reported, and it is added even when it equals the old
		// one.
		if(newConfirm != null)
			mfl.add(new ModifiedField(getFieldName(r), oldConfirm, newConfirm));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		FileLog.i("T Confirm selected id = "+getSelectedItem().getId()+", name = "+getSelectedItem().getValue());
		// The pick reaches the task when the field is enabled, or for a new task with no original
		// even while disabled.
		if(isEnabled() || task.getOriginal() == null) task.setConfirm(getSelectedItem());

		// The CONFIRM broadcast is sent whether or not the task was updated above and whether or
		// not view is null.
		updateStateObservable.notifyHasUpdate(UpdateClause.CONFIRM);
	}
	
	@Override
	protected CatalogItem getTaskDataItem() {
		// Wraps the task's current confirm value as a catalog item for the inherited spinner
		// logic.
		return CatalogItem.createCatalogItem(task.getConfirm());
	}

}
