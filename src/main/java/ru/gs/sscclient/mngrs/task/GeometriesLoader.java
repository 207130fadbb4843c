/*
 * Loads the account's stored geometries on whatever thread calls run, then posts returnRes to the
 * Handler, which appends them to the adapter, refreshes it and tells the dialog to show its list.
 * The no-argument Handler binds to the Looper of the thread that builds the loader. Construction
 * must therefore happen on a thread with a Looper, usually the main one.
 */
package ru.gs.sscclient.mngrs.task;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import ru.gs.sscclient.activities.googlemap.GeometriesAdapter;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.tables.TGeometries;
import ru.gs.sscclient.jext.mono.MonoGeom;
import ru.gs.sscclient.mymodels.AppAccount;

public class GeometriesLoader implements Runnable {
    private final GeometriesAdapter adapter;
    private final Handler handler = new Handler();
    private final Long accId = AppAccount.get().get_Id();
    private final List<MonoGeom> items = new ArrayList<>();
    private final AfterLoadingInterface geometriesDialogFragment;

    public GeometriesLoader(AfterLoadingInterface geometriesDialogFragment, GeometriesAdapter adapter) {
        this.geometriesDialogFragment = geometriesDialogFragment;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        fillDataFromDb();
        handler.post(returnRes);
    }

    public void fillDataFromDb() {
        TGeometries tGeometries = DB.GEOMETRIES;
        List<MonoGeom> all = tGeometries.getAll(accId);
        items.addAll(all);
    }

    // runs on the handler's thread to hand the loaded items to the adapter
    private final Runnable returnRes = new Runnable() {
        @Override
        public void run() {
            if (items != null) {
                try {
                    // Appends rather than replaces, so running the loader twice duplicates
                    // entries.
                    adapter.getItems().addAll(items);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list is shown even when updating the adapter failed.
            geometriesDialogFragment.setVisibleList(true);
        }
    };


    public interface AfterLoadingInterface {
        void setVisibleList(boolean visibility);
    }
}
