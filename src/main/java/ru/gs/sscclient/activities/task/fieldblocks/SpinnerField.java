/*
 * Base for a field shown as a plain Android Spinner over a catalog. getBlockPartView creates the
 * spinner disabled. Later, setAdapter fills it on the UI thread and registers this block as its
 * selection listener, so subclasses override onItemSelected to react. Subclasses supply the task's
 * own item for addMissingItemAndSetAdapter.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.mngrs.task.SpinnersValues;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogAdapter;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.ThreadUtilities;

public abstract class SpinnerField extends ObservableField implements AdapterView.OnItemSelectedListener {

	protected Spinner spinner;

	public SpinnerField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super(updateStateObservable, task);
	}

	public void setAdapter(Context context, Catalog catalog, int selectedId) {
		// Posted to the UI handler, so the adapter and selection are applied after this method
		// returns; the spinner must already exist from getBlockPartView when the runnable runs.
		ThreadUtilities.getUiHandler().post(() -> {
			CatalogAdapter adapter = new CatalogAdapter(context, catalog.getItems());
			spinner.setAdapter(adapter);
			spinner.setSelection(catalog.getSelectedPosition(selectedId));
			// The listener is attached only after the adapter and the selection are set, in the
			// same runnable.
			spinner.setOnItemSelectedListener(SpinnerField.this);
		});

	}

	@Override
	public View getBlockPartView(Context context, ViewGroup viewContainer) {
		spinner = new Spinner(context);
		spinner.setEnabled(false);
		return spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public boolean haveHeader() {
		return true;
	}

	public CatalogItem getSelectedItem() {
		// Spinner returns null when nothing is selected, and the cast keeps null; otherwise the
		// adapter item is cast to CatalogItem.
		return (CatalogItem) spinner.getSelectedItem();
	}

	/**
	 * Same rules as the searchable variant: a null task item selects id 0, the unselected index is
	 * never added, and a missing item is added only when showNewsType is true.
	 */
	protected void addMissingItemAndSetAdapter(Catalog catalog, boolean showNewsType, Context context) {

		CatalogItem taskDataItem = getTaskDataItem();
		int taskDataItemId = 0;
		if (taskDataItem != null) {
			taskDataItemId = taskDataItem.getId();
			if (taskDataItemId != SpinnersValues.UNSELECTED.getIndex()) {
				if (!catalog.contains(taskDataItem) && showNewsType) {
					catalog.add(taskDataItem);
				}
			}
		}

		setAdapter(context, catalog, taskDataItemId);
	}

	protected abstract CatalogItem getTaskDataItem();

}
