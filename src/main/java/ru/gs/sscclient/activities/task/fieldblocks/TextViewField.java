/*
 * Base for a label block: a right-aligned red TextView with no header. Enabling hides the lock and
 * enables the container, while disabling shows the lock and disables the container. Activity
 * results and state updates are ignored unless a subclass overrides them.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.gs.sscclient.activities.task.data.EditableTask;

public abstract class TextViewField extends ObservableField {

	protected TextView textView;

	public TextViewField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super(updateStateObservable, task);
	}

	/**
	 * Asks for the edit capability whatever the task holds.
	 */
	public String getRequiredCapabilities() {
		return "edit";
	}

	@Override
	public TextView getBlockPartView(Context context, ViewGroup viewContainer) {
		textView = new TextView(context);
		textView.setGravity(Gravity.RIGHT);
		textView.setTextColor(Color.RED);

		return textView;
	}

	public void	onActivityResult(int requestCode, int resultCode, Intent data){}

	public void	updateState(IFieldsManager fieldsManager, UpdateClause updateClause){}

	@Override
	public void uiEnable() {
		setInvisible(lock);
		setEnabled(fieldViewContainer, true);
	}

	@Override
	public void uiDisable() {
		setVisible(lock);
		setEnabled(fieldViewContainer, false);
	}

	@Override
	public boolean haveHeader() {
		return false;
	}
}
