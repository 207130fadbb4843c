/*
 * Geometry field block. geometry holds the chosen GeoJSON text, showGeometry derives the button
 * label from it, and the button opens a saved-geometries dialog that is handed this block.
 * attachGeometry takes a new choice and notifies the updater, while setInitialValue only stores
 * and redraws.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.googlemap.GeometriesDialogFragment;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;

/**
 * Geometry custom field: a button that opens the saved geometries; the chosen one is stored as its
 * GeoJSON text, and the button shows the geometry's type.
 */
public class GeometryField extends CustomFieldBlock {

    Button button;
    private String geometry;

    public GeometryField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        button = new Button(context);
        showGeometry();
        return button;
    }

    private void showGeometry() {
        String text = context.getString(R.string.choose);
        if (geometry != null && !geometry.isEmpty()) {
            try {
                // Label rule: {"type":"Polygon",…} shows Polygon, an object without type shows the
                // whole text, and text that is not a JSON object is shown as is.
                text = new JSONObject(geometry).optString("type", geometry);
            } catch (JSONException e) {
                text = geometry;
            }
        }
        button.setText(text);
    }

    /** Takes a geometry chosen in the saved-geometries dialog (GeoJSON text). */
    public void attachGeometry(String geometryJson) throws JSONException {
        // Parsing first means invalid text throws before anything changes, so the old geometry
        // stays and the updater is not called. Null passes and clears the field.
        if (geometryJson != null) new JSONObject(geometryJson);
        geometry = geometryJson;
        showGeometry();
        customFieldsUpdater.updateMapValue(this);
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        geometry = value;
        showGeometry();
    }

    @Override
    public String getCurrentValue() {
        return geometry == null ? "" : geometry;
    }

    @Override
    protected void listenerAttach() {
        // The button's context must itself be an AppCompatActivity, because the dialog is shown
        // through its support fragment manager under the tag "geometries".
        button.setOnClickListener(v -> GeometriesDialogFragment.newInstance(GeometryField.this)
                .show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "geometries"));
    }

    @Override
    public boolean haveHeader() {
        return true;
    }
}
