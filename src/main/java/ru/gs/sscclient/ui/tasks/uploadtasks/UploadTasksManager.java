/*
 * Keeps one app-wide manager that ties the upload works stored in the database for the current
 * account to the foreground upload service. It starts and binds that service and takes updates
 * back through broadcasts and a Messenger. It exposes the queue, the overall running state,
 * per-task progress and a retry countdown as LiveData. A FAILED work holds every other work back
 * as BLOCKED until it is retried or cancelled. Blocked works are retried by a countdown whose
 * delay doubles with each attempt, or at once when a mobile or Wi-Fi connection appears. Database
 * access runs on taskScheduler's background executor, while toasts and service calls are posted to
 * the main thread.
 */
package ru.gs.sscclient.ui.tasks.uploadtasks;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;


import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.domain.internal.DefaultScheduler;
import ru.gs.sscclient.domain.internal.Scheduler;
import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo;
import ru.gs.sscclient.jext.multi.UploadTasksInfoList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.service.UploadTaskWorkData;
import ru.gs.sscclient.service.UploadTasksService;
import ru.gs.sscclient.ui.tasks.TaskDataType;
import ru.gs.sscclient.utils.ExtensionsKt;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Built only through initialize() under sLock; each constructed instance registers its own set of
 * broadcast receivers on the application context and starts a background pass that restores the
 * saved queue.
 */
public class UploadTasksManager {
    private static final String TAG = "UploadTasksManager";
    /**
     * Guards the two static instance fields, the lazily built messenger and connection, and the
     * mErrors read in getErrorBy.
     */
    private static final Object sLock = new Object();

    private final Context appContext;
    /**
     * initialize() sets both instance fields to the same object, and getInstance() returns the
     * delegated one first; stopWorking() clears both.
     */
    private static UploadTasksManager sDefaultInstance;
    private static UploadTasksManager sDelegatedInstance;
    /**
     * Shared by every background job; when it is null, each of those jobs returns without doing
     * anything.
     */
    private static AppAccount sAccount;

    /**
     * Holds the latest data for a single work; it is fed by service broadcasts, Messenger
     * messages, uploadEnqueue, onSuccess and the cancel paths.
     */
    private final MutableLiveData<UploadTaskWorkData> mCurrentUploadingTask;
    private final MediatorLiveData<UploadTaskRunningInfo.RunningState> mServiceStateLiveData;
    /**
     * Lists the works in every state except CANCELLED and SUCCEEDED, reloaded from the database
     * whenever mStateHasBeenChanged emits.
     */
    private final MediatorLiveData<List<UploadTaskWorkInfo>> mQueueLiveData;
    private final Scheduler taskScheduler;
    /**
     * The current retry countdown; startTimer replaces it, and a reconnect or tryAgain cancels it.
     */
    private UploadTaskCountDownTimer timer;
    private final MutableLiveData<String> mRemainingSecondsLiveData;
    /**
     * Upload errors reported by the service, keyed by work; lookups depend on the key's equals and
     * hashCode.
     */
    private final HashMap<UploadTaskWorkInfo, Throwable> mErrors;
    private final SimpleDateFormat hoursMinutesFormat;

    /**
     * Both are held softly and rebuilt on demand by getLazyMessenger and getLazyConnection after
     * being cleared.
     */
    private SoftReference<Messenger> messenger;
    private SoftReference<ServiceConnection> connection;
    /**
     * Set only by the connection callbacks; uploadEnqueue binds again only while this is false.
     */
    private boolean bound;

    /**
     * Counts the retry countdowns that have finished since the last success; getIntervalDelay uses
     * it to choose the next delay.
     */
    public long tryingCount = 0;
    /**
     * Acts only as a trigger: the queue source ignores the emitted state and reloads the full list
     * from the database.
     */
    private final MutableLiveData<UploadTaskWorkInfo.State> mStateHasBeenChanged;

    private UploadTasksManager(@NonNull Context appContext) {
        this.appContext = appContext;
        this.taskScheduler = DefaultScheduler.INSTANCE;
        this.mErrors = new HashMap<>();
        this.hoursMinutesFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.mCurrentUploadingTask = new MutableLiveData<>();
        this.mServiceStateLiveData = new MediatorLiveData<>();
        this.mQueueLiveData = new MediatorLiveData<>();
        this.mStateHasBeenChanged = new MutableLiveData<>();
        // Starts at "00:00" so observers show a zero countdown before the first tick.
        this.mRemainingSecondsLiveData = new MutableLiveData<>("00:00");

        // The account is read once here; getInstance reads it again if stopWorking has cleared it.
        sAccount = AppAccount.get();
        // When a mobile or Wi-Fi network is active and there are no FAILED works, this cancels the
        // countdown and enqueues the first BLOCKED work right away. If any FAILED work exists, it
        // does nothing.
        BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // The network is read before the action is checked; a null result means there is
                // no active network, and nothing is retried.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

                    if (networkInfo != null &&
                            (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                                    networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                        // The database queries run on the scheduler rather than on the main thread
                        // that delivers the broadcast.
                        taskScheduler.execute(() -> {
                            if (sAccount == null) {
                                return;
                            }
                            List<? extends UploadTaskWorkInfo> failedUploads = DB.TASKS_UPLOAD_WORKS
                                    .getEntriesAllBy(sAccount.get_Id(),
                                            new UploadTaskWorkInfo.State[]{UploadTaskWorkInfo.State.FAILED});
                            if (failedUploads.isEmpty()) {
                                UploadTaskWorkInfo firstBlocked = DB.TASKS_UPLOAD_WORKS.getFirsBlockedUploadWork(sAccount.get_Id());
                                if (firstBlocked != null) {
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    uploadEnqueue(firstBlocked.getTaskId(), firstBlocked.isDraft());
                                }
                            }
                        });
                    }
                }
            }
        };
        appContext.registerReceiver(connectivityChangeReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Forwards running-state broadcasts to setRunningState, which may also start the retry
        // countdown; onReceive runs on the main thread, so setValue is allowed there.
        BroadcastReceiver serviceStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if ("ru.koscom.interaction.service.UploadTasksService.RUNNING_INFO_CHANGED".equals(intent.getAction())
                        && intent.getSerializableExtra("RUNNING_INFO") instanceof UploadTaskRunningInfo.RunningState) {
                    UploadTaskRunningInfo.RunningState runningInfo =
                            (UploadTaskRunningInfo.RunningState) intent.getSerializableExtra("RUNNING_INFO");
                    setRunningState(runningInfo);
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(appContext, serviceStateReceiver,
                new IntentFilter("ru.koscom.interaction.service.UploadTasksService.RUNNING_INFO_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Progress broadcasts from the service update the current work's data.
        BroadcastReceiver uploadDataChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if ("ru.koscom.interaction.service.UploadTasksService.UPLOAD_PROGRESS_CHANGED"
                        .equals(intent.getAction())
                        && intent.getSerializableExtra("PROGRESS_WORK_INFO") instanceof UploadTaskWorkData) {
                    UploadTaskWorkData uploadWorkInfo =
                            (UploadTaskWorkData) intent.getSerializableExtra("PROGRESS_WORK_INFO");
                    setCurrentTaskUploadData(uploadWorkInfo);
                }
            }
        };

        ContextCompat.registerReceiver(appContext, uploadDataChangedReceiver,
                new IntentFilter("ru.koscom.interaction.service.UploadTasksService.UPLOAD_PROGRESS_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // A result message equal to the localized "completed with errors" string means a failure,
        // and its error is kept for getErrorBy. Any other message is treated as a success whose
        // work goes to onSuccess.
        BroadcastReceiver uploadFinishedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if ("ru.koscom.interaction.service.UploadTasksService.UPLOAD_FINISHED"
                        .equals(intent.getAction())) {
                    String message = intent.getStringExtra("RESULT_MESSAGE");
                    // The match works only if the service sends exactly this string resource,
                    // resolved in the same locale.
                    if (message.equals(appContext.getString(R.string.tasks_loading_complete_with_errors))) {
                        if (intent.getSerializableExtra("ERROR_EXTRA") instanceof UploadTaskWorkError) {
                            UploadTaskWorkError error =
                                    (UploadTaskWorkError) intent.getSerializableExtra("ERROR_EXTRA");
                            putErrorToMap(error);
                        }
                    } else {
                        if (intent.getSerializableExtra("SUCCESS_EXTRA") instanceof UploadTaskWorkInfo) {
                            UploadTaskWorkInfo successUploadWorkInfo =
                                    (UploadTaskWorkInfo) intent.getSerializableExtra("SUCCESS_EXTRA");
                            onSuccess(successUploadWorkInfo);
                        }
                    }
                }
            }
        };

        ContextCompat.registerReceiver(appContext, uploadFinishedReceiver,
                new IntentFilter("ru.koscom.interaction.service.UploadTasksService.UPLOAD_FINISHED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Each state-change broadcast triggers a queue reload through mStateHasBeenChanged.
        BroadcastReceiver uploadStateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals("ru.koscom.interaction.service.UploadTasksService.UPLOAD_STATE_CHANGED")
                        && intent.getSerializableExtra("IS_RUNNING") instanceof UploadTaskWorkInfo.State) {
                    UploadTaskWorkInfo.State state = (UploadTaskWorkInfo.State) intent.getSerializableExtra("IS_RUNNING");
                    setState(state);
                }
            }
        };
        ContextCompat.registerReceiver(appContext, uploadStateChangeReceiver,
                new IntentFilter("ru.koscom.interaction.service.UploadTasksService.UPLOAD_STATE_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Restores the queue at startup on the background executor. It loads the unfinished works,
        // corrects any left RUNNING, publishes the list and resumes the first unfinished work.
        taskScheduler.execute(() -> {
            if (sAccount == null) {
                return;
            }
            UploadTasksInfoList tasksInfoList = new UploadTasksInfoList(sAccount.get_Id());
            tasksInfoList.fillAllExcept(UploadTaskWorkInfo.State.CANCELLED, UploadTaskWorkInfo.State.SUCCEEDED);
            List<UploadTaskWorkInfo> tasks = tasksInfoList.getItems();
            // This flag is computed before the loop changes any state. For example, [RUNNING,
            // BLOCKED] makes the RUNNING work BLOCKED, while [RUNNING, ENQUEUED] makes it
            // ENQUEUED.
            boolean areThereBlockedWorkers = tasks.stream()
                    .anyMatch(workInfo -> workInfo.getState() == UploadTaskWorkInfo.State.BLOCKED);
            if (tasks.isEmpty()) {
                // No pending works left, so finished and cancelled entries are cleared
                DB.TASKS_UPLOAD_WORKS.deleteBy(sAccount.get_Id(), UploadTaskWorkInfo.State.SUCCEEDED,
                        UploadTaskWorkInfo.State.CANCELLED);
            }
            for (UploadTaskWorkInfo workInfo : tasks) {
                if (workInfo.getState() == UploadTaskWorkInfo.State.FAILED) {
                    // blocked or waiting will be as is
                    mServiceStateLiveData.postValue(UploadTaskRunningInfo.RunningState.FAILED);
                } else if (workInfo.getState() == UploadTaskWorkInfo.State.RUNNING) {
                    // that's not correct -- supposed the app exit with the running state. Now setting it to BLOCKED or ENQUEUED
                    if (areThereBlockedWorkers) {
                        workInfo.setState(UploadTaskWorkInfo.State.BLOCKED);
                    } else {
                        workInfo.setState(UploadTaskWorkInfo.State.ENQUEUED);
                    }
                    workInfo.saveToDb();
                }
            }
            // The list is posted after the loop changes its items in place, so observers see the
            // corrected states.
            mQueueLiveData.postValue(tasks);
            UploadTaskWorkInfo uploadWorkInfo = DB.TASKS_UPLOAD_WORKS.getFirstNotFinishedWork(sAccount.get_Id());
            // uploadEnqueue then decides whether this work is BLOCKED or ENQUEUED and starts the
            // service.
            if (uploadWorkInfo != null) uploadEnqueue(uploadWorkInfo.getTaskId(), uploadWorkInfo.isDraft());
        });

        // Each state change schedules a background reload of the unfinished works; postValue is
        // used because the reload runs off the main thread.
        mQueueLiveData.addSource(mStateHasBeenChanged, state -> taskScheduler.execute(() -> {
            if (sAccount == null) {
                return;
            }
            UploadTasksInfoList tasksInfoList = new UploadTasksInfoList(sAccount.get_Id());
            tasksInfoList.fillAllExcept(UploadTaskWorkInfo.State.CANCELLED, UploadTaskWorkInfo.State.SUCCEEDED);
            mQueueLiveData.postValue(tasksInfoList.getItems());
        }));
    }

    @NonNull
    public LiveData<List<UploadTaskWorkInfo>> getQueueLiveData() {
        return mQueueLiveData;
    }

    @NonNull
    public LiveData<String> getRemainingSecondsBeforeLaunchLiveData() {
        return mRemainingSecondsLiveData;
    }

    /**
     * If a draft doesn't really exist, then it will be supplemented from a presented task
     * (here is the presented task is {@link EditableTask#getPresentedTaskId()}.)
     */
    @NonNull
    public LiveData<UploadTaskWorkData> getTaskUploadDataLiveDataBy(EditableTask task) {
        // The result follows mCurrentUploadingTask only while it is observed and once that source
        // has a value. A draft is matched on get_Id and a non-draft on getTaskId. When the current
        // work belongs to another task, the work is read from the database instead.
        MediatorLiveData<UploadTaskWorkData> result = new MediatorLiveData<>();
        result.addSource(mCurrentUploadingTask, new Observer<UploadTaskWorkData>() {
            @Override
            public void onChanged(UploadTaskWorkData uploadTaskWorkData) {
                if (uploadTaskWorkData.getTaskWorkInfo().isDraft()) {
                    // we know about the draft
                    if (uploadTaskWorkData.getTaskWorkInfo().getTaskId() == task.get_Id()) {
                        result.setValue(uploadTaskWorkData);
                    } else {
                        executeFromBd();
                    }
                } else {
                    if (uploadTaskWorkData.getTaskWorkInfo().getTaskId() == task.getTaskId()) {
                        result.setValue(uploadTaskWorkData);
                    } else {
                        executeFromBd();
                    }
                }
            }

            // Looks up the work by the presented task id, treating a taskId of 0 as a draft, and
            // posts it with progress 0; when no work is found, the result keeps its previous
            // value.
            void executeFromBd() {
                taskScheduler.execute(() -> {
                    if (sAccount == null) {
                        return;
                    }
                    UploadTaskWorkInfo draftUploadInfo = DB.TASKS_UPLOAD_WORKS
                            .getUploadWorkById(AppAccount.get().get_Id(),
                                    task.getPresentedTaskId(), task.getTaskId() == 0);
                    // supplementing draft workers
                    if (draftUploadInfo != null) {
                        result.postValue(new UploadTaskWorkData(0, draftUploadInfo));
                    }
                });
            }
        });
        return result;
    }

    @NonNull
    public LiveData<UploadTaskRunningInfo> getServiceRunningInfoLiveData() {
        // Each running state is paired with the uploads count read from preferences at the moment
        // of mapping.
        return ExtensionsKt.dedupedMappedLiveDataFor(mServiceStateLiveData, running ->
                new UploadTaskRunningInfo(getUploadsCount(), running));
    }

    private int getUploadsCount() {
        // The value is written by invalidateCountOfWorks, and it is 0 when nothing has been
        // written yet.
        return MyApp.getGeneralPreference().getInt("UPLOADS_COUNT ", 0);
    }

    @NonNull
    public Throwable getErrorBy(UploadTaskWorkInfo workInfo) {
        synchronized (sLock) {
            Throwable error = mErrors.get(workInfo);
            if (error != null) return error;
            return new Throwable(appContext.getString(R.string.unknown_exception));
        }
    }

    private void setCurrentTaskUploadData(UploadTaskWorkData workData) {
        // postValue lets this be called from any thread; when several posts come before the main
        // thread runs, only the last one is delivered.
        mCurrentUploadingTask.postValue(workData);
    }

    private void setWaitingInternetConnection() {
        // setValue must run on the main thread; this is reached only from setRunningState, which
        // is called from a receiver.
        mServiceStateLiveData.setValue(UploadTaskRunningInfo.RunningState.WAITING_CONNECTION);
    }

    private void setState(UploadTaskWorkInfo.State state) {
        mStateHasBeenChanged.postValue(state);
    }

    private void setRunningState(UploadTaskRunningInfo.RunningState state) {
        // PLANNED_LAUNCH restarts the countdown and WAITING_CONNECTION is set ahead of time; in
        // every case the state is then published below.
        if (state.equals(UploadTaskRunningInfo.RunningState.PLANNED_LAUNCH)) {
            startTimer();
        } else if (state.equals(UploadTaskRunningInfo.RunningState.WAITING_CONNECTION)) {
            setWaitingInternetConnection();
        }
        mServiceStateLiveData.setValue(state);
    }

    private void putErrorToMap(UploadTaskWorkError error) {
        mErrors.put(error.getWorkInfo(), error.getError());
    }

    /**
     * The delay doubles with each finished attempt: 0 gives 1 min, 1 gives 2, 2 gives 4, 3 gives
     * 8, 4 gives 16, and any other value gives 32 min.
     */
    private long getIntervalDelay() {
        if (tryingCount == 0) return TimeUnit.MINUTES.toMillis(1);
        if (tryingCount == 1) return TimeUnit.MINUTES.toMillis(2);
        if (tryingCount == 2) return TimeUnit.MINUTES.toMillis(4);
        if (tryingCount == 3) return TimeUnit.MINUTES.toMillis(8);
        if (tryingCount == 4) return TimeUnit.MINUTES.toMillis(16);
        return TimeUnit.MINUTES.toMillis(32);
    }

    /**
     * Runs on the background executor. It reports NOT_RUNNING when no unfinished uploads are
     * counted, publishes the finished work with progress 0, drops its stored error, and resets
     * tryingCount so the next countdown lasts 1 min.
     */
    private void onSuccess(final UploadTaskWorkInfo successUploadWorkInfo) {
        taskScheduler.execute(() -> {
            if (sAccount == null) {
                return;
            }
            if (getUploadsCount() == 0) {
                mServiceStateLiveData.postValue(UploadTaskRunningInfo.RunningState.NOT_RUNNING);
            } else {
                // Posting the current value again notifies observers, so the mapped running info
                // can pick up a changed uploads count.
                mServiceStateLiveData.postValue(mServiceStateLiveData.getValue());
            }
            mCurrentUploadingTask.postValue(new UploadTaskWorkData(0,
                    successUploadWorkInfo));
            mErrors.remove(successUploadWorkInfo);
            tryingCount = 0;
        });
    }

    private void invalidateCountOfWorks(@NonNull AppAccount account) {
        // Runs a database query, so it must be called off the main thread. apply() updates the
        // in-memory preferences at once, so getUploadsCount right after this sees the new number.
        int worksSize = DB.TASKS_UPLOAD_WORKS.getNotFinishedWorks(account.get_Id()).size();
        MyApp.getGeneralPreference().edit()
                .putInt("UPLOADS_COUNT ", worksSize)
                .apply();
    }

    /**
     * Replaces any running countdown. The delay comes from tryingCount, and each 1000 ms tick
     * publishes the remaining text. When the countdown ends it increments tryingCount and enqueues
     * the first BLOCKED work. For example, after two finished countdowns, tryingCount 2 gives a
     * 4-minute wait.
     */
    private void startTimer() {
        if (sAccount == null) {
            return;
        } else if (timer != null) {
            timer.cancel();
        }
        timer = new UploadTaskCountDownTimer(getIntervalDelay(), 1000, () -> {
            tryingCount++;
            taskScheduler.execute(() -> {
                // A local copy is taken so a later null from stopWorking cannot affect the code
                // that follows the check.
                AppAccount account = sAccount;
                if (account == null) {
                    return;
                }
                UploadTaskWorkInfo firsBlockedUploadWork = DB.TASKS_UPLOAD_WORKS.getFirsBlockedUploadWork(account.get_Id());
                if (firsBlockedUploadWork != null) {
                    uploadEnqueue(firsBlockedUploadWork.getTaskId(), firsBlockedUploadWork.isDraft());
                }
            });
        }, seconds -> {
            mRemainingSecondsLiveData.setValue(seconds);
            return true;
        });
        timer.start();
    }

    /**
     * After this, background jobs find sAccount null and do nothing, and the next getInstance call
     * builds a new manager. The service is stopped from the main thread.
     */
    public void stopWorking() {
        sDefaultInstance = null;
        sDelegatedInstance = null;
        sAccount = null;
        taskScheduler.postToMainThread(() -> appContext.stopService(new Intent(appContext, UploadTasksService.class)));
    }

    /**
     * Adds the current delay to the current time and formats it as HH:mm in the default locale;
     * for example, at 14:58 with tryingCount 1 the result is 15:00.
     */
    public String getNextDelayedWorkTime() {
        long currentTime = System.currentTimeMillis();
        long delay = getIntervalDelay(); // millis
        long time = currentTime + delay;
        return hoursMinutesFormat.format(new Date(time));
    }

    /**
     * Makes database calls, so it must run off the main thread. Any task without a work gets a new
     * ENQUEUED work that is saved at once; the presented id is used, and a taskId of 0 marks a
     * draft.
     */
    private List<UploadTaskWorkInfo> mapTaskToWorks(@NonNull List<EditableTask> drafts) {
        if (sAccount == null) {
            return CollectionsKt.emptyList();
        }
        return CollectionsKt.map(drafts, task -> {
            UploadTaskWorkInfo uploadWorkInfo = DB.TASKS_UPLOAD_WORKS.getUploadWorkById(
                    sAccount.get_Id(),
                    task.getPresentedTaskId(),
                    task.getTaskId() == 0);
            if (uploadWorkInfo == null) {
                uploadWorkInfo = new UploadTaskWorkInfo(task.getPresentedTaskId(),
                        task.getTaskId() == 0, UploadTaskWorkInfo.State.ENQUEUED);
                uploadWorkInfo.saveToDb();
            }
            return uploadWorkInfo;
        });
    }

    /**
     * Only the first work is passed to uploadEnqueue, and the others stay as mapTaskToWorks saved
     * them. An empty list shows a toast on the main thread.
     */
    private void uploadEnqueue(@NonNull List<UploadTaskWorkInfo> drafts) {
        if (!drafts.isEmpty()) {
            UploadTaskWorkInfo uploadTaskWorkData = drafts.get(0);
            uploadEnqueue(uploadTaskWorkData.getTaskId(), uploadTaskWorkData.isDraft());
        } else {
            taskScheduler.postToMainThread(() ->
                    Toast.makeText(appContext,
                            appContext.getString(R.string.data_does_not_exist),
                            Toast.LENGTH_LONG).show());
        }
    }

    /**
     * The database work runs on the caller's thread; the presented id is used, and a taskId of 0
     * marks a draft.
     */
    public void uploadEnqueue(@NonNull EditableTask task) {
        uploadEnqueue(task.getPresentedTaskId(), task.getTaskId() == 0);
    }

    /**
     * Creates or updates the stored work for one task, sets its final BLOCKED or ENQUEUED state,
     * saves it, and refreshes the queue, the count and the current data. It then starts the
     * foreground service and binds to it if not yet bound.
     */
    public void uploadEnqueue(long taskId, boolean isDraft) {
        if (sAccount == null) {
            return;
        }
        long accountId = sAccount.get_Id();
        UploadTaskWorkInfo workInfo =
                DB.TASKS_UPLOAD_WORKS.getUploadWorkById(accountId, taskId, isDraft);
        // This is computed before the branch below changes the state, so it reflects the state the
        // work was stored with.
        boolean resuming = workInfo != null
                && (workInfo.getState() == UploadTaskWorkInfo.State.FAILED
                || workInfo.getState() == UploadTaskWorkInfo.State.BLOCKED);
        if (workInfo == null) {
            workInfo = new UploadTaskWorkInfo(taskId, isDraft, UploadTaskWorkInfo.State.ENQUEUED);
        } else {
            FileLog.i(TAG + ": upload async task: " + taskId +
                    " called on " + Thread.currentThread().getName());
            if (workInfo.getState() == UploadTaskWorkInfo.State.FAILED) {
                workInfo.setState(UploadTaskWorkInfo.State.ENQUEUED);
                workInfo.saveToDb();
                new UploadTasksInfoList(accountId).queueWhichBlocked(); // if it was failed
            } else if (workInfo.getState() == UploadTaskWorkInfo.State.SUCCEEDED ||
                    workInfo.getState() == UploadTaskWorkInfo.State.CANCELLED) {
                // A finished or cancelled work has its old row removed and gets a new ENQUEUED
                // record.
                DB.TASKS_UPLOAD_WORKS.deleteBy(accountId, workInfo.getTaskId());
                workInfo = new UploadTaskWorkInfo(taskId, isDraft, UploadTaskWorkInfo.State.ENQUEUED);
            } else if (workInfo.getState() != UploadTaskWorkInfo.State.BLOCKED) {
                workInfo.setState(UploadTaskWorkInfo.State.ENQUEUED);
            }
        }
        // Final state rule: a work that was FAILED or BLOCKED waits as BLOCKED only while a FAILED
        // entry exists; any other work waits as BLOCKED if any FAILED or BLOCKED entry exists for
        // the account. Otherwise it is ENQUEUED. This rule overrides the branch above.
        UploadTaskWorkInfo.State[] blocker = resuming
                ? new UploadTaskWorkInfo.State[]{UploadTaskWorkInfo.State.FAILED}
                : new UploadTaskWorkInfo.State[]{
                UploadTaskWorkInfo.State.FAILED, UploadTaskWorkInfo.State.BLOCKED
        };
        // The work being resumed was already saved as ENQUEUED, so its own row does not count.
        // Resuming the only FAILED work gives ENQUEUED, but a new work arriving while any BLOCKED
        // work exists becomes BLOCKED.
        List<? extends UploadTaskWorkInfo> works = DB.TASKS_UPLOAD_WORKS
                .getEntriesAllBy(accountId, blocker);
        if (!works.isEmpty()) {
            workInfo.setState(UploadTaskWorkInfo.State.BLOCKED);
        } else {
            workInfo.setState(UploadTaskWorkInfo.State.ENQUEUED);
        }
        workInfo.saveToDb();
        // Triggers the queue reload, then stores the new unfinished count before the progress-0
        // data is published.
        setState(workInfo.getState());
        invalidateCountOfWorks(sAccount);
        setCurrentTaskUploadData(new UploadTaskWorkData(0, workInfo));
        UploadTaskWorkInfo finalWorkInfo = workInfo;
        FileLog.i(TAG + ": Start service for " + finalWorkInfo.getTaskId());
        // startForegroundService creates the service, while the bind uses no flags and so only
        // attaches to it; both calls are made on the main thread.
        taskScheduler.postToMainThread(() -> {
            Intent intent = UploadTasksService.getIntent(appContext);
            ContextCompat.startForegroundService(appContext, intent);
            if (!bound) {
                appContext.bindService(intent, getLazyConnection(), 0);
            }
        });
    }

    /**
     * Builds or reuses works for all filled drafts, then enqueues the first one.
     */
    public void uploadAllDrafts() {
        taskScheduler.execute(() -> {
            List<EditableTask> tasks = DB.TASKS.getFilledDrafts();
            uploadEnqueue(mapTaskToWorks(tasks));
        });
    }

    /**
     * Builds or reuses works for the given task type's updates, then enqueues the first one.
     */
    public void uploadAllTasks(TaskDataType taskDataType) {
        taskScheduler.execute(() -> {
            List<EditableTask> tasks = DB.TASKS.getUpdates(taskDataType);
            uploadEnqueue(mapTaskToWorks(tasks));
        });
    }

    /**
     * Cancels the countdown before the account check, then re-enqueues the first FAILED or BLOCKED
     * work; tryingCount is not reset here.
     */
    public void tryAgain() {
        taskScheduler.execute(() -> {
            if (timer != null) {
                timer.cancel();
            }
            if (sAccount == null) {
                return;
            }
            UploadTaskWorkInfo failedUploadWork = DB.TASKS_UPLOAD_WORKS
                    .getFirstFailedOrBlockedUploadWork(sAccount.get_Id());
            if (failedUploadWork != null) {
                uploadEnqueue(failedUploadWork.getTaskId(), failedUploadWork.isDraft());
            }
        });
    }

    /**
     * Does nothing when the task has no stored work.
     */
    public void cancelByTask(@NonNull EditableTask task) {
        taskScheduler.execute(() -> {
            if (sAccount == null) {
                return;
            }
            long accountId = sAccount.get_Id();
            UploadTaskWorkInfo uploadWork = DB.TASKS_UPLOAD_WORKS
                    .getUploadWorkById(accountId,
                            task.getPresentedTaskId(), task.getTaskId() == 0);
            if (uploadWork != null) {
                cancelByWorkInfo(uploadWork);
            }
        });
    }

    /**
     * Each ENQUEUED, BLOCKED or FAILED entry the query returns is cancelled through
     * cancelByWorkInfo, which schedules its own background job for each entry.
     */
    public void cancelAllDrafts() {
        taskScheduler.execute(() -> {
            if (sAccount == null) {
                return;
            }
            List<? extends UploadTaskWorkInfo> workInfos = DB.TASKS_UPLOAD_WORKS
                    .getEntriesAllBy(sAccount.get_Id(), true,
                            new UploadTaskWorkInfo.State[]{
                                    UploadTaskWorkInfo.State.ENQUEUED,
                                    UploadTaskWorkInfo.State.BLOCKED,
                                    UploadTaskWorkInfo.State.FAILED});
            for (UploadTaskWorkInfo workInfo : workInfos) {
                cancelByWorkInfo(workInfo);
            }
        });
    }

    /**
     * The RUNNING check uses the state of the passed object, not a fresh database read. Cancelling
     * a FAILED work also enqueues the first BLOCKED one. The queue, the count, the running state
     * and the current data are refreshed afterwards.
     */
    public void cancelByWorkInfo(@NonNull UploadTaskWorkInfo workInfo) {
        taskScheduler.execute(() -> {
            if (sAccount == null) {
                return;
            }
            long accountId = sAccount.get_Id();
            if (workInfo.getState() == UploadTaskWorkInfo.State.RUNNING) return;
            // Cancelling the failed entry releases the queue, so the first blocked work is queued
            // after this one is marked CANCELLED.
            boolean wasFailed = workInfo.getState() == UploadTaskWorkInfo.State.FAILED;
            workInfo.setState(UploadTaskWorkInfo.State.CANCELLED);
            workInfo.saveToDb();
            if (wasFailed) {
                UploadTaskWorkInfo taskWorkInfo =
                        DB.TASKS_UPLOAD_WORKS.getFirsBlockedUploadWork(accountId);
                if (taskWorkInfo != null) {
                    uploadEnqueue(taskWorkInfo.getTaskId(), taskWorkInfo.isDraft());
                }
            }
            setState(workInfo.getState());
            invalidateCountOfWorks(sAccount);
            // NOT_RUNNING is reported only when nothing unfinished is counted and the service is
            // not RUNNING; otherwise the current value is posted again so observers refresh.
            if (getUploadsCount() == 0 &&
                    mServiceStateLiveData.getValue() != UploadTaskRunningInfo.RunningState.RUNNING) {
                mServiceStateLiveData.postValue(UploadTaskRunningInfo.RunningState.NOT_RUNNING);
            } else {
                mServiceStateLiveData.postValue(mServiceStateLiveData.getValue());
            }
            mCurrentUploadingTask.postValue(new UploadTaskWorkData(0, workInfo));
        });
    }

    @NonNull
    public static UploadTasksManager getInstance(@NonNull Context context) {
        synchronized (sLock) {
            UploadTasksManager instance = getInstance();
            if (instance == null) {
                final Context appContext = context.getApplicationContext();
                initialize(appContext);
                instance = getInstance(appContext);
            }
            if (sAccount == null) {
                sAccount = AppAccount.get();
            }

            return instance;
        }
    }

    @Nullable
    private static UploadTasksManager getInstance() {
        synchronized (sLock) {
            if (sDelegatedInstance != null) {
                return sDelegatedInstance;
            } else {
                return sDefaultInstance;
            }
        }
    }

    /**
     * It throws only when both fields are already set. Since it sets them together, any call after
     * a successful initialization throws.
     */
    private static void initialize(@NonNull Context context) {
        synchronized (sLock) {
            if (sDelegatedInstance != null && sDefaultInstance != null) {
                throw new IllegalStateException("UploadTasksManager is already initialized.");
            }
            if (sDelegatedInstance == null) {
                final Context appContext = context.getApplicationContext();
                if (sDefaultInstance == null) {
                    // Must be in controlled scope to define sDefaultInstance.
                    sDefaultInstance = new UploadTasksManager(appContext);
                }
                sDelegatedInstance = sDefaultInstance;
            }
        }
    }

    /**
     * Reuses the softly held messenger while it is still there, otherwise builds a new one, and
     * wraps the result in a new soft reference each time.
     */
    private Messenger getLazyMessenger() {
        synchronized (sLock) {
            Messenger messenger;
            if (this.messenger == null) {
                messenger = getMessenger();
            } else {
                messenger = this.messenger.get();
                if (messenger == null) {
                    messenger = getMessenger();
                }
            }
            this.messenger = new SoftReference<>(messenger);
            return messenger;
        }
    }

    private Messenger getMessenger() {
        // Each messenger wraps a new handler bound to the looper of the calling thread.
        return new Messenger(new UploadTasksHandler(this));
    }

    /**
     * Returns the cached connection, or builds a new one and caches it softly when there is none
     * or it has been cleared.
     */
    private ServiceConnection getLazyConnection() {
        synchronized (sLock) {
            ServiceConnection connection;
            if (this.connection == null) {
                connection = getConnection();
                this.connection = new SoftReference<>(connection);
            } else {
                connection = this.connection.get();
                if (connection == null) {
                    connection = getConnection();
                    this.connection = new SoftReference<>(connection);
                }
            }
            return connection;
        }
    }

    private ServiceConnection getConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // bound is set before the registration message is sent, so later uploadEnqueue
                // calls skip binding even if the send fails.
                bound = true;
                Message msg = Message.obtain();
                // registers this client's messenger at the service
                msg.what = 3;
                msg.replyTo = getLazyMessenger();
                try {
                    new Messenger(service).send(msg);
                } catch (RemoteException e) {
                    FileLog.e(TAG, e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                bound = false;
            }
        };
    }

    /**
     * Holds the manager weakly, so pending messages do not keep it in memory. Only message code
     * 1324 is handled here, and it carries progress data.
     */
    private static class UploadTasksHandler extends Handler {

        private final WeakReference<UploadTasksManager> uploadTasksManager;

        public UploadTasksHandler(UploadTasksManager uploadTasksManager) {
            this.uploadTasksManager = new WeakReference<>(uploadTasksManager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1324:
                    Bundle bundle = msg.getData();
                    // The class loader is set so the Bundle can rebuild the serializable progress
                    // class when it is read.
                    bundle.setClassLoader(UploadTaskWorkData.class.getClassLoader());
                    UploadTaskWorkData uploadWorkInfos =
                            (UploadTaskWorkData) bundle.getSerializable("PROGRESS_WORK_INFO");
                    if (uploadWorkInfos != null) {
                        uploadTasksManager.get().setCurrentTaskUploadData(uploadWorkInfos);
                    }
                    break;
                default:
                    // Any other message code goes to the default Handler behavior.
                    super.handleMessage(msg);
            }
        }
    }
}
