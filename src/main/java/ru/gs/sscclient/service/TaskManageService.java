/*
 * Each start reads its list type and flags from the intent on the main thread, then runs the work
 * on one background thread, so starts are handled one at a time in arrival order. The work first
 * queues uploads through UploadTasksManager and then drops obsolete cached tasks. It ends by
 * broadcasting UploadTasksService.UPLOAD_FINISHED, the signal the list reloads on. stopSelf with
 * the start id keeps the service alive while a later start is still pending.
 */
package ru.gs.sscclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.gs.sscclient.R;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.tasks.TaskDataType;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Task list maintenance started from the task list: queues the changed tasks of a list for upload
 * (SEND_UPDATES_KEY), leaves drafts to the upload queue (SEND_DRAFTS_KEY, queued by the caller),
 * and drops stale cached tasks so the list reloads them (SYNC_KEY). When done it tells the list to
 * reload.
 */
public class TaskManageService extends Service {

    public static final String TASK_DATA_TYPE_KEY = "TASK_DATA_TYPE_KEY";
    public static final String SEND_UPDATES_KEY = "SEND_UPDATES_KEY";
    public static final String SEND_DRAFTS_KEY = "SEND_DRAFTS_KEY";
    public static final String SYNC_KEY = "SYNC_KEY";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or unknown name, falls back to ALL_TASKS.
        final TaskDataType type = parseType(intent == null ? null : intent.getStringExtra(TASK_DATA_TYPE_KEY));
        final boolean sendUpdates = intent != null && intent.getBooleanExtra(SEND_UPDATES_KEY, false);
        final boolean sync = intent != null && intent.getBooleanExtra(SYNC_KEY, false);
        executor.execute(() -> {
            try {
                AppAccount account = AppAccount.get();
                // Without an account both steps are skipped, but the finished broadcast is still
                // sent.
                if (account != null) {
                    if (sendUpdates) UploadTasksManager.getInstance(getApplicationContext()).uploadAllTasks(type);
                    if (sync) DB.TASKS.deleteObsolete(account.get_Id());
                }
                Intent done = new Intent(UploadTasksService.UPLOAD_FINISHED);
                done.putExtra("RESULT_MESSAGE", getString(R.string.tasks_loading_complete));
                done.setPackage(getPackageName());
                sendBroadcast(done);
            } catch (Exception e) {
                // An exception in either step skips the finished broadcast and is only logged.
                FileLog.e("TaskManageService", e);
            } finally {
                // Stops the service only if no later start has come in since this one.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * valueOf needs the exact enum constant name, so a differently cased name also falls back to
     * ALL_TASKS.
     */
    private static TaskDataType parseType(@Nullable String name) {
        if (name == null) return TaskDataType.ALL_TASKS;
        try {
            return TaskDataType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return TaskDataType.ALL_TASKS;
        }
    }

    @Override
    public void onDestroy() {
        // Work already queued still runs; nothing new is accepted.
        executor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
