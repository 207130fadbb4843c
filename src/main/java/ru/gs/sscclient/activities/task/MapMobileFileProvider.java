package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's file provider: shares its files (photos, attachments, logs) with other apps through
 * content URIs under the authority "&lt;package&gt;.fileprovider" (paths in res/xml/file_paths.xml).
 */
public class MapMobileFileProvider extends FileProvider {

    public static final String AUTHORITY_SUFFIX = ".fileprovider";

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }
}
