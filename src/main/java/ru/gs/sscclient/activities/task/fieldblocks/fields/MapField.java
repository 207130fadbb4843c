/*
 * Connects a task's location to the map fragment of the task screen. initView finds
 * TaskMapFragment in the hosting TaskActivity, keeps only a weak reference to it, and sets up its
 * lock overlay. Later methods first check that the fragment is still alive and do nothing
 * otherwise. updateState gets the map asynchronously, initialises it on the first load, and then
 * places or removes the task's marker. The allowed and denied UI states switch map interaction and
 * the lock overlay together. initView must run first, because the other methods read the reference
 * it sets.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.TaskActivity;
import ru.gs.sscclient.activities.task.TaskMapFragment;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;

public class MapField implements IField {
    EditableTask task;
    WeakReference<TaskMapFragment> taskMapFragmentRef;

    public MapField(EditableTask task) {
        this.task = task;
    }

    @Override
    public View initView(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        // The context is cast to TaskActivity, so this field works only when that activity hosts
        // it.
        TaskMapFragment taskMapFragment = ((TaskMapFragment)((TaskActivity) context).getSupportFragmentManager().findFragmentById(R.id.task_map_fragment));
        taskMapFragmentRef = new WeakReference<>(taskMapFragment);
        TaskMapFragment taskMapFragment1 = taskMapFragmentRef.get();
        if (taskMapFragment1 != null) {
            View lockView = taskMapFragment1.getLock();
            // The lock view carries the field name and required capabilities as tags, so the
            // shared click listener can tell which field and which permissions a tap concerns.
            lockView.setTag(R.string.tag_field_name, getFieldName(context.getResources()));
            lockView.setTag(R.string.tag_field_capabilities, getRequiredCapabilities());
            lockView.setOnClickListener(onClickListener);
        }

        // Returns null because the map lives in its own fragment, not in a view built by this
        // field.
        return null;
    }

    @Override
    public String getFieldName(Resources res) {
        return res.getString(R.string.location);
    }

    @Override
    public void updateState(IFieldsManager fieldsManager, UpdateClause updateClause) {
        if (updateClause == UpdateClause.INIT_DATA) {
            TaskMapFragment taskMapFragment = taskMapFragmentRef.get();
            if (taskMapFragment != null) {
                // On the initial load the map is initialised for the task before the point is
                // placed, so the marker lands on a prepared map.
                taskMapFragment.mapFragment.getMapAsync(googleMap -> {
                    taskMapFragment.initializeMap(task, googleMap);
                    setPoint(googleMap);
                });
            }
        }

        if (updateClause == UpdateClause.MAP_POINT) {
            TaskMapFragment taskMapFragment = taskMapFragmentRef.get();
            if (taskMapFragment != null) {
                // A point update only places the marker again; the map itself is not initialised a
                // second time.
                taskMapFragment.mapFragment.getMapAsync(this::setPoint);
            }
        }
    }

    private void setPoint(GoogleMap googleMap) {
        TaskMapFragment taskMapFragment = taskMapFragmentRef.get();
        if (taskMapFragment != null) {
            if (task.getPoint() != null && task.getPoint().exist()) {
                // The Location only carries coordinates to setExifPosition, so its provider name
                // is left empty.
                Location location = new Location("");
                location.setLongitude(task.getPoint().getLatLng().longitude);
                location.setLatitude(task.getPoint().getLatLng().latitude);
                taskMapFragment.setExifPosition(location, googleMap);
            } else {
                taskMapFragment.removeMarker();
            }
        }
    }

    public void stopLocationManager() {
        TaskMapFragment taskMapFragment = taskMapFragmentRef.get();
        if (taskMapFragment != null) {
            taskMapFragment.stopLocationManager();
        }
    }

    @Override
    public String getRequiredCapabilities() {
        return "update_point||edit";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setUiStateAllowed(Set<String> capabilities) {
        setUiEnabled(true);
    }

    @Override
    public void setUiStateDenied(Set<String> capabilities) {
        setUiEnabled(false);
    }

    @Override
    public void putChanges(List<ModifiedField> mf, Resources res) {
        ModifiedField field = new ModifiedField(getFieldName(res));

        // The before value is set only when the original task had a point that differs from the
        // current one; an unchanged point gives an entry with no before value.
        if (task.getOriginal() != null && task.getOriginal().getPoint() != null &&
                !task.getOriginal().getPoint().equals(task.getPoint())){
            field.setBefore(task.getOriginal().getPoint().collapseToString());
        }
        // An entry is added only when the edited task has an existing point, so removing the point
        // records nothing.
        if (task.getChanged().getPoint() != null && task.getChanged().getPoint().exist()) {
            field.setAfter(task.getPoint().collapseToString());
            mf.add(field);
        }
    }

    @Override
    public boolean haveHeader() {
        return false;
    }

    private void setUiEnabled(boolean isEnabled) {
        TaskMapFragment taskMapFragment = taskMapFragmentRef.get();
        if (taskMapFragment != null) {
            taskMapFragment.setMapEnabled(isEnabled);
            // The lock overlay is visible exactly when editing is denied, and it covers the
            // disabled map.
            taskMapFragment.getLock().setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        }
    }
}
