/*
 * Base for a custom field block driven by its meta: the name comes from the meta, and required
 * capabilities come from the decorator given at construction. Subclasses must set and report their
 * value as strings and attach their own listeners. Saving changes, activity results and state
 * updates do nothing unless overridden.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.List;

import org.json.JSONException;

import ru.gs.sscclient.activities.task.fieldblocks.FieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;

public abstract class CustomFieldBlock extends FieldBlock {
	public CustomFieldMeta getMeta() {
		return customFieldMeta;
	}

	protected CustomFieldMeta customFieldMeta;
	protected Context context;
	protected ICustomFieldsDecorator customFieldsUpdater;

	public CustomFieldBlock(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
		super();
		this.customFieldsUpdater = customFieldsUpdater;
		this.customFieldMeta = customFieldMeta;
		this.context = context;
	}

	/**
	 * Resources are ignored; the name is always the one from the meta.
	 */
	public String getFieldName(Resources resources) {
		return getFieldName();
	}

	public String getFieldName() {
		return customFieldMeta.getName();
	}

	public String getRequiredCapabilities() {
		return customFieldsUpdater.getRequiredCapabilities();
	}

	/**
	 * May throw JSONException while applying the initial value.
	 */
	public abstract void setInitialValue(String initialValue) throws JSONException;

	public abstract String getCurrentValue();


	protected abstract void listenerAttach();

	/**
	 * Adds nothing by default, so a subclass that does not override it reports no modifications.
	 */
	public void putChanges(List<ModifiedField> modifiedFields, Resources resources) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
	}

}
