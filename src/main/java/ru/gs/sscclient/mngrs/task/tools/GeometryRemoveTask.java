/*
 * Removes a map geometry from the database when run, typically on a worker thread, then removes it
 * from the adapter on the thread that created the task. The Handler binds to the creating thread's
 * Looper, so the task must be constructed on a thread that has one, such as the main thread. If
 * the database removal throws, nothing is posted and the list is left as it was.
 */
package ru.gs.sscclient.mngrs.task.tools;

import android.os.Handler;

import ru.gs.sscclient.activities.googlemap.GeometriesAdapter;
import ru.gs.sscclient.jext.mono.MonoGeom;

/**
 * Background Runnable object for removing geometry from db.
 *
 */
public class GeometryRemoveTask implements Runnable {
    private final MonoGeom monoGeom;
    private final GeometriesAdapter adapter;
    private final Handler handler = new Handler();
    /**
     * Runs on the Handler's thread, because adapter changes and notifyDataSetChanged belong on the
     * thread that owns the list.
     */
    private final Runnable returnRes = new Runnable() {
        public void run() {
            if (monoGeom != null) {
                try {
                    adapter.getItems().remove(monoGeom);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public GeometryRemoveTask(MonoGeom monoGeom, GeometriesAdapter adapter) {
        this.monoGeom = monoGeom;
        this.adapter = adapter;
    }

    public void run() {
        removeDataFromDb();
    }

    public void removeDataFromDb() {
        try {
            monoGeom.removeFromDb();
            handler.post(returnRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
