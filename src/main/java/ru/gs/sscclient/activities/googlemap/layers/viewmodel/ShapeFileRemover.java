/*
 * Runnable that empties one layer's shape-file directory for the current account and then resets
 * the given text views on the Handler's thread, so the layer shows as downloadable again. The
 * directory lies under the app's external files at shape_files/<account>/<layerId>/.
 */
package ru.gs.sscclient.activities.googlemap.layers.viewmodel;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;

public class ShapeFileRemover implements Runnable {

    int layerId;
    Handler handler = new Handler();
    Activity activity;
    private final TextView loadLayerTextView;
    private final TextView removeLayerTextView;

    public ShapeFileRemover(Activity activity,
                            final TextView loadLayerTextView,
                            final TextView removeLayerTextView,
                            int layerId) {

        this.activity = activity;
        this.layerId = layerId;
        this.loadLayerTextView = loadLayerTextView;
        this.removeLayerTextView = removeLayerTextView;
    }

    @Override
    public void run() {
        // getExternalFilesDir returns null when external storage is unavailable; in that case
        // nothing is deleted and the views stay as they are.
        File ZipFileDir = MyApp.getAppContext().getExternalFilesDir("/shape_files/" + AppAccount.get().get_Id() + "/" + layerId + "/");
        if (ZipFileDir != null) {
            // Makes sure the directory exists before it is listed; an existing directory is left
            // as it is.
            ZipFileDir.mkdirs();
            clearDir(ZipFileDir);
            actionsOnSuccessfullyRemoving();
        }
    }

    /**
     * The views belong to the UI, so the update is posted to the Handler created along with this
     * object instead of running on the thread that executes run.
     */
    private void actionsOnSuccessfullyRemoving() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadLayerTextView.setText(activity.getString(R.string.download_layer));
                removeLayerTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deletes only the direct entries of dir and ignores each delete result. A non-empty
     * subdirectory stays in place because File.delete removes only empty directories.
     */
    public static void clearDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(dir, children[i]);
                file.delete();
            }
        }
    }
}
