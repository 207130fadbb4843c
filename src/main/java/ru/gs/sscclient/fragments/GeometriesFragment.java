/*
 * Shows the saved geometries in a list and lets the user create or edit one on the map. The view
 * starts with an empty adapter and runs a GeometriesLoader on a new thread; the loader gets this
 * fragment, which switches between the progress bar and the list through setVisibleList. A map
 * result either replaces the geometry at its list position or counts as new, and GeometryEditor
 * then handles it on another thread.
 */
package ru.gs.sscclient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.gs.sscclient.Elements;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.googlemap.GeometriesAdapter;
import ru.gs.sscclient.activities.googlemap.GoogleMapActivity;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.jext.mono.MonoGeom;
import ru.gs.sscclient.mngrs.task.GeometriesLoader;
import ru.gs.sscclient.mngrs.task.GeometryEditor;
import ru.gs.sscclient.mymodels.geometry.GeometryModifier;
import ru.gs.sscclient.ui.MainNavigationFragment;
import ru.gs.sscclient.utils.logs.FileLog;

public class GeometriesFragment extends MainNavigationFragment implements GeometriesLoader.AfterLoadingInterface {

    private ListView list;

    private RelativeLayout listContainer;
    private FrameLayout bar;

    private GeometriesAdapter adapter;

    @Inject
    AnalyticsHelper analyticsHelper;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FileLog.i("GeometriesFragment#onCreateView: with bundle = " +savedInstanceState);

        analyticsHelper.sendScreenView("Saved Geometries", requireActivity());

        View layout = inflater.inflate(R.layout.geometries_view, container,
                false);
        layout.findViewById(R.id.create_floating_bt).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                GoogleMapActivity.class);
                        intent.putExtra("enabled", true);
                        // This request code is the one onActivityResult checks before applying a
                        // result.
                        startActivityForResult(intent, Elements.GOOGLE_MAP_ACTIVITY_RES_CODE);
                    }
                });
        listContainer = (RelativeLayout) layout.findViewById(R.id.list_container);
        bar = (FrameLayout) layout.findViewById(android.R.id.progress);
        adapter = new GeometriesAdapter(getActivity(), this,
                new ArrayList<MonoGeom>());
        list = (ListView) layout.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setEmptyView(layout.findViewById(R.id.empty_list_item));
        // The adapter is attached to the list first, so the loader fills the same instance the
        // list shows.
        new Thread(new GeometriesLoader(this, adapter)).start();

        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The result code is not checked; any non-null intent for this request code is applied.
        if(intent!=null && requestCode == Elements.GOOGLE_MAP_ACTIVITY_RES_CODE){
            String geomJson = intent.getStringExtra("GeoJSONObject");
            // Missing extras default to position -1 and id -1; for example, a result without
            // "position" leaves isNew true and changes no list item locally.
            int pos = intent.getIntExtra("position", -1);
            Long id = intent.getLongExtra("id", -1);
            boolean isNew = true;
            // Only an in-range position updates the list item in place and marks the save as an
            // edit.
            if(pos>-1 && pos<adapter.getItems().size()){
                ((MonoGeom)adapter.getItems().get(pos)).setGeometry(GeometryModifier.parseGeometry(geomJson));
                adapter.notifyDataSetChanged();
                isNew = false;
            }
            new Thread(new GeometryEditor(id, GeometryModifier.parseGeometry(geomJson), adapter, isNew)).start();
        }
    }

    /**
     * Part of GeometriesLoader.AfterLoadingInterface: true shows the list container, false shows
     * the progress frame.
     */
    @Override
    public void setVisibleList(boolean isload) {
        if(isload){
            // показываем список
            this.bar.setVisibility(View.GONE);
            this.listContainer.setVisibility(View.VISIBLE);
        }else{
            // показываем индикатор загрузки и прячем список
            this.bar.setVisibility(View.VISIBLE);
            this.listContainer.setVisibility(View.GONE);
        }
    }
}
