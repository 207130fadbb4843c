/*
 * Resolves the app-named folder under the shared pictures directory and creates it on first use.
 */
package ru.gs.sscclient.utils;

import android.os.Environment;

import java.io.File;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * The public pictures folder that task media are saved to ("save to gallery").
 */
public class MapMobileAlbumUtils {

    private MapMobileAlbumUtils() {
    }

    /** The album folder, named after the app, created when missing. */
    public static File getAlbumStorageDir() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), MyApp.context.getString(R.string.app_name));
        // A failed mkdirs is only logged. The folder is still returned, so a caller writing into
        // it meets the error at that point.
        if (!file.exists() && !file.mkdirs()) {
            FileLog.e("MapMobileAlbumUtils: Directory not created " + file.getAbsolutePath());
        }
        return file;
    }
}
