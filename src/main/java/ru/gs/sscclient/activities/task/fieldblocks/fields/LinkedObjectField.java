/*
 * Shows which layer object a task is linked to, and reports that link as a change. updateState
 * reads the task's system data JSON and finds the object under TLayerObjectNews.SYSTEM_DATA_TAG.
 * It writes the object_id after the linked_object label into the TextView found in initView. It
 * hides that view when there is no original task, no such entry, or the JSON cannot be parsed.
 * putChanges compares the object ids in the original and changed system data through getObjectId.
 * initView must run before updateState, because updateState writes to the TextView that initView
 * stores.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.db.tables.TLayerObjectNews;

public class LinkedObjectField implements IField {
    EditableTask task;
    TextView linkedObject;

    public LinkedObjectField(EditableTask task) {
        this.task = task;
    }

    @Override
    public View initView(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        // The view is looked up inside the given parent and the parent itself is returned, so this
        // field creates no new view.
        linkedObject = parent.findViewById(R.id.linked_object);
        return parent;
    }

    @Override
    public String getFieldName(Resources res) {
        return res.getString(R.string.linked_object);
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
        // Only the initial load and linked-object updates touch the view; every other clause
        // leaves it as it is.
        if (updateClause == UpdateClause.INIT_DATA || updateClause == UpdateClause.LINKED_OBJECT) {
            if (task.getOriginal() != null) {
                // When an original exists but its system data is null or empty, the view's
                // visibility is left unchanged rather than hidden.
                if (task.getSystemData() != null && !task.getSystemData().isEmpty()) {
                    JSONObject systemData;
                    try {
                        systemData = new JSONObject(task.getSystemData());
                        if (!systemData.has(TLayerObjectNews.SYSTEM_DATA_TAG)) {
                            linkedObject.setVisibility(View.GONE);
                            return;
                        }
                        JSONObject object = systemData.getJSONObject(TLayerObjectNews.SYSTEM_DATA_TAG);

                        // The id is appended straight after the label string with no separator
                        // added here.
                        linkedObject.setText(linkedObject.getContext().getString(R.string.linked_object) + object.getInt("object_id"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        linkedObject.setVisibility(View.GONE);
                    }
                }
            } else {
                linkedObject.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getRequiredCapabilities() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setUiStateAllowed(Set<String> capabilities) {
    }

    @Override
    public void setUiStateDenied(Set<String> capabilities) {
    }

    @Override
    public void putChanges(List<ModifiedField> mf, Resources res) {
        // A new task has no original, so "before" is null and getObjectId returns "" for it.
        String before = task.getOriginal() == null ? null : task.getOriginal().getSystemData();
        String after = task.getChanged().getSystemData();
        if (after != null) {
            // Both sides pass through getObjectId, so a side without a linked object appears as an
            // empty string rather than null.
            ModifiedField field = new ModifiedField(getFieldName(res), getObjectId(before), getObjectId(after));
            mf.add(field);
        }
    }

    /**
     * Returns "" for null input, for a tag entry that is missing or JSON null, and when parsing
     * fails; otherwise returns the object_id read as a string.
     */
    private String getObjectId(String systemData) {
        if (systemData == null) {
            return "";
        }
        try {
            JSONObject systemDataObj = new JSONObject(systemData);
            if (systemDataObj.isNull(TLayerObjectNews.SYSTEM_DATA_TAG)) {
                return "";
            }
            JSONObject object = systemDataObj.getJSONObject(TLayerObjectNews.SYSTEM_DATA_TAG);
            return object.getString("object_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean haveHeader() {
        return false;
    }
}
