/*
 * Compares the first page of the assigned-to-me task list with the highest task id seen so far,
 * which is kept in default shared preferences. Each check counts the ids above the stored one,
 * stores the new highest id, logs the outcome to the process-wide Journal and, through
 * notifyNewTasks, posts a notification. The first check only seeds the stored id and posts
 * nothing.
 */
package ru.gs.sscclient.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.multi.lazy.LazyShortNewsExtList;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.MainActivity;
import ru.gs.sscclient.ui.tasks.TaskDataType;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * One check for new tasks assigned to the user: reads the first page of that list from the server
 * and, when it holds tasks newer than the last seen one, shows a notification.
 * Every check is written to the {@link Journal}.
 */
public class TaskInspector {

    /**
     * Package-private, so other classes in this package can read or reset the stored id. The
     * default 0 means no check has stored an id yet.
     */
    static final String LAST_SEEN_TASK_ID = "task_inspector_last_seen_id";
    /**
     * A fixed id, so each new notification replaces the previous one instead of adding another.
     */
    private static final int NOTIFICATION_ID = 7420;

    /** The last checks and their outcome, newest last, for the settings screen. */
    public static class Journal {
        private static final int MAX_LINES = 50;
        /**
         * Static and kept only in memory, so every caller shares one journal and it empties when
         * the process ends.
         */
        private static final LinkedList<String> lines = new LinkedList<>();

        /**
         * add and getJournal both synchronize on the Journal class, so trimming never interleaves
         * with reading. The timestamp uses the device locale and default time zone.
         */
        public static synchronized void add(String line) {
            String stamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
            lines.add(stamp + " " + line);
            while (lines.size() > MAX_LINES) lines.removeFirst();
        }

        public static synchronized String getJournal() {
            if (lines.isEmpty()) return "—";
            StringBuilder sb = new StringBuilder();
            for (String line : lines) sb.append(line).append('\n');
            return sb.toString();
        }
    }

    private TaskInspector() {
    }

    /** Returns how many new tasks were found; -1 when the check failed. */
    public static int inspect(Context context) {
        // Without an account nothing is downloaded and the stored id stays unchanged.
        if (AppAccount.get() == null) {
            Journal.add("no account");
            return -1;
        }
        try {
            LazyShortNewsExtList list = new LazyShortNewsExtList(TaskDataType.ASSIGNED_TO_ME);
            // Only one page is fetched, so tasks beyond it are not counted.
            list.getNextNews();
            List<ShortNewsExt> items = list.getLastDownloadedItems();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int lastSeen = prefs.getInt(LAST_SEEN_TASK_ID, 0);
            int newest = lastSeen;
            int count = 0;
            // Each id is compared with the id stored before this check, not with the running
            // maximum. For example, with 100 stored and ids 98, 101 and 103, count is 2 and 103 is
            // stored.
            for (ShortNewsExt item : items) {
                if (item.getNewsId() > lastSeen) count++;
                newest = Math.max(newest, item.getNewsId());
            }
            // Stored even when nothing is new. newest starts at lastSeen, so the stored id never
            // goes down.
            prefs.edit().putInt(LAST_SEEN_TASK_ID, newest).apply();
            Journal.add("checked " + items.size() + ", new " + count);
            // A stored 0 means a first check: its tasks are counted but not notified, so an
            // existing backlog does not show as new.
            if (count > 0 && lastSeen != 0) notifyNewTasks(context, count);
            return count;
        } catch (Exception e) {
            FileLog.e("TaskInspector", e);
            Journal.add("error: " + e);
            return -1;
        }
    }

    private static void notifyNewTasks(Context context, int count) {
        // Brings an existing MainActivity to the top instead of stacking a new one.
        Intent intent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyApp.GENERAL_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(context.getString(R.string.assigned_for_me))
                .setContentText(String.valueOf(count))
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.notify(NOTIFICATION_ID, builder.build());
    }
}
