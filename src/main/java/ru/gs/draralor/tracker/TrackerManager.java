/*
 * Static entry point of a location tracker library: it keeps the Context handed to init, starts,
 * binds and stops TrackerService, and writes locations, gauges and logs through DbManager's DAOs.
 * Collection settings are stored per sender and also as common settings; every getter resolves a
 * value in three steps: the sender's own value, then the common value, then a default. Each setter
 * persists its value and, when the change can affect the running service, fires a
 * BroadcastsManager event so the service reloads it. The sender in use is kept in PrefsManager and
 * must have base settings saved by setBaseSettings before startTracker or startPointsSending
 * accept it. The binder interactor set by the nested ServiceConnection is the only path to the
 * sleep-state calls, and init must run before any method that reaches getContext().
 */
package ru.gs.draralor.tracker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.List;

import ru.draralor.automapgslibrary.AutomapGS;
import ru.gs.draralor.tracker.core.DefaultSettings;
import ru.gs.draralor.tracker.core.LocationSender;
import ru.gs.draralor.tracker.core.NotificationPanel;
import ru.gs.draralor.tracker.core.PrefsManager;
import ru.gs.draralor.tracker.core.TrackerBindingInterActor;
import ru.gs.draralor.tracker.core.TrackerService;
import ru.gs.draralor.tracker.core.enums.FusedPriority;
import ru.gs.draralor.tracker.core.enums.LmProviderType;
import ru.gs.draralor.tracker.core.enums.LocationsProviderType;
import ru.gs.draralor.tracker.core.enums.ServiceInterActionResult;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatus;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusManager;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType;
import ru.gs.draralor.tracker.core.receivers.BroadcastsManager;
import ru.gs.draralor.tracker.db.DbDataTransformer;
import ru.gs.draralor.tracker.db.DbManager;
import ru.gs.draralor.tracker.db.entity.CommonSettings;
import ru.gs.draralor.tracker.db.entity.SenderSettings;
import ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation;
import ru.gs.draralor.tracker.db.entity.TrackerLocalLocation;
import ru.gs.draralor.tracker.db.entity.TrackerLog;
import ru.gs.draralor.tracker.db.entity.TrackerPlace;
import ru.gs.draralor.tracker.db.entity.helperClasses.LocationCollectionSettings;

/**
 * Every field and method here is static, so one context, one service binding and one set of
 * callbacks serve the whole process.
 */
public class TrackerManager {

    /**
     * Fixed id for every notification posted by sendNotification, so each new one replaces the
     * previous one instead of stacking up.
     */
    private final static int MONITORING_ERROR_NOTIFICATION_ID = 1000;
    /**
     * Tag used for the Logcat copy that saveLogForSender writes on every call.
     */
    private static String TAG = "TrackerManager ";

    /**
     * Null until init runs; isServiceRunning and isNetworkStateOnline throw IllegalStateException
     * while it is null, and every other call that goes through getContext() depends on it being
     * set.
     */
    private static Context sContext;
    /**
     * Non-null only between onServiceConnected and the moment the connection is lost, the binding
     * dies or stopTracker unbinds; the sleep-state methods report NOT_CONNECTED whenever it is
     * null.
     */
    private static TrackerBindingInterActor trackerBindingInterActor;
    /**
     * Activity opened when the user taps a notification from sendNotification; when null the
     * notification gets no content intent and a tap does nothing beyond dismissing it.
     */
    private static Class activityForNotificationClickClass;
    private static TrackerManagerMockLocationCallback trackerManagerMockLocationCallback;
    private static TrackerManagerPermissionsCallback trackerManagerPermissionsCallback;
    private static TrackerManagerLocationChangedCallback trackerManagerLocationChangedCallback;
    private static TrackerManagerServiceConnectionCallback trackerManagerServiceConnectionCallback;
    private static TrackerManagerProvidersStatusTypeCallback trackerManagerProvidersStatusTypeCallback;

    /**
     * One shared connection object, created lazily by getServiceConnection, so that stopTracker
     * hands unbindService the same instance that bindService received.
     */
    private static TrackerServiceConnection serviceConnection;

    /**
     * Receives the binder callbacks for TrackerService and mirrors the connection state into the
     * static trackerBindingInterActor field.
     */
    private static class TrackerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the binder comes from TrackerService's LocalBinder; a binder of any
            // other type would raise ClassCastException here.
            trackerBindingInterActor =  ((TrackerService.LocalBinder)iBinder).getInterActor();
            Log.d("ServiceConnection","onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called by Android when the service process is lost unexpectedly; clearing the field
            // makes the sleep-state methods answer NOT_CONNECTED instead of calling a stale
            // interactor.
            trackerBindingInterActor = null;
            Log.d("ServiceConnection","onServiceDisconnected");
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // A dead binding will not reconnect by itself, so the interactor is dropped just as on
            // a lost connection.
            trackerBindingInterActor = null;
            Log.d("ServiceConnection","onBindingDied");
        }
    }

    /**
     * Must run before any other method that needs the context, and ideally early in the process,
     * because the notification channel it creates is the one sendNotification posts into.
     */
    public static void init(Context context) {
        sContext = context;
        initNotificationChannel(context);
    }

    /**
     * setCurrentSender throws IllegalStateException when the sender has no base settings, so in
     * that case the sender is never started and the current sender stays unchanged.
     */
    public static void startPointsSending(String senderId) {
        setCurrentSender(senderId);
        LocationSender.startSender();
    }

    /**
     * Same as startPointsSending, but the listener is passed on so the caller learns when
     * LocationSender finishes its run.
     */
    public static void startPointsSendingWithCallback(LocationSender.LoadFinishListener loadFinishListener, String senderId) {
        setCurrentSender(senderId);
        LocationSender.startSenderWithCallBack(loadFinishListener);
    }

    /**
     * Marks the tracker as wanted and starts it only when it is not already running; the flag is
     * written even if the service is up, so a later check of the flag reflects this request.
     */
    public static void startTracker(String senderId) {
        setCurrentSender(senderId);
        PrefsManager.setTrackerInWork(true);
        // If the service is already running, nothing is started or bound here, so
        // trackerBindingInterActor keeps whatever an earlier bind produced.
        if (!isServiceRunning()) {
            // startService keeps the service alive independently of the binding; bindService with
            // BIND_AUTO_CREATE then supplies the interactor through TrackerServiceConnection once
            // the connection is established, which happens asynchronously, so the sleep-state
            // methods can still report NOT_CONNECTED right after this call.
            getContext().startService(new Intent(getContext(), TrackerService.class));
            getContext().bindService(new Intent(getContext(), TrackerService.class), getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Lazily creates the single connection instance so repeated binds and the unbind in
     * stopTracker all use one object.
     */
    private static ServiceConnection getServiceConnection() {
        if(serviceConnection == null) {
            serviceConnection = new TrackerServiceConnection();
        }
        return serviceConnection;
    }

    public static void setTrackerManagerPermissionsCallback(TrackerManagerPermissionsCallback trackerManagerPermissionsCallback) {
        TrackerManager.trackerManagerPermissionsCallback = trackerManagerPermissionsCallback;
    }

    /**
     * @return true если трекер был стартован впервые, иначе false */
    public static boolean startTrackerFirstTime(String senderId) {
        // The current sender is switched before the test, so it changes even when this returns
        // false. The test looks only at whether the "tracker_in_work" key exists in the default
        // preferences, not at its value: once any value has been stored under it, this starts
        // nothing and returns false, until clearAllPrefs removes the key again.
        setCurrentSender(senderId);
        if (!PrefsManager.getDefaultPreferences().contains("tracker_in_work")) {
            PrefsManager.setTrackerInWork(true);
            // Unlike startTracker, there is no isServiceRunning check here; the decision rests
            // only on the preference key.
            getContext().startService(new Intent(getContext(), TrackerService.class));
            getContext().bindService(new Intent(getContext(), TrackerService.class), getServiceConnection(), Context.BIND_AUTO_CREATE);
            return true;
        }
        return false;
    }

    /**
     * The flag is set to false first, so the stored state says "stopped" even when the service was
     * not running and nothing else happens.
     */
    public static void stopTracker() {
        PrefsManager.setTrackerInWork(false);
        if (isServiceRunning()) {
            // Unbinding is attempted only when a connection object was ever created, because only
            // this object can have been passed to bindService by this class.
            if(serviceConnection != null) {
                getContext().unbindService(serviceConnection);
                // Android does not call onServiceDisconnected for a voluntary unbind, so the
                // interactor is cleared by hand to stop the sleep-state methods from using it.
                trackerBindingInterActor = null;
            }
            // stopService is still needed after unbinding, because the service was also started
            // with startService and would otherwise keep running.
            getContext().stopService(new Intent(getContext(), TrackerService.class));
        }
    }

    /**
     * A location that fails the mock-location check is dropped entirely; in that case
     * isAllowedToUseTrackerService has already stopped the tracker and posted a notification.
     */
    public static void saveLocation(Location newLocation, String senderId) {
        if (isAllowedToUseTrackerService(newLocation)) {
            // The global table is what doesUnsentDataExist counts and clearGlobalData empties, so
            // a row here is pending data for the sender.
            DbManager.getDbInstance().globalLocationDao()
                    .save(new TrackerGlobalLocation(newLocation, senderId));
            // The local copy is kept apart from the pending data: clearGlobalData leaves it alone,
            // and getLocalLocation and getAllLocalLocation read it back.
            DbManager.getDbInstance().localLocationDao()
                    .save(new TrackerLocalLocation(newLocation, senderId));
            // A gauge record carrying the point's metadata is also stored, so one accepted
            // location results in three rows plus one broadcast.
            DbManager.getDbInstance().gaugeDataDao().save(
                    DbDataTransformer.createGaugeWithPointMetadata(getContext(), newLocation, senderId));
            BroadcastsManager.sendPointJustSaved();
        }
    }

    /**
     * Stores an arbitrary gauge built by the caller; no mock-location or sender-settings check is
     * applied here.
     */
    public  static void saveGauge(AutomapGS.Gauge.Builder gauge, String senderId) {
        DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeData(gauge, senderId));
    }

    /**
     * Records the user's signed-out state as a gauge; saveUserSignIn stores the same kind of
     * record with true.
     */
    public static void saveUserLogOut(String senderId) {
        DbManager.getDbInstance().gaugeDataDao().save(
                DbDataTransformer.createGaugeWithUserState(false, senderId));
    }

    public static void saveUserSignIn(String senderId) {
        DbManager.getDbInstance().gaugeDataDao().save(
                DbDataTransformer.createGaugeWithUserState(true, senderId));
    }

    /**
     * The log line goes to the current sender, which may differ from senderId, because
     * saveLogForSender always tags with getCurrentSenderId().
     */
    public static void saveMonitoringState(boolean newMonitoringState, String senderId) {
        TrackerManager.saveLogForSender("onChangeMonitoringState() " + newMonitoringState);
        DbManager.getDbInstance().gaugeDataDao().save(
                DbDataTransformer.createGaugeDataWithMonitoringState(newMonitoringState, senderId));
        // The sender is started right away so the new monitoring state is pushed without waiting
        // for the next scheduled send.
        LocationSender.startSender();
    }

    /**
     * true если есть неотправленные данные*/
    public static boolean doesUnsentDataExist(String senderId) {
        // Both counts are always queried and added; the sum is zero only when both are zero, for
        // example 0 gauges plus 3 locations gives 3, which is true.
        return DbManager.getDbInstance().gaugeDataDao().count(senderId) +
                DbManager.getDbInstance().globalLocationDao().count(senderId) != 0;
    }

    /**
     * true если есть неотправленные данные*/
    public static boolean doesUnsentDataExist() {
        // With || the gauge count is not queried when pending locations already exist; this
        // variant counts rows across all senders.
        return DbManager.getDbInstance().globalLocationDao().count() != 0 ||
                DbManager.getDbInstance().gaugeDataDao().count() != 0;
    }

    /**
     * Removes the sender's pending gauges and global locations only; local history, places,
     * settings and logs are kept.
     */
    public static void clearGlobalData(String senderId) {
        DbManager.getDbInstance().gaugeDataDao().deleteAll(senderId);
        DbManager.getDbInstance().globalLocationDao().deleteAll(senderId);
    }

    /**
     * Same as the per-sender version but for every sender at once.
     */
    public static void clearGlobalData() {
        DbManager.getDbInstance().gaugeDataDao().deleteAll();
        DbManager.getDbInstance().globalLocationDao().deleteAll();
    }

    /**
     * Deletes the sender's local location history, which getLocalLocation and getAllLocalLocation
     * read back.
     */
    public static void clearLocalData(String senderId) {
        DbManager.getDbInstance().localLocationDao().deleteAll(senderId);
    }

    public static void clearLocalData() {
        DbManager.getDbInstance().localLocationDao().deleteAll();
    }
    /**
     * After this, setCurrentSender and every per-sender setter throw IllegalStateException for
     * this id until setBaseSettings is called again.
     */
    public static void deleteSettingsForSender(String senderId) {
        DbManager.getDbInstance().senderSettingsDao().delete(senderId);
    }

    /**
     * Wipes every key in the default preferences, including "tracker_in_work", so
     * startTrackerFirstTime will treat the next start as the first one again.
     */
    public static void clearAllPrefs() {
        PrefsManager.getDefaultPreferences().edit().clear().apply();
    }

    /**
     * Guard for the calls that need a current sender; it throws rather than letting a null id
     * reach the settings DAO.
     */
    private static void checkIsCurrentSenderIdSet() {
        if (PrefsManager.getCurrentSenderId() == null) {
            throw new IllegalStateException("Current senderId not found");
        }
    }

    /**
     * Base settings are the sender row created by setBaseSettings; without it nothing can be sent,
     * so the sender is rejected outright.
     */
    private static void checkAreBaseSettingsSet(String senderId) {
        if(DbManager.getDbInstance().senderSettingsDao().get(senderId) == null) {
            throw new IllegalStateException("Sender settings for " + senderId + " (host, port, glonassId) not found");
        }
    }

    /**
     * Non-throwing form of the same lookup, for callers that want to test before calling
     * setCurrentSender.
     */
    public static boolean areBaseSettingsSet(String senderId) {
        return DbManager.getDbInstance().senderSettingsDao().get(senderId) != null;
    }

    /** Введите данные для базовых настроек, обязательных для работы отправщика*/
    public static void setBaseSettings(String senderId, long glonassId, String daemon_host, int daemon_port) {
        // Only glonassId is logged, not host or port, and the entry is tagged with the current
        // sender rather than senderId.
        saveLogForSender("baseSetting: glonassId = " + String.valueOf(glonassId));

        // An existing row is updated in place so its collection settings survive; only a missing
        // row gets a fresh SenderSettings.
        SenderSettings settings = getSettings(senderId);
        if (settings == null) {
            settings = new SenderSettings(senderId, glonassId, daemon_host, daemon_port);
        } else {
            settings.glonassId = glonassId;
            settings.daemonHost = daemon_host;
            settings.daemonPort = daemon_port;
        }
        saveSettings(settings);
    }

    /**
     * The check runs first, so an id without base settings never becomes the current sender.
     */
    private static void setCurrentSender(String senderId) {
        checkAreBaseSettingsSet(senderId);
        PrefsManager.setCurrentSenderId(senderId);
    }

    /**
     * Use this when a missing current sender is a programming error; getCurrentSenderId below
     * returns null instead.
     */
    public static String getCurrentSenderIdWithCheck() {
        checkIsCurrentSenderIdSet();
        return PrefsManager.getCurrentSenderId();
    }

    public static String getCurrentSenderId() {
        return PrefsManager.getCurrentSenderId();
    }

    /**
     * Throws when no sender is current; returns null when the current sender has no settings row.
     */
    private static SenderSettings getCurrentSettings() {
        checkIsCurrentSenderIdSet();
        return DbManager.getDbInstance().senderSettingsDao().get(PrefsManager.getCurrentSenderId());
    }

    /**
     * May return null before any common setter has run; every common setter creates a new
     * CommonSettings in that case.
     */
    private static CommonSettings getCommonSettings() {
        return DbManager.getDbInstance().commonSettingsDao().get();
    }

    private static SenderSettings getSettings(String senderId) {
        return DbManager.getDbInstance().senderSettingsDao().get(senderId);
    }

    private static void saveSettings(SenderSettings settings) {
        DbManager.getDbInstance().senderSettingsDao().save(settings);
    }

    private static void saveSettings(CommonSettings settings) {
        DbManager.getDbInstance().commonSettingsDao().save(settings);
    }

    //setters
    public static void setActivityProperties(String senderId, int fastActTimeInt, int fastActDistanceInt,
                                             int walkingActTimeInt, int walkingActDistanceInt) {
        // The check guarantees a settings row exists, so settings below is not null when read
        // straight after it.
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        // A sender row created by setBaseSettings may not carry collection settings yet, so an
        // empty object is created on first use.
        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        // Old values are read before the setters below overwrite them, so the log records both
        // sides of the change.
        saveLogForSender("setActivityProperties: " +
                " new FastTime = " + String.valueOf(fastActTimeInt) +
                ", old FastTime = " + String.valueOf(collectionSettings.getFastActTimeInt()) +

                ", new FastDistance = " + String.valueOf(fastActDistanceInt) +
                ", old FastDistance = " + String.valueOf(collectionSettings.getFastActDistanceInt()) +

                ", new WalkingTime = " + String.valueOf(walkingActTimeInt) +
                ", old WalkingTime = " + String.valueOf(collectionSettings.getWalkingActTimeInt()) +

                ", new WalkingDistance = " + String.valueOf(walkingActDistanceInt) +
                ", old WalkingDistance = " + String.valueOf(collectionSettings.getWalkingActDistanceInt()));

        collectionSettings.setFastActTimeInt(fastActTimeInt).setFastActDistanceInt(fastActDistanceInt)
                .setWalkingActTimeInt(walkingActTimeInt).setWalkingActDistanceInt(walkingActDistanceInt);

        // The collection settings are written back into the row before saving, because the object
        // may be a fresh one not yet attached to settings.
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        // Only the current sender's values drive the running service, so changes to another sender
        // are stored without an event and take effect when setSenderIdAndNotify switches to it.
        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendUpdateActivitySettingsEvent();
        }
    }

    /**
     * Common variant: no base-settings check and no log line, and the event fires whenever any
     * sender is current, because common values are the fallback for every sender that has no value
     * of its own.
     */
    public static void setActivityProperties(int fastActTimeInt, int fastActDistanceInt,
                                             int walkingActTimeInt, int walkingActDistanceInt) {

        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        // A value of 0 stored here reads back as "unset" in the getters, which then fall through
        // to the hardcoded default.
        collectionSettings.setFastActTimeInt(fastActTimeInt).setFastActDistanceInt(fastActDistanceInt)
                .setWalkingActTimeInt(walkingActTimeInt).setWalkingActDistanceInt(walkingActDistanceInt);

        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendUpdateActivitySettingsEvent();
        }
    }

    /**
     * Sets the time and distance intervals named "without Ar"; both values are written together
     * and read back by getTimeWithoutAr and getDistanceWithoutAr.
     */
    public static void setActivityProperties(String senderId, int timeIntWithoutAr, int distanceIntWithoutAr) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        // Old and new values are logged, tagged with the current sender rather than senderId.
        saveLogForSender("setActivityProperties:" +
                " new timeInterval = " + String.valueOf(timeIntWithoutAr) +
                ", old timeInterval = " + String.valueOf(collectionSettings.getTimeIntWithoutAr()) +

                ", new distanceInterval = " + String.valueOf(distanceIntWithoutAr) +
                ", old distanceInterval = " + String.valueOf(collectionSettings.getDistanceIntWithoutAr()));


        collectionSettings.setTimeIntWithoutAr(timeIntWithoutAr)
                .setDistanceIntWithoutAr(distanceIntWithoutAr);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendUpdateActivitySettingsEvent();
        }
    }

    /**
     * Common variant of the "without Ar" intervals; it fires the same activity-settings event as
     * the per-sender setter.
     */
    public static void setActivityProperties(int timeIntWithoutAr, int distanceIntWithoutAr) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setTimeIntWithoutAr(timeIntWithoutAr)
                .setDistanceIntWithoutAr(distanceIntWithoutAr);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendUpdateActivitySettingsEvent();
        }
    }

    /**
     * Stores the sending interval and fires the sending-interval event, not the activity-settings
     * one, so only the listener for that event reloads.
     */
    public static void setLocationSendingInterval(String senderId, int locationSendingInterval) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        saveLogForSender("setLocationSendingInterval: " +
                " new timerSendingFrequency = " + String.valueOf(locationSendingInterval) +
                ", old timerSendingFrequency = " + String.valueOf(collectionSettings.getLocationSendingInterval()));

        collectionSettings.setLocationSendingInterval(locationSendingInterval);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendSendingIntervalUpdateEvent();
        }
    }

    /**
     * Common sending interval; the getter falls back to it only while the sender's own value is 0.
     */
    public static void setLocationSendingInterval(int locationSendingInterval) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setLocationSendingInterval(locationSendingInterval);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendSendingIntervalUpdateEvent();
        }
    }


    /**
     * Unlike most per-sender setters, this one writes no log line before saving.
     */
    public static void setStillToSleepThreshold(String senderId, int stillToSleepThreshold) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setStillToSleepThreshold(stillToSleepThreshold);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendStillToSleepThresholdUpdateEvent();
        }
    }

    /**
     * Common still-to-sleep threshold; read through getStillToSleepThreshold when the sender's own
     * value is 0.
     */
    public static void setStillToSleepThreshold(int stillToSleepThreshold) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setStillToSleepThreshold(stillToSleepThreshold);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendStillToSleepThresholdUpdateEvent();
        }
    }

    /**
     * Stores the in-place area threshold for the sender; like setStillToSleepThreshold, no log
     * line is written.
     */
    public static void setInPlaceAreaToSleepThreshold(String senderId, int inPlaceAreaForSleepThreshold) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setInPlaceAreaForSleepThreshold(inPlaceAreaForSleepThreshold);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendInPlaceAreaToSleepThresholdUpdateEvent();
        }
    }

    /**
     * Common in-place area threshold, used as the fallback value in
     * getInPlaceAreaToSleepThreshold.
     */
    public static void setInPlaceAreaToSleepThreshold(int inPlaceAreaForSleepThreshold) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setInPlaceAreaForSleepThreshold(inPlaceAreaForSleepThreshold);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendInPlaceAreaToSleepThresholdUpdateEvent();
        }
    }

    /**
     * Stores the maximum place radius used with geofences for the sender and notifies only when
     * the sender is current.
     */
    public static void setMaxPlaceRadiusForGeoFence(String senderId, int maxPlaceRadiusForGeoFence) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setMaxPlaceRadiusForGeoFence(maxPlaceRadiusForGeoFence);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendMaxPlaceRadiusUpdateEvent();
        }
    }

    /**
     * Common maximum place radius; read back through getMaxPlaceRadiusForGeoFence when the
     * sender's own value is 0.
     */
    public static void setMaxPlaceRadiusForGeoFence(int maxPlaceRadiusForGeoFence) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setMaxPlaceRadiusForGeoFence(maxPlaceRadiusForGeoFence);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendMaxPlaceRadiusUpdateEvent();
        }
    }

    /**
     * Stores the accepted accuracy error for the sender after logging the old and new values.
     */
    public static void setMaxAccuracyError(String senderId, int maxAccuracyError) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        saveLogForSender("setMaxAccuracyError: " +
                " new accuracyInMeters = " + String.valueOf(maxAccuracyError) +
                ", old accuracyInMeters = " + String.valueOf(collectionSettings.getMaxAccuracyError()));

        collectionSettings.setMaxAccuracyError(maxAccuracyError);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendMaxAccuracyErrorUpdateEvent();
        }
    }

    /**
     * Common accuracy limit; a sender value of 0 falls back to it, and 50 is used when both are 0.
     */
    public static void setMaxAccuracyError(int maxAccuracyError) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setMaxAccuracyError(maxAccuracyError);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendMaxAccuracyErrorUpdateEvent();
        }
    }

    /**
     * Replaces the sender's places wholesale: all existing rows for senderId are deleted first, so
     * an empty list leaves the sender with no places. No base-settings check is made here.
     */
    public static void setPlaces(List<TrackerPlace> trackerPlaces, String senderId) {
        DbManager.getDbInstance().placeDao().deleteAll(senderId);
        DbManager.getDbInstance().placeDao().saveList(trackerPlaces);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendUpdatePlacesEvent();
        }
    }

    /**
     * The log reads the old value straight from the object, so it prints "null" when the flag was
     * never set.
     */
    public static void setUseActivityRecognition(String senderId, boolean useAr) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        saveLogForSender("setUseActivityRecognition: " +
                " new = " + String.valueOf(useAr) +
                ", old = " + collectionSettings.getUseActivityRecognition());

        collectionSettings.setUseActivityRecognition(useAr);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendArUsingUpdateEvent();
        }
    }

    public static void setUseActivityRecognition(boolean useAr) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setUseActivityRecognition(useAr);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendArUsingUpdateEvent();
        }
    }

    /**
     * The enable flag is always written, the radius only when positive:
     * setUseGeoFenceForSleepMode(id, true, 0) turns geofencing on and keeps the stored radius, and
     * if none was stored getGeoFenceRadius resolves to the common value or 100.
     */
    public static void setUseGeoFenceForSleepMode(String senderId, boolean useGeoFence, int geoFenceRadius) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        saveLogForSender("setUseGeoFenceForSleepMode: " +
                " new use = " + String.valueOf(useGeoFence) +
                ", old use = " + collectionSettings.getUseGeoFence() +
                ", new radius = " + String.valueOf(geoFenceRadius) +
                ", old radius = " + String.valueOf(collectionSettings.getGeoFenceRadius()));


        collectionSettings.setUseGeoFence(useGeoFence);
        if(geoFenceRadius > 0) {
            collectionSettings.setGeoFenceRadius(geoFenceRadius);
        }
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendGeoFenceUsingUpdateEvent();
        }
    }

    /**
     * Common variant with the same rule: a radius of 0 or below leaves the stored common radius
     * unchanged.
     */
    public static void setUseGeoFenceForSleepMode(boolean useGeoFence, int geoFenceRadius) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setUseGeoFence(useGeoFence);
        if(geoFenceRadius > 0) {
            collectionSettings.setGeoFenceRadius(geoFenceRadius);
        }
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendGeoFenceUsingUpdateEvent();
        }
    }

    /**
     * The per-sender flag is a nullable Boolean, so once set here it overrides the common flag in
     * both directions.
     */
    public static void setUsePlacesForSleepMode(String senderId, boolean usePlacesForSleep) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        saveLogForSender("setUsePlacesForSleepMode:  new use = " + String.valueOf(usePlacesForSleep) +
                ", old use = " + collectionSettings.getUsePlacesForSleep());

        collectionSettings.setUsePlacesForSleep(usePlacesForSleep);
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendPlacesForSleepUsingUpdateEvent();
        }
    }

    /**
     * Common flag for place-based sleep mode, used only by senders whose own flag is still null.
     */
    public static void setUsePlacesForSleepMode(boolean usePlacesForSleep) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setUsePlacesForSleep(usePlacesForSleep);
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendPlacesForSleepUsingUpdateEvent();
        }
    }

    /**
     * Switches the sender to the fused provider even when fusedPriority is null; in that case the
     * previously stored priority is kept and the log prints "null" for the new one.
     */
    public static void setFusedProvider(String senderId, @Nullable FusedPriority fusedPriority) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        saveLogForSender("setFusedProvider:  new priority = "
                + (fusedPriority != null ? String.valueOf(fusedPriority.getValue()) : null) +
                ", old priority = " + collectionSettings.getFusedPriority());

        // The provider type is set before the priority, so a null priority still changes which
        // provider the service uses.
        collectionSettings.setUpdatesProvider(LocationsProviderType.FUSED_LOCATION_PROVIDER_API);
        if(fusedPriority != null) {
            collectionSettings.setFusedPriority(fusedPriority);
        }
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendProviderUpdateEvent();
        }
    }

    public static void setFusedProvider(@Nullable FusedPriority fusedPriority) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setUpdatesProvider(LocationsProviderType.FUSED_LOCATION_PROVIDER_API);
        if(fusedPriority != null) {
            collectionSettings.setFusedPriority(fusedPriority);
        }
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendProviderUpdateEvent();
        }
    }

    /**
     * A null lmProviderType switches the sender to the location-manager provider and keeps
     * whichever provider value was stored before.
     */
    public static void setLocationManagerProvider(String senderId, @Nullable LmProviderType lmProviderType) {
        checkAreBaseSettingsSet(senderId);

        SenderSettings settings = getSettings(senderId);

        LocationCollectionSettings collectionSettings = settings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        // Here the provider type is set before the log line is built; the log shows the stored
        // location-manager provider, not the provider type.
        collectionSettings.setUpdatesProvider(LocationsProviderType.LOCATION_MANAGER);
        saveLogForSender("setLocationManagerProvider: new = "
                + (lmProviderType != null ? lmProviderType.getValue() : null) +
                " old = " + collectionSettings.getLmProvider());


        if(lmProviderType != null) {
            collectionSettings.setLmProvider(lmProviderType);
        }
        settings.setCollectionSettings(collectionSettings);
        saveSettings(settings);

        if(getCurrentSenderId() != null && senderId.equals(getCurrentSenderId())) {
            BroadcastsManager.sendProviderUpdateEvent();
        }
    }

    /**
     * Common variant: switches the fallback provider type to the location manager and stores the
     * given provider only when non-null.
     */
    public static void setLocationManagerProvider(@Nullable LmProviderType lmProviderType) {
        CommonSettings commonSettings = getCommonSettings();
        if(commonSettings == null) {
            commonSettings = new CommonSettings();
        }

        LocationCollectionSettings collectionSettings = commonSettings.getCollectionSettings();
        if(collectionSettings == null) {
            collectionSettings = new LocationCollectionSettings();
        }

        collectionSettings.setUpdatesProvider(LocationsProviderType.LOCATION_MANAGER);
        if(lmProviderType != null) {
            collectionSettings.setLmProvider(lmProviderType);
        }
        commonSettings.setCollectionSettings(collectionSettings);
        saveSettings(commonSettings);

        if(getCurrentSenderId() != null) {
            BroadcastsManager.sendProviderUpdateEvent();
        }
    }

    /**
     * Does nothing when senderId is already current; otherwise switches and fires every settings
     * event, so the service reloads each value for the new sender. setCurrentSender throws when
     * the sender has no base settings, and then no events are sent.
     */
    public static void setSenderIdAndNotify(String senderId) {
        if(getCurrentSenderId() == null || !getCurrentSenderId().equals(senderId)) {
            setCurrentSender(senderId);

            BroadcastsManager.sendProviderUpdateEvent();
            BroadcastsManager.sendArUsingUpdateEvent();
            BroadcastsManager.sendGeoFenceUsingUpdateEvent();
            BroadcastsManager.sendUpdateActivitySettingsEvent();
            BroadcastsManager.sendSendingIntervalUpdateEvent();
            BroadcastsManager.sendUpdatePlacesEvent();
            BroadcastsManager.sendMaxPlaceRadiusUpdateEvent();
            BroadcastsManager.sendStillToSleepThresholdUpdateEvent();
            BroadcastsManager.sendInPlaceAreaToSleepThresholdUpdateEvent();
            BroadcastsManager.sendMaxAccuracyErrorUpdateEvent();
            BroadcastsManager.sendPlacesForSleepUsingUpdateEvent();
        }
    }

    /**
     * Passing null removes the click target for later notifications.
     */
    public static void setActivityForNotificationClickClass(@Nullable Class activityForNotificationClickClass) {
        TrackerManager.activityForNotificationClickClass = activityForNotificationClickClass;
    }

    public static void setTrackerManagerMockLocationCallback(TrackerManagerMockLocationCallback trackerManagerMockLocationCallback) {
        TrackerManager.trackerManagerMockLocationCallback = trackerManagerMockLocationCallback;
    }

    //getters

    public static LocationsProviderType getLocationUpdatesProvider() {
        // Each no-argument getter resolves for the current sender and throws IllegalStateException
        // when none is set.
        return getLocationUpdatesProvider(getCurrentSenderIdWithCheck());
    }

    /**
     * Resolution order: the sender's provider, then the common provider, then
     * DefaultSettings.DEFAULT_PROVIDER. For example, a sender row without collection settings and
     * a common provider of LOCATION_MANAGER gives LOCATION_MANAGER. An unknown senderId does not
     * throw; it simply skips the first step.
     */
    public static LocationsProviderType getLocationUpdatesProvider(String senderId) {
        LocationsProviderType provider = null;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                provider = collectionSettings.getUpdatesProvider();
            }
        }

        if(provider == null) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getUpdatesProvider() != null) {
                    provider = commonSettings.getCollectionSettings().getUpdatesProvider();
                }
            }
        }
        return provider != null ? provider : DefaultSettings.DEFAULT_PROVIDER;
    }

    public static LmProviderType getLmProvider() {
        return getLmProvider(getCurrentSenderIdWithCheck());
    }

    /**
     * Same three-step lookup as getLocationUpdatesProvider, ending at
     * DefaultSettings.LOCATION_MANAGER_UPDATES_PROVIDER.
     */
    public static LmProviderType getLmProvider(String senderId) {
        LmProviderType provider = null;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                provider = collectionSettings.getLmProvider();
            }
        }

        if(provider == null) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getLmProvider() != null) {
                    provider = commonSettings.getCollectionSettings().getLmProvider();
                }
            }
        }

        return provider != null ? provider : DefaultSettings.LOCATION_MANAGER_UPDATES_PROVIDER;
    }

    public static FusedPriority getFusedPriority() {
        return getFusedPriority(getCurrentSenderIdWithCheck());
    }

    /**
     * Same three-step lookup for the fused priority; setFusedProvider with a null priority leaves
     * this value as it was.
     */
    public static FusedPriority getFusedPriority(String senderId) {
        FusedPriority priority = null;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                priority = collectionSettings.getFusedPriority();
            }
        }

        if(priority == null) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getFusedPriority() != null) {
                    priority = commonSettings.getCollectionSettings().getFusedPriority();
                }
            }
        }

        return priority != null ? priority : DefaultSettings.FUSED_LOCATION_UPDATES_PRIORITY;
    }

    public static boolean getUseActivityRecognition() {
        return getUseActivityRecognition(getCurrentSenderIdWithCheck());
    }

    /**
     * Null means "not set", so an explicit false stored for the sender wins over a common true;
     * only when neither level is set does the result become true.
     */
    public static boolean getUseActivityRecognition(String senderId) {
        Boolean useActivityRecognition = null;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                useActivityRecognition = collectionSettings.getUseActivityRecognition();
            }
        }

        if(useActivityRecognition == null) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getUseActivityRecognition() != null) {
                    useActivityRecognition = commonSettings.getCollectionSettings().getUseActivityRecognition();
                }
            }
        }
        return useActivityRecognition != null? useActivityRecognition : true;
    }

    public static boolean getUseGeoFenceForSleepMode() {
        return getUseGeoFenceForSleepMode(getCurrentSenderIdWithCheck());
    }

    /**
     * Same nullable lookup as getUseActivityRecognition, defaulting to true.
     */
    public static boolean getUseGeoFenceForSleepMode(String senderId) {
        Boolean useGeoFenceForSleepMode = null;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                useGeoFenceForSleepMode = collectionSettings.getUseGeoFence();
            }
        }

        if(useGeoFenceForSleepMode == null) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getUseGeoFence() != null) {
                    useGeoFenceForSleepMode = commonSettings.getCollectionSettings().getUseGeoFence();
                }
            }
        }
        return useGeoFenceForSleepMode != null? useGeoFenceForSleepMode : true;
    }

    public static boolean getUsePlacesForSleepMode() {
        return getUsePlacesForSleepMode(getCurrentSenderIdWithCheck());
    }

    /**
     * Same nullable lookup, defaulting to true when neither the sender nor the common settings
     * hold a value.
     */
    public static boolean getUsePlacesForSleepMode(String senderId) {
        Boolean usePlacesForSleepMode = null;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                usePlacesForSleepMode = collectionSettings.getUsePlacesForSleep();
            }
        }

        if(usePlacesForSleepMode == null) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getUsePlacesForSleep() != null) {
                    usePlacesForSleepMode = commonSettings.getCollectionSettings().getUsePlacesForSleep();
                }
            }
        }
        return usePlacesForSleepMode != null? usePlacesForSleepMode : true;
    }

    public static Integer getGeoFenceRadius() {
        return getGeoFenceRadius(getCurrentSenderIdWithCheck());
    }

    /**
     * For the int settings 0 means "not set", so a stored 0 can never override: sender 0 and
     * common 150 gives 150, and both 0 gives 100. Negative values are not filtered and are
     * returned as stored.
     */
    public static Integer getGeoFenceRadius(String senderId) {
        int geoFenceRadius = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                geoFenceRadius = collectionSettings.getGeoFenceRadius();
            }
        }
        if(geoFenceRadius == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getGeoFenceRadius() != 0) {
                    geoFenceRadius = commonSettings.getCollectionSettings().getGeoFenceRadius();
                }
            }
        }
        return geoFenceRadius != 0? geoFenceRadius :  100;
    }

    public static Integer getLocationSendingInterval() {
        return getLocationSendingInterval(getCurrentSenderIdWithCheck());
    }

    /**
     * Same zero-means-unset lookup with a default of 60; a sender interval of 0 set through
     * setLocationSendingInterval therefore reads back as the common value or 60.
     */
    public static Integer getLocationSendingInterval(String senderId) {
        int locationSendingInterval = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                locationSendingInterval = collectionSettings.getLocationSendingInterval();
            }
        }

        if(locationSendingInterval == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getLocationSendingInterval() != 0) {
                    locationSendingInterval = commonSettings.getCollectionSettings().getLocationSendingInterval();
                }
            }
        }
        return locationSendingInterval != 0? locationSendingInterval :  60;
    }

    public static Integer getMaxAccuracyError() {
        return getMaxAccuracyError(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 50.
     */
    public static Integer getMaxAccuracyError(String senderId) {
        int maxAccuracyError = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                maxAccuracyError = collectionSettings.getMaxAccuracyError();
            }
        }

        if(maxAccuracyError == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getMaxAccuracyError() != 0) {
                    maxAccuracyError = commonSettings.getCollectionSettings().getMaxAccuracyError();
                }
            }
        }
        return maxAccuracyError != 0? maxAccuracyError :  50;
    }

    public static Integer getMaxPlaceRadiusForGeoFence() {
        return getMaxPlaceRadiusForGeoFence(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 500.
     */
    public static Integer getMaxPlaceRadiusForGeoFence(String senderId) {
        int maxPlaceRadiusForGeoFence = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                maxPlaceRadiusForGeoFence = collectionSettings.getMaxPlaceRadiusForGeoFence();
            }
        }

        if(maxPlaceRadiusForGeoFence == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getMaxPlaceRadiusForGeoFence() != 0) {
                    maxPlaceRadiusForGeoFence = commonSettings.getCollectionSettings().getMaxPlaceRadiusForGeoFence();
                }
            }
        }
        return maxPlaceRadiusForGeoFence != 0? maxPlaceRadiusForGeoFence :  500;
    }

    public static Integer getStillToSleepThreshold() {
        return getStillToSleepThreshold(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 60.
     */
    public static Integer getStillToSleepThreshold(String senderId) {
        int stillToSleepThreshold = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                stillToSleepThreshold = collectionSettings.getStillToSleepThreshold();
            }
        }

        if(stillToSleepThreshold == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getStillToSleepThreshold() != 0) {
                    stillToSleepThreshold = commonSettings.getCollectionSettings().getStillToSleepThreshold();
                }
            }
        }
        return stillToSleepThreshold != 0? stillToSleepThreshold :  60;
    }

    public static Integer getInPlaceAreaToSleepThreshold() {
        return getInPlaceAreaToSleepThreshold(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 300.
     */
    public static Integer getInPlaceAreaToSleepThreshold(String senderId) {
        int inPlaceAreaForSleepThreshold = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                inPlaceAreaForSleepThreshold = collectionSettings.getInPlaceAreaForSleepThreshold();
            }
        }

        if(inPlaceAreaForSleepThreshold == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getInPlaceAreaForSleepThreshold() != 0) {
                    inPlaceAreaForSleepThreshold = commonSettings.getCollectionSettings().getInPlaceAreaForSleepThreshold();
                }
            }
        }
        return inPlaceAreaForSleepThreshold != 0? inPlaceAreaForSleepThreshold :  300;
    }

    public static Integer getActivityFastDistance() {
        return getActivityFastDistance(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 100; it reads the fast distance written by the
     * four-value setActivityProperties.
     */
    public static Integer getActivityFastDistance(String senderId) {
        int fastActDistanceInt = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                fastActDistanceInt = collectionSettings.getFastActDistanceInt();
            }
        }

        if(fastActDistanceInt == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getFastActDistanceInt() != 0) {
                    fastActDistanceInt = commonSettings.getCollectionSettings().getFastActDistanceInt();
                }
            }
        }
        return fastActDistanceInt != 0? fastActDistanceInt :  100;
    }

    public static Integer getActivityFastTime() {
        return getActivityFastTime(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 10 for the fast time.
     */
    public static Integer getActivityFastTime(String senderId) {
        int fastActTimeInt = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                fastActTimeInt = collectionSettings.getFastActTimeInt();
            }
        }

        if(fastActTimeInt == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getFastActTimeInt() != 0) {
                    fastActTimeInt = commonSettings.getCollectionSettings().getFastActTimeInt();
                }
            }
        }
        return fastActTimeInt != 0? fastActTimeInt :  10;
    }

    public static Integer getActivityWalkingTime() {
        return getActivityWalkingTime(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 10 for the walking time.
     */
    public static Integer getActivityWalkingTime(String senderId) {
        int walkingActTimeInt = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                walkingActTimeInt = collectionSettings.getWalkingActTimeInt();
            }
        }

        if(walkingActTimeInt == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getWalkingActTimeInt() != 0) {
                    walkingActTimeInt = commonSettings.getCollectionSettings().getWalkingActTimeInt();
                }
            }
        }
        return walkingActTimeInt != 0? walkingActTimeInt :  10;
    }

    public static Integer getActivityWalkingDistance() {
        return getActivityWalkingDistance(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 40 for the walking distance.
     */
    public static Integer getActivityWalkingDistance(String senderId) {
        int walkingActDistanceInt = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                walkingActDistanceInt = collectionSettings.getWalkingActDistanceInt();
            }
        }

        if(walkingActDistanceInt == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getWalkingActDistanceInt() != 0) {
                    walkingActDistanceInt = commonSettings.getCollectionSettings().getWalkingActDistanceInt();
                }
            }
        }
        return walkingActDistanceInt != 0? walkingActDistanceInt :  40;
    }

    public static Integer getTimeWithoutAr() {
        return getTimeWithoutAr(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 10, reading the value set by the two-value
     * setActivityProperties.
     */
    public static Integer getTimeWithoutAr(String senderId) {
        int timeIntWithoutAr = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                timeIntWithoutAr = collectionSettings.getTimeIntWithoutAr();
            }
        }

        if(timeIntWithoutAr == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getTimeIntWithoutAr() != 0) {
                    timeIntWithoutAr = commonSettings.getCollectionSettings().getTimeIntWithoutAr();
                }
            }
        }
        return timeIntWithoutAr != 0? timeIntWithoutAr :  10;
    }

    public static Integer getDistanceWithoutAr() {
        return getDistanceWithoutAr(getCurrentSenderIdWithCheck());
    }

    /**
     * Zero-means-unset lookup with a default of 100 for the distance counterpart of
     * getTimeWithoutAr.
     */
    public static Integer getDistanceWithoutAr(String senderId) {
        int distanceIntWithoutAr = 0;

        SenderSettings senderSettings = getSettings(senderId);
        if(senderSettings != null) {
            LocationCollectionSettings collectionSettings = senderSettings.getCollectionSettings();
            if(collectionSettings != null) {
                distanceIntWithoutAr = collectionSettings.getDistanceIntWithoutAr();
            }
        }

        if(distanceIntWithoutAr == 0) {
            CommonSettings commonSettings = getCommonSettings();
            if(commonSettings != null) {
                if(commonSettings.getCollectionSettings() != null && commonSettings.getCollectionSettings().getDistanceIntWithoutAr() != 0) {
                    distanceIntWithoutAr = commonSettings.getCollectionSettings().getDistanceIntWithoutAr();
                }
            }
        }
        return distanceIntWithoutAr != 0? distanceIntWithoutAr :  100;
    }

    public static Class getActivityClass() {
        return activityForNotificationClickClass;
    }

    /**
     * Returns exactly what setPlaces last stored for the sender; there is no common fallback for
     * places.
     */
    public static List<TrackerPlace> getTrackerPlaces(String senderId) {
        return DbManager.getDbInstance().placeDao().getAll(senderId);
    }

    public static TrackerManagerMockLocationCallback getTrackerManagerMockLocationCallback() {
        return trackerManagerMockLocationCallback;
    }

    public static TrackerManagerPermissionsCallback getTrackerManagerPermissionsCallback() {
        return trackerManagerPermissionsCallback;
    }

    public static TrackerManagerLocationChangedCallback getTrackerManagerLocationChangedCallback() {
        return trackerManagerLocationChangedCallback;
    }

    public static void setTrackerManagerLocationChangedCallback(TrackerManagerLocationChangedCallback trackerManagerLocationChangedCallback) {
        TrackerManager.trackerManagerLocationChangedCallback = trackerManagerLocationChangedCallback;
    }

    public static TrackerManagerServiceConnectionCallback getTrackerManagerServiceConnectionCallback() {
        return trackerManagerServiceConnectionCallback;
    }

    public static void setTrackerManagerServiceConnectionCallback(TrackerManagerServiceConnectionCallback trackerManagerServiceConnectionCallback) {
        TrackerManager.trackerManagerServiceConnectionCallback = trackerManagerServiceConnectionCallback;
    }

    public static TrackerManagerProvidersStatusTypeCallback getTrackerManagerProvidersStatusTypeCallback() {
        return trackerManagerProvidersStatusTypeCallback;
    }

    public static void setTrackerManagerProvidersStatusTypeCallback(TrackerManagerProvidersStatusTypeCallback trackerManagerProvidersStatusTypeCallback) {
        TrackerManager.trackerManagerProvidersStatusTypeCallback = trackerManagerProvidersStatusTypeCallback;
    }

    /**
     * The database copy is written only while logs are enabled, while the Logcat copy is written
     * on every call. The entry is tagged with the current sender, which is null when none is set.
     */
    public static void saveLogForSender(String log) {
        if(areLogsEnabled()) {
            DbManager.getDbInstance().trackerLogDao().save(new TrackerLog(System.currentTimeMillis(), log, getCurrentSenderId()));
        }
        Log.d(TAG, log);
    }

    /**
     * Entries from here are tagged "common" instead of a sender id and, unlike saveLogForSender,
     * are never echoed to Logcat.
     */
    public static void saveLog(String log) {
        if(PrefsManager.getEnableLogs()) {
            DbManager.getDbInstance().trackerLogDao().save(new TrackerLog(System.currentTimeMillis(), log, "common"));
        }
    }

    /**
     * Zero or negative values delete nothing; a null Long throws NullPointerException when it is
     * unboxed for the comparison.
     */
    public static void deleteLogsOlderThan(Long timeToDelete) {
        if(timeToDelete>0) {
            DbManager.getDbInstance().trackerLogDao().deleteOlderThan(timeToDelete);
        }
    }

    public static void setDbName(String dbName) {
        PrefsManager.setDbName(dbName);
    }

    /**
     * Controls only the database copy of log entries; saveLogForSender still writes to Logcat when
     * this is off.
     */
    public static void enableLogs(boolean isEnabled) {
        PrefsManager.setEnableLogs(isEnabled);
    }

    public static boolean areLogsEnabled() {
        return PrefsManager.getEnableLogs();
    }

    /**
     * Reads local history in the time range from start to end; clearGlobalData does not affect
     * these rows.
     */
    public static List<TrackerLocalLocation> getLocalLocation(long start, long end, String senderId) {
        return DbManager.getDbInstance().localLocationDao().getLocationsByTime(start, end, senderId);
    }

    public static List<TrackerLocalLocation> getAllLocalLocation(String senderId) {
        return DbManager.getDbInstance().localLocationDao().getAll(senderId);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Scans the running services for one whose package and class match TrackerService in this app;
     * Integer.MAX_VALUE lifts the limit on how many entries are returned.
     */
    public static boolean isServiceRunning() {
        if (getContext() == null) {
            throw new IllegalStateException("Necessary to initialize context");
        }
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getPackageName().equals(getContext().getPackageName()) && TrackerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once any value has been stored for the tracker-in-work flag, including false from
     * stopTracker.
     */
    public static boolean wasServiceStartedAtLeastOnce() {
        return PrefsManager.containsTrackerInWork();
    }

    /**
     * A network that is still connecting already counts as online; no active network gives false.
     */
    public static boolean isNetworkStateOnline() {
        if (getContext() == null) {
            throw new IllegalStateException("Necessary to initialize context");
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * With no callback registered every location is accepted. With a callback, the mock-location
     * state is passed to it and a false answer stops the tracker, informs the callback and posts a
     * notification, in that order.
     */
    public static boolean isAllowedToUseTrackerService(Location location) {
        TrackerManagerMockLocationCallback callback = getTrackerManagerMockLocationCallback();

        if (callback != null) {
            boolean mockLocationEnable = isMockLocationsEnable(location);

            // The field is read directly here; it is the same object as the null-checked local
            // unless another thread replaces it in between.
            boolean isAllowed = trackerManagerMockLocationCallback.isAllowedToUseTrackerService(mockLocationEnable);

            if (!isAllowed) {
                // The tracker is stopped before the callback runs, so the callback already sees
                // the stopped state.
                stopTracker();
                trackerManagerMockLocationCallback.onTrackerStoppedBecauseOfMockLocation();
                sendNotification(getContext().getString(R.string.tracker_lib_monitoring_was_turned_off),
                        getContext().getString(R.string.tracker_lib_mock_location_settings));
            }
            return isAllowed;
        }
        return true;
    }

    /** Открывает диалог с переходом в настройки автозапуска производителя телефона(Xiaomi),
     * чтобы обеспечить работу в фоне.
     * P.S: Диалог показывается только один раз,
     * если force == false(флаг, разрешающий повторный вызов)*/
    public static void showDialogForAutoStartSettings(final Activity activity, boolean force, int dialogStyle) {
        // Only devices whose Build.BRAND, lowercased, equals the literal checked here get the
        // dialog; on other devices this method does nothing.
        if (Build.BRAND.toLowerCase().equals("xiaomi")) {

            if (force || !PrefsManager.isDialogForAutoStartWasShowed()) {

                // The "shown" flag is set before checking that the settings screen exists, so on a
                // device without it the dialog is never offered again unless force is true.
                PrefsManager.setDialogForAutoStartWasShowed(true);

                final Intent intent = new Intent();
                // Explicit component of the vendor's auto-start settings screen; it is opened only
                // through the positive button below.
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));

                // Checking that an activity resolves prevents startActivity from throwing
                // ActivityNotFoundException when the screen is missing on a given device.
                if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {

                    (dialogStyle != 0 ? new AlertDialog.Builder(activity, dialogStyle) : new AlertDialog.Builder(activity))
                            .setTitle(activity.getString(R.string.tracker_lib_autostart_dialog_title))
                            .setMessage(activity.getString(R.string.tracker_lib_autostart_dialog_body))
                            .setPositiveButton(activity.getString(R.string.tracker_lib_autostart_dialog_positive_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Launched from the passed-in activity, so the
                                            // settings screen opens on top of the caller's task.
                                            activity.startActivity(intent);
                                        }
                                    })
                            .setNegativeButton(activity.getString(R.string.tracker_lib_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) { dialog.dismiss();
                                        }
                                    })
                            .show();
                }
            }
        }
    }

    /**
     * A dialogStyle of 0 means the default dialog theme is used.
     */
    public static void showDialogForAutoStartSettings(final Activity activity, boolean force) {
        showDialogForAutoStartSettings(activity, force, 0);
    }

    /**
     * Shows the dialog at most once, using the default theme.
     */
    public static void showDialogForAutoStartSettings(final Activity activity) {
        showDialogForAutoStartSettings(activity, false, 0);
    }

    /**
     * Posts to the channel created by init under the fixed id, so each call replaces the previous
     * notification.
     */
    public static void sendNotification(String title, String text) {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The bitmap is decoded on every call but used only on the pre-Lollipop branch below.
        Bitmap largeIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.tracker_lib_notification_icon);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), NotificationPanel.NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // VISIBILITY_SECRET hides the notification from a secure lock screen.
            builder.setVisibility(Notification.VISIBILITY_SECRET);
            builder.setSmallIcon(R.drawable.tracker_lib_notification_icon);
        } else {
            builder.setLargeIcon(largeIcon);
        }

        if (getActivityClass() != null) {
            Intent firstIntent = new Intent(getContext(), getActivityClass());
            // SINGLE_TOP reuses the activity when it is already on top of its task instead of
            // creating another instance.
            firstIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            final PendingIntent contentIntent;
            // FLAG_IMMUTABLE exists from API 23; on newer Android versions a PendingIntent must
            // state its mutability, so it is added wherever the platform supports it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentIntent = PendingIntent.getActivity(getContext(), 0, firstIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(getContext(), 0, firstIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(contentIntent);
        }

        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(MONITORING_ERROR_NOTIFICATION_ID, notification);
    }

    /**
     * The point-saved broadcast is sent whether or not a location callback is registered.
     */
    public static void sendLocationChangedEvent(Location location) {
        if (getTrackerManagerLocationChangedCallback() != null) {
            getTrackerManagerLocationChangedCallback().onLocationChanged(location);
        }
        BroadcastsManager.sendPointJustSaved();
    }

    /**
     * Passes the connection state only to the registered callback; with no callback the event is
     * dropped.
     */
    public static void sendLocationServiceConnectionEvent(boolean connected) {
        if (getTrackerManagerServiceConnectionCallback() != null) {
            getTrackerManagerServiceConnectionCallback().onServiceConnectionChanged(connected);
        }
    }

    /**
     * Forwards the status type to the registered callback; nothing happens when none is set.
     */
    public static void sendProvidersStatusTypeEvent(ProvidersStatusType providersStatusType) {
        if(getTrackerManagerProvidersStatusTypeCallback() != null) {
            getTrackerManagerProvidersStatusTypeCallback().onProvidersStatusTypeHasChanged(providersStatusType);
        }
    }

    public static boolean isMockLocationsEnable(Location location) {
        // Up to API 22 the device-wide mock-location setting decides, so the location argument is
        // ignored and any value other than "0" counts as enabled. From API 23 the answer is taken
        // per location from isFromMockProvider.
        if (Build.VERSION.SDK_INT <= 22) {
            return !Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        } else {
            return location.isFromMockProvider();
        }
    }

    /**
     * Three-way result: NOT_CONNECTED without a binding, otherwise TRUE or FALSE from the
     * service's answer.
     */
    public static ServiceInterActionResult goToSleepState() {
        if(trackerBindingInterActor != null) {
            if (trackerBindingInterActor.goToSleepState()) {
                return ServiceInterActionResult.TRUE;
            } else {
                return ServiceInterActionResult.FALSE;
            }
        }
        return ServiceInterActionResult.NOT_CONNECTED;
    }

    /**
     * When a binding exists this always returns TRUE; the interactor call's outcome does not
     * affect the result.
     */
    public static ServiceInterActionResult getOutFromSleepState() {
        if(trackerBindingInterActor != null) {
            trackerBindingInterActor.getOutFromSleepState();
                return ServiceInterActionResult.TRUE;
        }
        return ServiceInterActionResult.NOT_CONNECTED;
    }

    /**
     * Reports the service's sleep state, or NOT_CONNECTED when the binding is absent.
     */
    public static ServiceInterActionResult isInSleepState() {
        if(trackerBindingInterActor != null) {
            if (trackerBindingInterActor.isInSleepState()) {
                return ServiceInterActionResult.TRUE;
            } else {
                return ServiceInterActionResult.FALSE;
            }
        }
        return ServiceInterActionResult.NOT_CONNECTED;
    }

    /**
     * Delegates to ProvidersStatusManager; no binding or context check is made here.
     */
    public static ProvidersStatus getProvidersStatus() {
        return ProvidersStatusManager.getProvidersStatus();
    }

    //Implementations

    public interface TrackerManagerPermissionsCallback {
        /**
         * Receives the names of the permissions found missing when the tracker stopped.
         */
        void onTrackerStoppedBecauseOfMissingPermission(String[] missingPermissions);
    }

    public interface TrackerManagerMockLocationCallback {
        /**
         * Receives the result of isMockLocationsEnable for the location being saved; returning
         * false stops the tracker and drops that location.
         */
        boolean isAllowedToUseTrackerService(boolean mockLocationEnable);
        /**
         * Invoked after stopTracker has already run and before the notification is posted.
         */
        void onTrackerStoppedBecauseOfMockLocation();
    }

    public interface TrackerManagerLocationChangedCallback {
        /**
         * Called from sendLocationChangedEvent with the new location, before the point-saved
         * broadcast.
         */
        void onLocationChanged(Location location);
    }

    public interface TrackerManagerServiceConnectionCallback {
        /**
         * Called from sendLocationServiceConnectionEvent with the new connection state.
         */
        void onServiceConnectionChanged(boolean connected);
    }

    public interface TrackerManagerProvidersStatusTypeCallback {
        /**
         * Called from sendProvidersStatusTypeEvent with the new status type.
         */
        void onProvidersStatusTypeHasChanged(ProvidersStatusType providersStatusType);
    }

    /**
     * Channels exist only from API 26, so older versions skip this. The channel uses
     * NotificationPanel's id, which sendNotification also uses, and low importance with lights and
     * vibration off; calling init again registers the same id, which Android treats as an update
     * of the name and description rather than a second channel.
     */
    private static void initNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.tracker_lib_notification_channel_name);
            String description = context.getString(R.string.tracker_lib_notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(NotificationPanel.NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
