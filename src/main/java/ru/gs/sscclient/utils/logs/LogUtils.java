/*
 * Hands the app's log files to another app that the user picks. It locates the files through
 * FileLog, turns them into URIs with MapMobileFileProvider and starts a chooser. shareLogs sends
 * the rotated .old file, when present, ahead of the current one; shareLog sends only the current
 * file.
 */
package ru.gs.sscclient.utils.logs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import ru.gs.sscclient.activities.task.MapMobileFileProvider;

/**
 * Sends the log files written by {@link FileLog} through the system share sheet.
 */
public class LogUtils {

    private LogUtils() {
    }

    /** Shares the current log file and the previous one, when it exists. */
    public static void shareLogs(Context context) {
        File current = FileLog.getLogFile();
        // Without a current file nothing is shared, even when an .old file exists.
        if (current == null || !current.exists()) {
            FileLog.w("LogUtils#shareLogs: no log file");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        File old = new File(current.getParentFile(), FileLog.LOG_FILE + ".old");
        if (old.exists()) {
            uris.add(MapMobileFileProvider.getUri(context, old));
        }
        uris.add(MapMobileFileProvider.getUri(context, current));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(context, intent);
    }

    /** Shares the current log file only. */
    public static void shareLog(Context context) {
        File current = FileLog.getLogFile();
        if (current == null || !current.exists()) {
            FileLog.w("LogUtils#shareLog: no log file");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, MapMobileFileProvider.getUri(context, current));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // The read grant lets the receiving app open the shared URIs. NEW_TASK is needed because
        // the context need not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser with its default heading.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
