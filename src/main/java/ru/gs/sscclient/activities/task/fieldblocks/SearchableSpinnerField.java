/*
 * Base for a field shown as a searchable spinner filled from a catalog. getBlockPartView creates
 * the spinner disabled, and it must run before setAdapter, getSelectedItem or
 * addMissingItemAndSetAdapter, since they all use the spinner field. Subclasses supply the task's
 * own item, which addMissingItemAndSetAdapter may add to the catalog before selecting it.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.my_views.SearchableSpinner;
import ru.gs.sscclient.mngrs.task.SpinnersValues;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogAdapter;
import ru.gs.sscclient.mymodels.CatalogItem;

public abstract class SearchableSpinnerField extends ObservableField implements AdapterView.OnItemSelectedListener {

	protected SearchableSpinner spinner;

	public SearchableSpinnerField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super(updateStateObservable, task);
	}

	/**
	 * Runs on the calling thread and attaches no selection listener, unlike SpinnerField; the
	 * position to select comes from the catalog for the given id.
	 */
	public void setAdapter(Context context, Catalog catalog, int selectedId) {
		CatalogAdapter adapter = new CatalogAdapter(context, catalog.getItems());
		spinner.setAdapter(adapter);
		spinner.setSelection(catalog.getSelectedPosition(selectedId));
	}

	@Override
	public View getBlockPartView(Context context, ViewGroup viewContainer) {
		// The spinner receives this block as a constructor argument.
		spinner = new SearchableSpinner(context, this);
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
		return spinner.getSelectedItem();
	}

	/**
	 * A null task item leads to selecting id 0. An item whose id is the unselected index is never
	 * added, but its id is still used for selection; any other item missing from the catalog is
	 * added only when showNewsType is true.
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
