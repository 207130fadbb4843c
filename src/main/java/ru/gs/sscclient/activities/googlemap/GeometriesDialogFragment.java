/*
 * A dialog that lists stored geometries so one can be picked for a GeometryField. onCreateView
 * sets up an empty GeometriesAdapter and starts a GeometriesLoader thread, which reports back
 * through setVisibleList. A row either attaches its geometry to the field or opens
 * GoogleMapActivity. That activity's result comes back to onActivityResult, and a GeometryEditor
 * thread saves it.
 */
package ru.gs.sscclient.activities.googlemap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import ru.gs.sscclient.Elements;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.GeometryField;
import ru.gs.sscclient.jext.mono.MonoGeom;
import ru.gs.sscclient.mngrs.task.GeometriesLoader;
import ru.gs.sscclient.mngrs.task.GeometryEditor;
import ru.gs.sscclient.mymodels.geometry.GeometryModifier;

public class GeometriesDialogFragment extends DialogFragment implements GeometriesLoader.AfterLoadingInterface {

    /**
     * Receives the selected geometry; the adapter reads this field directly.
     */
    public GeometryField geometryField;
    private RelativeLayout listContainer;
    private FrameLayout bar;
    private GeometriesAdapter adapter;
    private ListView list;

    public GeometriesDialogFragment() {
    }

    /**
     * The constructor takes the field directly; a fragment recreated by the system through the
     * default constructor has no field.
     */
    public GeometriesDialogFragment(GeometryField geometryField) {
        this.geometryField = geometryField;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the empty constructor, the dialog has no field to take
        // the chosen geometry, so it is closed; the field's button opens a working one again.
        if (geometryField == null) {
            dismissAllowingStateLoss();
        }
    }

    public static GeometriesDialogFragment newInstance(GeometryField geometryField) {
        return new GeometriesDialogFragment(geometryField);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.geometries_view, container, false);
        getDialog().setTitle(getString(R.string.geometry_selection));
        listContainer = view.findViewById(R.id.list_container);
        bar = view.findViewById(android.R.id.progress);
        view.findViewById(R.id.create_floating_bt).setVisibility(View.GONE);
        // The adapter starts empty and goes to the loader together with this fragment, so loaded
        // items arrive in the same adapter the list shows.
        adapter = new GeometriesAdapter(getActivity(), this, new ArrayList<MonoGeom>());
        list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        // The empty-list view is shown while the adapter reports no items.
        list.setEmptyView(view.findViewById(R.id.empty_list_item));
        Thread thread = new Thread(new GeometriesLoader(this, adapter));
        thread.start();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored.
        if (data == null)
            return;
        if (requestCode == Elements.GOOGLE_MAP_ACTIVITY_RES_CODE) {
            String JSONObject = data.getStringExtra("GeoJSONObject");
            // Defaults of -1 mark a missing position or id.
            int position = data.getIntExtra("position", -1);
            Long id = data.getLongExtra("id", -1);
            boolean isAdd = true;
            // An in-range position means an existing row was edited: its geometry is replaced and
            // the list redrawn at once. Otherwise isAdd stays true, e.g. for position -1.
            if (position > -1 && position < adapter.getItems().size()) {
                adapter.getItems().get(position).setGeometry(GeometryModifier.parseGeometry(JSONObject));
                isAdd = false;
                adapter.notifyDataSetChanged();
            }

            // Saving runs off the UI thread either way, with a geometry parsed again from the same
            // JSON.
            Thread thread = new Thread(new GeometryEditor(id, GeometryModifier.parseGeometry(JSONObject), adapter, isAdd));
            thread.start();
        }
    }

    @Override
    public void setVisibleList(boolean isVisible) {
        if (isVisible) {
            bar.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }


}
