/*
 * Saves one geometry for the current account to the database, stamped with the current time in
 * milliseconds. It runs as a Runnable. When the record is new, returnRes is posted through the
 * Handler, and it appends the saved MonoGeom to the adapter's items and redraws the list.
 */
package ru.gs.sscclient.mngrs.task;

import android.os.Handler;

import java.util.Calendar;

import ru.gs.sscclient.activities.googlemap.GeometriesAdapter;
import ru.gs.sscclient.jext.mono.MonoGeom;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.geometry.Geometry;

public class GeometryEditor implements Runnable {

    private MonoGeom monoGeom;
    /**
     * accId is read from the account when the editor is built, not when it runs.
     */
    private final Long _id, accId = AppAccount.get().get_Id();
    private final Geometry geometry;
    private final boolean isNew;
    private final GeometriesAdapter adapter;
    /**
     * Created with the object, so it posts to the looper of the thread that constructs the editor,
     * and returnRes runs there.
     */
    private final Handler handler = new Handler();

    public GeometryEditor(Long _id, Geometry geometry, GeometriesAdapter adapter, boolean isNew) {
        this._id        = _id;
        this.geometry   = geometry;
        this.adapter    = adapter;
        this.isNew      = isNew;
    }

    @Override
    public void run() {
        saveDataToDb();
    }

    public void saveDataToDb() {
        try {
            monoGeom = new MonoGeom(accId);
            // An id of -1 leaves the id of the new MonoGeom unset.
            if (_id != -1) {
                monoGeom.set_Id(_id);
            }
            long curTime = Calendar.getInstance().getTime().getTime();
            monoGeom.setGeometry_date(curTime);
            monoGeom.setGeometry(geometry);
            monoGeom.saveToDb();

            if (isNew) {
                // Posted only after saveToDb returns; if the save throws, the catch skips this and
                // nothing reaches the adapter.
                handler.post(returnRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Runnable returnRes = new Runnable() {
        @Override
        public void run() {
            if (monoGeom != null) {
                try {
                    adapter.getItems().add(monoGeom);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {e.printStackTrace();}
            }
        }
    };
}
