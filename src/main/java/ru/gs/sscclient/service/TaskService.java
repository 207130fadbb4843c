/*
 * The check runnable runs on the main looper and hands TaskInspector.inspect to a background
 * thread. It then posts itself again after the current interval and pushes the restart alarm to
 * twice that interval. While the service lives, the alarm is always moved ahead before it fires.
 * If the ticks stop, the alarm fires within two intervals, and the resulting start posts a check
 * at once.
 */
package ru.gs.sscclient.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background check for new tasks (settings: "notification" and the check intervals). While it
 * runs it checks every "notify_interval_active" minutes; an alarm restarts it if the system stops
 * it. {@link #alarmClear} removes that alarm.
 */
public class TaskService extends Service {

    private static final String INTERVAL_ACTIVE = "notify_interval_active";
    private static final int DEFAULT_INTERVAL_MINUTES = 15;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            executor.execute(() -> TaskInspector.inspect(TaskService.this));
            // Read again on every tick, so a changed setting applies from the next check.
            long interval = intervalMillis(TaskService.this);
            handler.postDelayed(this, interval);
            // Setting an alarm with the same PendingIntent replaces the earlier one. With 15
            // minutes, the next check is due in 15 minutes and the alarm in 30.
            scheduleRestart(TaskService.this, interval * 2);
        }
    };

    static long intervalMillis(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int minutes;
        try {
            // The preference is stored as a string; text that is not a number gives 15 minutes.
            minutes = Integer.parseInt(prefs.getString(INTERVAL_ACTIVE, String.valueOf(DEFAULT_INTERVAL_MINUTES)));
        } catch (NumberFormatException e) {
            minutes = DEFAULT_INTERVAL_MINUTES;
        }
        // Values below 1 become 1 minute, so "0" gives 60000 ms. The long multiplier keeps large
        // minute counts from overflowing.
        return Math.max(1, minutes) * 60_000L;
    }

    /**
     * The request code and intent are the same each time, so alarmClear cancels the alarm that
     * scheduleRestart set.
     */
    private static PendingIntent restartIntent(Context context) {
        return PendingIntent.getService(context, 0, new Intent(context, TaskService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void scheduleRestart(Context context, long delay) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, restartIntent(context));
        }
    }

    /** Removes the restart alarm, so a stopped service stays stopped. */
    public static void alarmClear(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) alarmManager.cancel(restartIntent(context));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated starts, including alarm restarts, from running two chains
        // of checks; the new chain checks at once.
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        // Removing the alarm here keeps a service stopped through stopService from being started
        // again.
        alarmClear(this);
        executor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
