/*
 * Application class that starts the app's shared services and offers static helpers over app-wide
 * state. onCreate runs once per process and stores itself and the application context in static
 * fields. It then wires the REST layer's account, logger and protocol callback, and subscribes to
 * catalog-update successes to refresh tracker settings. It also sets up image loading, crash
 * reporting, notification channels and an upload-state notification, and schedules or cancels the
 * daily cache cleanup. Many static helpers read the static context or singleton, so they work only
 * after onCreate has assigned them.
 */
package ru.gs.sscclient;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.draralor.accuratetime.time.AccurateTime;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.branch.referral.Branch;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.releasenotesdownloader.ReleaseNotesActivity;
import ru.gs.rest.Logger;
import ru.gs.rest.RestLog;
import ru.gs.rest.SscRestUpdateObservable;
import ru.gs.rest.server.CustomHttpClient;
import ru.gs.rest.server.GeoportalRestServer;
import ru.gs.rest.server.ProtocolHasBeenChangedCallBack;
import ru.gs.rest.server.ServerInforamtion;
import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.activities.task.ComparisonActivity;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.arch.remote.flexible.Flexible;
import ru.gs.sscclient.arch.remote.flexible.monitoring.MonitoringModes;
import ru.gs.sscclient.autoupdatecatalogs.SscUpdateObservableImpl;
import ru.gs.sscclient.autoupdatecatalogs.Success;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.di.DaggerAppComponent;
import ru.gs.sscclient.jext.mono.GeoportalAccount;
import ru.gs.sscclient.mngrs.AppResources;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.CacheFileNameGenerator;
import ru.gs.sscclient.mymodels.TotalSizeLimitedNotOfflineDiscCache;
import ru.gs.sscclient.tracker.MapMobileTrackerManager;
import ru.gs.sscclient.ui.MainActivity;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager;
import ru.gs.sscclient.utils.CrashlyticsTree;
import ru.gs.sscclient.utils.TaskBugFixManager;
import ru.gs.sscclient.utils.logs.FileLog;
import ru.gs.sscclient.worker.CleanupCacheWorker;
import ru.gs.timelapsecameralib.ExternalLogger;

import timber.log.Timber;

/**
 * Extends DaggerApplication so the component built in applicationInjector injects fields such as
 * analyticsHelper during super.onCreate().
 */
public class MyApp extends DaggerApplication {

    /**
     * Assigned in onCreate; until then getInstance returns null and every helper that calls it
     * fails.
     */
    private static MyApp singleton;

    public static MyApp getInstance() {
        return singleton;
    }

    /**
     * Application context, assigned in onCreate in the same expression that initializes DB;
     * getVersionCode, getLastKnownLocation, getGeneralPreference and others read it.
     */
    public static Context context;

    /**
     * Filled by Dagger inside super.onCreate(), which is why onCreate can call updateUserData on
     * it later.
     */
    @Inject
    AnalyticsHelper analyticsHelper;

    /**
     * Created in onCreate and also registered with SscRestUpdateObservable; its success stream
     * drives the tracker-setting refresh. It stays null before onCreate.
     */
    private SscUpdateObservableImpl sscUpdateObservable;

    public SscUpdateObservableImpl getSscUpdateObservable() {
        return sscUpdateObservable;
    }

    /**
     * Each cleanup step reads AppAccount.get(), so the catalogs and geoportal account tied to it
     * are removed first, and only then is the account deleted and the singleton reset.
     */
    public static void logOut() {
        DB.deleteOldConstantCatalogs(AppAccount.get());
        DB.deleteOldCatalogsWithUserData(AppAccount.get().get_Id());
        GeoportalAccount.get(AppAccount.get()).removeFromDb();
        AppAccount.get().deleteAccount();
        AppAccount.resetSingleton();
    }

    public static Context getAppContext() {
        return MyApp.context;
    }

    public void makeCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call; the number is
        // appended to tel: as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On devices with no dialer app the intent resolves to nothing, and a toast is shown
        // instead of starting it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else Toast.makeText(this, MyApp.context.getString(R.string.device_cannot_make_call), Toast.LENGTH_LONG).show();
    }

    /**
     * Schedules the cache cleanup once a day. KEEP leaves an already queued request with this name
     * untouched, so calling it on every launch does not restart the period.
     */
    private void startCleanupWorkerPeriodically() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CleanupCacheWorker.class, 1, TimeUnit.DAYS)
                .addTag("CLEANUP_CACHE_WORKER")
                .build();
        WorkManager
                .getInstance()
                .enqueueUniquePeriodicWork("CLEANUP_CACHE_WORKER", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static boolean isTabletInLandScapeMode() {
        // True only when both resource booleans are true, which the resource system picks by
        // device configuration.
        return getInstance().getResources().getBoolean(R.bool.isTablet) && context.getResources().getBoolean(R.bool.isLandscape);
    }

    public static boolean isDebug() {
        // Reads the debuggable flag of the installed package, so it reflects the build rather than
        // any runtime setting.
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static final String LAST_VALIDATED_VERSION_OF_MAP_FILES = "LAST_VALIDATED_VERSION_OF_MAP_FILES";

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // DaggerApplication uses this component to inject the application and Android components.
        return DaggerAppComponent.factory().create(this);
    }

    public void cancelCleanupCacheWorker() {
        WorkManager
                .getInstance()
                .cancelAllWorkByTag("CLEANUP_CACHE_WORKER");
    }

    /**
     * Returns true whenever the stored code differs from versionCode, and stores it, so the first
     * call after an install or upgrade is true and later calls are false. Example: stored 529,
     * called with 530, gives true and stores 530; a second call with 530 gives false.
     */
    public static boolean isFirstRun(int versionCode) {

        final SharedPreferences pref = getGeneralPreference();
        int savedVersionCode = pref.getInt("first_run_versioncode", -1);
        // The -1 default for "never saved" also differs from any real version code, so a fresh
        // install takes this branch.
        if (savedVersionCode == -1 || savedVersionCode != versionCode) {
            saveVersionCode(versionCode);
            return true;
        } else {
            return false;
        }
    }

    private static void saveVersionCode(int versionCode) {
        // Stores the version together with the current time from AccurateTime, which
        // getFirstRunTime reads back; apply writes asynchronously.
        getGeneralPreference().edit().putInt("first_run_versioncode", versionCode)
                .putLong("first_run_time", AccurateTime.Companion.now().getTime()).apply();
    }

    public static long getFirstRunTime() {
        // Returns 0 when no version was ever saved.
        return getGeneralPreference().getLong("first_run_time", 0);
    }

    public static Locale getCurrentLocale() {
        // From API 24 the configuration holds a locale list, and the first entry is the primary
        // one; older releases expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           return MyApp.getInstance().getResources().getConfiguration().getLocales().get(0);
        }

        return MyApp.getInstance().getResources().getConfiguration().locale;
    }

    /**
     * Compares the stored value with the fixed currentRcVersion and returns true once per change.
     * Example: stored -1 gives true and stores 347; the next call finds 347 and returns false.
     */
    public static boolean appNeedUpdateDictionary() {

        int prevVersion = getGeneralPreference().getInt("VERSION_CODE_NEED_UPDATE_DICTIONARY", -1);
        int currentRcVersion = 347;

        Timber.d("#appNeedUpdateDictionary prevVersion = " + prevVersion + " currentRcVersion = " + currentRcVersion);

        Timber.d("#appNeedUpdateDictionary release");

        boolean extValue = false;

        if (prevVersion == -1) {
            extValue = true;
        }

        if (prevVersion != currentRcVersion) {
            extValue = true;
        }

        if (!extValue) {
            FileLog.i("MyApp#appNeedUpdateDictionary: assembly does not needs to update the dictionary");
            return false;
        }

        // Saving here makes the result one-shot, so callers must act on a true result when they
        // get it, because the next call returns false.
        getGeneralPreference().edit().putInt("VERSION_CODE_NEED_UPDATE_DICTIONARY", currentRcVersion).apply();
        FileLog.i("MyApp#appNeedUpdateDictionary: assembly needs to update the dictionary");
        return extValue;
    }

    @Override
    public void onCreate() {
        // DaggerApplication injects fields in super.onCreate(), so analyticsHelper is usable only
        // after this call.
        super.onCreate();
        // Planted first so that log calls from the following startup steps go through the
        // Crashlytics tree.
        Timber.plant(new CrashlyticsTree());
        Timber.i("onCreate Application");

        //Initialize the SDK
        AccurateTime.create().withContext(this).withCache(true).syncTime();

        // Updates the security provider through Play services; if that fails, the error is logged
        // and startup continues with the provider already on the device.
        try {
            //add older providers by installerProvider
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            FileLog.e(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            // едемся на то, что есть
            FileLog.e(e);
        }

        // The singleton and static context are set here. Every later step that uses getInstance,
        // getAppContext or the static context depends on this ordering.
        singleton = this;
        DB.initialize(context = getApplicationContext());

        ExternalLogger.Companion.setInstance(new ExternalLogger() {
            @Override
            public void log(@NonNull String message) {
                FileLog.i("Timelapse: " + message);
            }
        });

        // A null result is treated elsewhere in this method as no logged-in account; SscRestServer
        // receives the value unchecked.
        AppAccount accountForServer = AppAccount.get();

        SscRestServer.setAppAccount(accountForServer);
        CustomHttpClient.appPackageId = getPackageName();
        // getVersionCode reads the static context, so this has to follow its assignment; if the
        // lookup fails the header value is "-1".
        CustomHttpClient.apkVersionCode = getVersionCode() + "";

        // The same instance is stored in the field and handed to the REST layer, so both sides
        // observe one stream.
        SscRestUpdateObservable.setUpdateObservable(sscUpdateObservable = new SscUpdateObservableImpl(this));
        // For each successful catalog update, on an io thread: look up the account by ID, update
        // its flexible settings, parse the monitoring modes and pass the Android part to the map
        // tracker.
        sscUpdateObservable.getSuccessObservable().observeOn(Schedulers.io()).subscribe((Success success) -> {
            final ru.gs.sscclient.mymodels.AppAccount acc = AppAccount.get(success.getAccId());
            BuildersKt.runBlocking(Dispatchers.getIO(), new Function2<CoroutineScope, Continuation<? super Object>, Object>() {

                @Override
                public Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
                    try {
                        // The inner runBlocking holds this thread until updateAccount completes,
                        // so the flexible settings read next already include the update.
                        BuildersKt.runBlocking(Dispatchers.getIO(), new Function2<CoroutineScope, Continuation<? super Object>, Object>() {
                            @Override
                            public Object invoke(CoroutineScope innerScope, Continuation<? super Object> innerContinuation) {
                                return AccountFlexibleSettingManager.INSTANCE.updateAccount(
                                        new AccountFlexibleSettingManager.Account(acc.toUser(), acc.getSenderId(), acc.getGlonassId(), acc.isTrackingEnabled()),
                                        false,
                                        innerContinuation);
                            }
                        });
                        Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
                        MonitoringModes monitoringModes = AccountFlexibleSettingManager.INSTANCE.parseMonitoringModesData(flexible);

                        MapMobileTrackerManager.Companion.setSetting(
                                MyApp.context,
                                monitoringModes.getAndroid()
                        );
                    } catch (Throwable throwable) {
                        // Any failure in the update or the parsing replaces the tracker setting
                        // with an empty list instead of leaving the previous one in place.
                        throwable.printStackTrace();
                        FileLog.e(throwable);
                        MapMobileTrackerManager.Companion.setSetting(MyApp.context, Collections.emptyList());
                    }
                    return continuation;
                }

            });

        });

        // Routes REST-layer logging into FileLog with a RestLog prefix; null tags or messages
        // print as "null" through string concatenation.
        RestLog.setLogger(new Logger() {
            @Override
            public void i(@Nullable String tag, @Nullable String str) {
                FileLog.i("RestLog: " + tag + " " + str);
            }

            @Override
            public void e(@Nullable String tag, @Nullable String str) {
                FileLog.e("RestLog: " + tag + " " + str);
            }

            @Override
            public void d(@Nullable String tag, @Nullable String str) {
                FileLog.d("RestLog: " + tag + " " + str);
            }

            @Override
            public void w(@Nullable String tag, @Nullable String str) {
                FileLog.w("RestLog: " + tag + " " + str);
            }
        });

        // A missing or ghost account is not passed to the geoportal server.
        if(accountForServer != null && !accountForServer.isGhost()) {
            GeoportalRestServer.setAppAccount(accountForServer);
        }

        // When the server protocol changes, the new value is stored on the current account. With
        // no account, the change is ignored.
        ServerInforamtion.protocolHasBeenChangedCallBack = new ProtocolHasBeenChangedCallBack() {
            @Override
            public void onProtocolChanged(String http) {
                AppAccount updatedAccount = AppAccount.get();
                if (updatedAccount == null) {
                    return;
                }
                updatedAccount.setServerProtocol(http, true);
            }
        };

        // AppResources and initMapType both read the static context, so they run after it is set.
        AppResources.setContext(context);
        initMapType();
        initImageLoader();

        System.out.println("BuildConfig.BUILD_TYPE=release");

        FirebaseApp.initializeApp(context);
        // Collection is turned on explicitly, and reports left unsent by a crash in the last run
        // are sent now rather than waiting.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()) {
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }

        // init branch
        Branch.getAutoInstance(this);

        // The data update runs at startup only with an account, a pending update flag in DB and a
        // connected or connecting network.
        if(AppAccount.get()!=null && DB.isNeedUpdate() && isNetworkStateOnline()) {
            AppAccount.get().actionsIfNeedDataUpdate();
        }

        ReleaseNotesActivity.init(this, getProjectName());

        analyticsHelper.updateUserData();

        // Created once per process and reached by other code through the public static field.
        sTaskBugFixManager = new TaskBugFixManager();

        TrackerManager.init(this);

        Fresco.initialize(
                this,
                ImagePipelineConfig.newBuilder(this)
                        .setDownsampleEnabled(true)
                        .build()
        );
        // Without a global handler, RxJava passes errors that cannot be delivered to the thread's
        // uncaught exception handler, which ends the process; here they are only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                FileLog.e(throwable);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            final NotificationChannel generalNotificationChannel = new NotificationChannel(
                    GENERAL_NOTIFICATION_CHANNEL_ID,
                    getString(R.string.general_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            generalNotificationChannel.enableVibration(true);
            generalNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            final NotificationChannel uploadTasksNotificationChannel = new NotificationChannel(
                    "upload_tasks_notification_channel_id",
                    getString(R.string.uploading_changes),
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            final NotificationChannel importantNotificationChannel = new NotificationChannel(
                    IMPORTANT_NOTIFICATION_CHANNEL_ID,
                    getString(R.string.important_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            importantNotificationChannel.enableVibration(true);
            importantNotificationChannel.enableLights(true);
            importantNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            importantNotificationChannel.setLightColor(Color.RED);

            final NotificationChannel trackerNotificationChannel = new NotificationChannel(
                    TRACKER_NOTIFICATION_CHANNEL_ID,
                    getString(R.string.tracker_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
            );

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {

                // Creating a channel whose ID already exists keeps the user's settings for it, so
                // this runs safely on every launch.
                notificationManager.createNotificationChannel(generalNotificationChannel);
                notificationManager.createNotificationChannel(importantNotificationChannel);
                notificationManager.createNotificationChannel(uploadTasksNotificationChannel);
            }
        }

        // Mirrors the upload queue state in one ongoing notification for the life of the process;
        // the observer is never removed.
        UploadTasksManager.getInstance(context).getServiceRunningInfoLiveData().observeForever((UploadTaskRunningInfo uploadTaskRunningInfo) -> {

            // With no account, state changes return early and leave any notification already
            // posted untouched.
            if (AppAccount.get() == null) return;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            // Build the notification with all the required parameters.
            Intent notifyIntent = new Intent(context, MainActivity.class);

            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE exists only from API 23, so older releases get FLAG_UPDATE_CURRENT
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, "upload_tasks_notification_channel_id")
                            .setContentIntent(pendingIntent)
                            .setOngoing(true);

            // Each problem state sets its own icon and text. PLANNED_LAUNCH formats the next retry
            // time from UploadTasksManager into the message.
            switch (uploadTaskRunningInfo.getRunningState()) {

                case FAILED:
                    notificationBuilder.setSmallIcon(R.drawable.ic_attention_red);
                    notificationBuilder.setContentTitle(getString(R.string.error_occured));
                    notificationBuilder.setContentText(getString(R.string.open_queue_fix_problem));
                    break;
                case PLANNED_LAUNCH:
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
                    notificationBuilder.setContentTitle(getString(R.string.exception_bad_connection));
                    notificationBuilder.setContentText(String.format(
                                    getString(R.string.next_attempt_to_send_at),
                                    UploadTasksManager.getInstance(context).getNextDelayedWorkTime()));
                    break;
                case WAITING_CONNECTION:
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
                    notificationBuilder.setContentTitle(getString(R.string.waiting_internet_connection));
                    break;
            }

            // NOT_RUNNING and RUNNING remove the notification; every other state posts it under
            // one fixed ID, so each update replaces the previous one.
            if(uploadTaskRunningInfo.getRunningState() == UploadTaskRunningInfo.RunningState.NOT_RUNNING || uploadTaskRunningInfo.getRunningState() == UploadTaskRunningInfo.RunningState.RUNNING) {
                if (notificationManager != null) notificationManager.cancel(uploadTasksServiceStateNotificationId);
            }else if(notificationManager != null){
                notificationManager.notify(uploadTasksServiceStateNotificationId, notificationBuilder.build());
            }
        });

        // Besides logging, this call stores 530 as the seen version and records the first-run
        // time, so later isFirstRun(530) calls return false.
        FileLog.i("MyApp#onCreate: app first run time = " + MyApp.isFirstRun(530));
        FileLog.i("MyApp#onCreate: application on created kosCom 15.9 530");

        try{
            // Logs file events in a fixed directory by their numeric event codes. The observer is
            // kept in a field because a FileObserver that is garbage collected stops watching.
            fileObserver = new FileObserver("/storage/emulated/0/Android/data/ru.koscom.interaction/files/my_files") {
                @Override
                public void onEvent(int event, @Nullable String path) {
                    switch (event) {
                        case 256:
                            FileLog.i("FileObserver: CLOSE_WRITE " + path);
                            break;
                        case 4:
                            FileLog.i("FileObserver: ATTRIB (changed metadata) " + path);
                            break;
                        case 64:
                            FileLog.i("FileObserver: MOVED_FROM " + path);
                            break;
                        case 128:
                            FileLog.i("FileObserver: MOVED_TO " + path);
                            break;
                        case 8:
                            FileLog.i("FileObserver: CLOSE_WRITE " + path);
                            break;
                    }
                }
            };
            fileObserver.startWatching();
        }catch (Exception e){
            FileLog.e("FileObserver:", e);
        }


        // Only debuggable builds get StrictMode, and its penalty is a log entry, so violations
        // never crash the app.
        if (isDebug()) {

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build()
            );
        }

        // The daily cache cleanup runs only for a real, non-ghost account; otherwise any scheduled
        // cleanup is cancelled.
        if(AppAccount.get() == null || AppAccount.get().isGhost()){
            cancelCleanupCacheWorker();
        }else {
            startCleanupWorkerPeriodically();
        }
    }

    /**
     * Writes the default map type when map_selected is unset (-1) or holds 6; any other stored
     * value is kept.
     */
    private void initMapType() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        int currentPosition = preferences.getInt("map_selected", -1);

        if (currentPosition != -1 && currentPosition != 6) {
            // Используется тип отличный от -1 или 6, ничего никуда не устанавливаем
            return;
        }

        // Installing the default map
        preferences.edit()
                .putInt("map_selected", getResources().getInteger(R.integer.default_map_type_index))
                .apply();
    }

    public void startComparisionFragment(String patternPath, String imageForComparisionPath){
        Intent intent = new Intent(MyApp.this, ComparisonActivity.class);
        intent.putExtra("FORESHORTENING_MEDIA_ITEM_PATH ", patternPath);
        intent.putExtra("MEDIA_ITEM_PATH", imageForComparisionPath);
        // Started from the application context, so the activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files are loadable by the time
        // startup code needs them.
        MultiDex.install(this);
    }

    private float density;
    public float getDensity() {
        // Caches scaledDensity on first use; 0 marks "not yet read", so a zero density would be
        // read again on every call.
        if(density==0)density = getMetrics().scaledDensity;
        return density;
    }

    DisplayMetrics metrics;
    /**
     * Fills the metrics of the default display once and returns the same object afterwards, so
     * later display changes are not reflected.
     */
    public DisplayMetrics getMetrics() {
        if(metrics==null) {
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    static {
        // Runs when the class loads. If gnustl_shared fails, xmap is not attempted because the
        // exception jumps to the catch; failures are only logged.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("xmap");
        } catch (SecurityException e) {
            Timber.e(e);
        } catch (UnsatisfiedLinkError e) {
            Timber.e("library does't exist%s", e.getMessage());
        } catch (NullPointerException e) {
            Timber.e("libname is null%s", e.getMessage());
        }
    }

    public boolean isTracking = false;
    public boolean paused = false;

    /**
     * Created on the thread that constructs the application, so it posts to that thread's looper.
     */
    public Handler UpdateUiHandler = new Handler();
    public void initImageLoader() {

        // mkdir creates only the last directory level, so the parent returned by CacheFiles must
        // already exist.
        File cacheDir = new File(CacheFiles.getDirectory("/download/newsPhoto").getAbsolutePath());
        if (!cacheDir.exists())
            cacheDir.mkdir();

        // Five low-priority loader threads, one cached size per image in memory, a size-limited
        // disc cache in the directory above and a small FIFO memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPoolSize(5)
                .threadPriority(Thread.MIN_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new TotalSizeLimitedNotOfflineDiscCache(cacheDir, new CacheFileNameGenerator(), 1048576))

                .memoryCache(new FIFOLimitedMemoryCache(2))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
    }


    // current location
    private Location currentLocation;
    /**
     * Needs both fine and coarse location permission; without either one it returns null without
     * querying providers.
     */
    public static Location getLastKnownLocation() {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission
                (context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission
                        (context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Each provider may have no stored fix and return null; the checks below pick
            // whichever exists.
            Location locationGps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationNet = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if( null==locationGps && null==locationNet ) {
                return null;
            }
            if( null==locationGps ) {
                return locationNet;
            }
            if( null==locationNet ) {
                return locationGps;
            }

            // the more recent fix wins, GPS on a tie
            if( locationNet.getTime() > locationGps.getTime() ) {
                return locationNet;
            }
            else {
                return locationGps;
            }
        }
        return null;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * A zero in either stored coordinate is read as "never saved", so the method returns null in
     * that case.
     */
    public static LatLng getMapCameraPositionFromPreferences() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext());
        LatLng position = new LatLng(pref.getFloat("map_camera_latitude", 0), pref.getFloat("map_camera_longitude", 0));

        if((position.latitude == 0) || (position.longitude == 0))
            return null;
        else
            return position;
    }
    public static float getMapCameraZoom() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext());
        // Defaults to zoom 10 when nothing was saved.
        return pref.getFloat("map_camera_zoom", 10);
    }

    /**
     * Stores the whole camera position as floats, so latitude and longitude lose double precision.
     */
    public static void saveMapCameraTarget(GoogleMap map) {
        PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit()
                .putFloat("map_camera_latitude", (float) map.getCameraPosition().target.latitude)
                .putFloat("map_camera_longitude", (float) map.getCameraPosition().target.longitude)
                .putFloat("map_camera_tilt", map.getCameraPosition().tilt)
                .putFloat("map_camera_zoom", map.getCameraPosition().zoom)
                .putFloat("map_camera_bearing", map.getCameraPosition().bearing).apply();
    }

    // from settings
    public boolean needPutStamp() {
        // Reads the setting from the current account, so a logged-in account is required.
        return AppAccount.get().isNeedStampDate();
    }

    public static SharedPreferences getGeneralPreference(){
        // Same default preferences file as getDefaultPreferences and the map camera keys.
        return PreferenceManager.getDefaultSharedPreferences(getAppContext());
    }

    public Integer shrinkSizeBitmapRate() {
        // The setting is stored as a string; a value that is not a number makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(getGeneralPreference()
                .getString("key_shrink_size_bitmap_in_px",
                        getAppContext().getString(R.string.pref_shrink_size_rate_default)));
    }

    public Integer shrinkQualityBitmapRate() {
        return Integer.parseInt(getGeneralPreference()
                .getString("key_shrink_quality_bitmap",
                        getAppContext().getString(R.string.pref_shrink_quality_rate_default)));
    }

    public String getVideoQuality() {
        // Returns the stored string itself, "0" when unset.
        return getGeneralPreference().getString(getResources().getString(R.string.pref_key_video_quality), "0");
    }

    public boolean isNetworkStateOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Uses the active network only; "connecting" counts as online.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    public static String getVersionName() {
        // Returns null if the package lookup fails.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Returns -1 if the lookup or any other step fails.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.d("Exception while fetching version name");
            FileLog.e(e);
        } catch (Exception e) {
            FileLog.e(e);
        }

        return versionCode;
    }

    public String getProjectName() {
        return MyApp.PROJECT_NAME_ON_FORGE_MAPMOBILE_GS_ANDROID;
    }

    /**
     * Assigned in onCreate; null before.
     */
    public static TaskBugFixManager sTaskBugFixManager = null;

    private FileObserver fileObserver;

    public boolean isGpsExists() {
        PackageManager packageManager = getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * A non-null key for map-informer invites means invites are supported.
     */
    public boolean doesServerSupportInvites() {
        return AppAccount.get().getMapInformerTypeForInvitesKey() != null;
    }

    public static int getLastVersionOfValidatedMapFiles() {
        // 0 means no map-file version has been validated yet.
        return getGeneralPreference().getInt(LAST_VALIDATED_VERSION_OF_MAP_FILES, 0);
    }

    public static void setLastVersionOfValidatedMapFiles(int versionCode) {
        // Uses commit, so the value is on disk when the method returns, unlike the apply calls
        // elsewhere.
        getGeneralPreference().edit().putInt(LAST_VALIDATED_VERSION_OF_MAP_FILES, versionCode).commit();
    }

    public static final String PROJECT_NAME_ON_FORGE_MAPMOBILE_GS_ANDROID = "mapmobile-gs-android";
    public static final String PROJECT_NAME_ON_FORGE_MAPINFORMER_GS_ANDROID = "mapinformer-android";

    public SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static final String TRACKER_NOTIFICATION_CHANNEL_ID = "tracker_notifications_channel_id";
    public static final String GENERAL_NOTIFICATION_CHANNEL_ID = "general_notifications_channel_id";
    public static final String IMPORTANT_NOTIFICATION_CHANNEL_ID = "important_notifications_channel_id";
    /**
     * A fixed ID shared by notify and cancel in the upload-state observer.
     */
    private static final int uploadTasksServiceStateNotificationId = 332114523;

    public static SharedPreferences getCatalogPrefs(){
        // Separate private preference files, apart from the default preferences.
        return getInstance().getSharedPreferences("catalog_prefs", MODE_PRIVATE);
    }

    public static SharedPreferences getDiagnosticPrefs(){
        return getInstance().getSharedPreferences("diagnostic_sms_prefs", MODE_PRIVATE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only logs the trim level; no caches are released here.
        FileLog.i("MyApp#onTrimMemory level = "+level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        FileLog.i("MyApp#onLowMemory");
    }

    public static String USER_IDS_FOR_DATA_UPDATE = "user_ids_fro_data_update";
}
