/*
 * Base for field blocks that keep a field manager and the task being edited, both given at
 * construction and shared with subclasses.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import ru.gs.sscclient.activities.task.data.EditableTask;

public abstract class ObservableField extends FieldBlock {

	protected IObservableFieldManager updateStateObservable;
	protected EditableTask task;

	public ObservableField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super();

		this.updateStateObservable = updateStateObservable;
		this.task = task;
	}


}
