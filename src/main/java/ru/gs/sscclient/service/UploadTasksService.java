/*
 * Every start puts the service in the foreground at once and queues one pass over the queue on a
 * single background thread. A pass first resumes blocked entries, then repeatedly takes the first
 * unfinished entry and uploads it. State, progress and results go out as broadcasts limited to
 * this package, and progress also goes to one bound client. When the device is offline or an
 * upload fails, the remaining enqueued entries are marked blocked and the pass ends.
 */
package ru.gs.sscclient.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo;
import ru.gs.sscclient.jext.multi.UploadTasksInfoList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskWorkError;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Uploads the queued task changes and drafts one at a time, in a foreground service.
 * The queue lives in DB.TASKS_UPLOAD_WORKS; UploadTasksManager fills it and listens to this
 * service's broadcasts (state, progress, finish) and, once bound, to its progress messages.
 * After a failed upload the rest of the queue is blocked and the manager plans a new launch.
 */
public class UploadTasksService extends Service {

    private static final String TAG = "UploadTasksService";
    /**
     * Each action name is this prefix plus its own name; receivers match them through these
     * constants.
     */
    private static final String PREFIX = "ru.koscom.interaction.service.UploadTasksService.";
    public static final String RUNNING_INFO_CHANGED = PREFIX + "RUNNING_INFO_CHANGED";
    public static final String UPLOAD_PROGRESS_CHANGED = PREFIX + "UPLOAD_PROGRESS_CHANGED";
    public static final String UPLOAD_FINISHED = PREFIX + "UPLOAD_FINISHED";
    public static final String UPLOAD_STATE_CHANGED = PREFIX + "UPLOAD_STATE_CHANGED";

    /** Message from a client: remember its messenger for progress replies. */
    public static final int MSG_REGISTER_CLIENT = 3;
    /** Message to a client: progress, "PROGRESS_WORK_INFO" in its data. */
    public static final int MSG_PROGRESS = 1324;

    /**
     * Differs from the id TaskInspector uses, so the foreground notification and the new-task
     * notification do not replace each other.
     */
    private static final int NOTIFICATION_ID = 7410;

    /**
     * One thread, so passes run in start order and never upload at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one client is kept: a later registration replaces the earlier one, and a failed send
     * clears it.
     */
    @Nullable
    private Messenger client;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REGISTER_CLIENT) {
                client = msg.replyTo;
            } else {
                super.handleMessage(msg);
            }
        }
    });

    public static Intent getIntent(Context context) {
        return new Intent(context, UploadTasksService.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to get this messenger and send MSG_REGISTER_CLIENT with their own messenger
        // in replyTo, after which they receive MSG_PROGRESS.
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start, before the pass is queued. The same notification id keeps it to a
        // single notification.
        startInForeground();
        // Each start is one pass over the queue, run one after another on the single thread, so a
        // start that comes while a pass is ending is not lost.
        executor.execute(() -> uploadQueue(startId));
        // The service is not restarted after the system stops it; the entries stay in the database
        // until the next start.
        return START_NOT_STICKY;
    }

    private void startInForeground() {
        Intent notifyIntent = new Intent(this, ru.gs.sscclient.ui.MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "upload_tasks_notification_channel_id")
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(R.string.uploading_changes))
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    /** Takes the first unfinished queue entry again and again until none is left or one fails. */
    private void uploadQueue(int startId) {
        AppAccount account = AppAccount.get();
        try {
            if (account == null) return;
            // A start resumes the works blocked behind a wait (no failed work holds the queue).
            new UploadTasksInfoList(account.get_Id()).queueWhichBlocked();
            sendRunningInfo(UploadTaskRunningInfo.RunningState.RUNNING);
            while (true) {
                UploadTaskWorkInfo workInfo = DB.TASKS_UPLOAD_WORKS.getFirstNotFinishedWork(account.get_Id());
                // The pass ends when nothing is left or the first unfinished entry is blocked.
                if (workInfo == null || workInfo.getState() == UploadTaskWorkInfo.State.BLOCKED) break;
                // Connectivity is checked before each entry, not only once per pass.
                if (!MyApp.getInstance().isNetworkStateOnline()) {
                    // Offline the queue waits blocked, not failed: UploadTasksManager starts it
                    // again when the connection comes back.
                    blockQueue(account.get_Id());
                    sendRunningInfo(UploadTaskRunningInfo.RunningState.WAITING_CONNECTION);
                    return;
                }
                // The next state depends on connectivity right after the failure: online gives
                // PLANNED_LAUNCH, offline gives WAITING_CONNECTION.
                if (!upload(workInfo)) {
                    blockQueue(account.get_Id());
                    sendRunningInfo(MyApp.getInstance().isNetworkStateOnline()
                            ? UploadTaskRunningInfo.RunningState.PLANNED_LAUNCH
                            : UploadTaskRunningInfo.RunningState.WAITING_CONNECTION);
                    return;
                }
            }
            // Only a drained queue reaches here. The other exits get their count from blockQueue,
            // and an unexpected exception leaves the count as it was.
            updateUploadsCount(account.get_Id());
            sendRunningInfo(UploadTaskRunningInfo.RunningState.NOT_RUNNING);
        } catch (Exception e) {
            // An unexpected error reports FAILED without blocking the other entries.
            FileLog.e(TAG + " queue", e);
            sendRunningInfo(UploadTaskRunningInfo.RunningState.FAILED);
        } finally {
            // stopSelfResult is true only for the latest start id, and only then is the
            // notification removed.
            mainHandler.post(() -> {
                // A later start's pass is still to run while the service keeps going.
                if (stopSelfResult(startId)) stopForeground(true);
            });
        }
    }

    /** Uploads one queue entry; true when it succeeded. */
    private boolean upload(UploadTaskWorkInfo workInfo) {
        // Saved as RUNNING before any work, so the database and the listeners see the entry in
        // progress, starting at 0.
        workInfo.setState(UploadTaskWorkInfo.State.RUNNING);
        workInfo.saveToDb();
        sendState(workInfo.getState());
        sendProgress(new UploadTaskWorkData(0, workInfo));
        try {
            // A draft is identified by the first constructor argument and a server task by the
            // second; the other argument is 0.
            EditableTask task = workInfo.isDraft()
                    ? new EditableTask(workInfo.getTaskId(), 0)
                    : new EditableTask(0, (int) workInfo.getTaskId());
            task.loadGeneralData(false);
            task.loadMediaInfoData(false);
            // Each progress callback sends the rounded percentage, so 42.6 becomes 43.
            task.uploadData((count, numCount, percentage) ->
                    sendProgress(new UploadTaskWorkData(Math.round(percentage), workInfo)));
            workInfo.setState(UploadTaskWorkInfo.State.SUCCEEDED);
            workInfo.saveToDb();
            sendState(workInfo.getState());
            sendProgress(new UploadTaskWorkData(100, workInfo));
            Intent finished = new Intent(UPLOAD_FINISHED);
            finished.putExtra("RESULT_MESSAGE", getString(R.string.tasks_loading_complete));
            // The success broadcast carries the entry itself. The failure broadcast carries an
            // UploadTaskWorkError instead, and a failure sends no 100 progress.
            finished.putExtra("SUCCESS_EXTRA", workInfo);
            sendLocal(finished);
            return true;
        } catch (Exception e) {
            FileLog.e(TAG + " upload " + workInfo, e);
            // Any exception from loading or uploading marks the entry FAILED, and the pass then
            // blocks the rest of the queue.
            workInfo.setState(UploadTaskWorkInfo.State.FAILED);
            workInfo.saveToDb();
            sendState(workInfo.getState());
            Intent finished = new Intent(UPLOAD_FINISHED);
            finished.putExtra("RESULT_MESSAGE", getString(R.string.tasks_loading_complete_with_errors));
            finished.putExtra("ERROR_EXTRA", new UploadTaskWorkError(workInfo, e));
            sendLocal(finished);
            return false;
        }
    }

    /**
     * Only ENQUEUED entries become BLOCKED; running, failed and other entries keep their state.
     */
    private void blockQueue(long accountId) {
        for (UploadTaskWorkInfo other : DB.TASKS_UPLOAD_WORKS.getNotFinishedWorks(accountId)) {
            if (other.getState() == UploadTaskWorkInfo.State.ENQUEUED) {
                other.setState(UploadTaskWorkInfo.State.BLOCKED);
                other.saveToDb();
            }
        }
        updateUploadsCount(accountId);
    }

    /**
     * Stores how many entries getNotFinishedWorks returns. The key ends with a space, so a reader
     * must use exactly the same string.
     */
    private void updateUploadsCount(long accountId) {
        MyApp.getGeneralPreference().edit()
                .putInt("UPLOADS_COUNT ", DB.TASKS_UPLOAD_WORKS.getNotFinishedWorks(accountId).size())
                .apply();
    }

    private void sendRunningInfo(UploadTaskRunningInfo.RunningState state) {
        Intent intent = new Intent(RUNNING_INFO_CHANGED);
        intent.putExtra("RUNNING_INFO", state);
        sendLocal(intent);
    }

    /**
     * Receivers read the State from the extra named IS_RUNNING.
     */
    private void sendState(UploadTaskWorkInfo.State state) {
        Intent intent = new Intent(UPLOAD_STATE_CHANGED);
        intent.putExtra("IS_RUNNING", state);
        sendLocal(intent);
    }

    private void sendProgress(UploadTaskWorkData data) {
        // Each progress goes out twice: as a broadcast and, when a client is registered, as a
        // message carrying the same data in a Bundle.
        Intent intent = new Intent(UPLOAD_PROGRESS_CHANGED);
        intent.putExtra("PROGRESS_WORK_INFO", data);
        sendLocal(intent);
        // Copied to a local, so the null check and the send use the same messenger.
        Messenger target = client;
        if (target != null) {
            Message msg = Message.obtain(null, MSG_PROGRESS);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PROGRESS_WORK_INFO", data);
            msg.setData(bundle);
            try {
                target.send(msg);
            } catch (RemoteException e) {
                // A RemoteException means the client is gone. It is dropped until a client
                // registers again.
                client = null;
            }
        }
    }

    /** The receivers are registered as not exported, so the broadcast names this package. */
    private void sendLocal(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
