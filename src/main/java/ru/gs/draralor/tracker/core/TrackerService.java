/*
 * Runs a foreground Android service that collects location fixes, stores them in the local
 * database and periodically starts the sender, while switching between active tracking and a sleep
 * mode guarded by one exit-only geofence. Once the Google API client connects, onConnected
 * registers place geofences, activity recognition and location updates, and each fix then flows
 * through onLocationChanged into the database and into place-area checks. Activity, geofence,
 * settings, network, place and provider events reach the service through callbacks wired in
 * onCreate and subscribed in onStartCommand. All of them share geoFenceForSleep (non-null means
 * sleeping), currentActivityCode, two delayed runnables on one Handler and the candidate place.
 * onCreate needs a sender id, onStartCommand checks permissions before subscribing, and onDestroy
 * unwinds everything in roughly reverse order.
 */
package ru.gs.draralor.tracker.core;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.enums.PointsSendingStatus;
import ru.gs.draralor.tracker.core.enums.UseFeature;
import ru.gs.draralor.tracker.core.locationProviders.LocationProvidersManager;
import ru.gs.draralor.tracker.core.network.ConnectivityLiveData;
import ru.gs.draralor.tracker.core.notifiers.TrackerStatusNotifier;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusManager;
import ru.gs.draralor.tracker.core.receivers.BroadcastsManager;
import ru.gs.draralor.tracker.core.receivers.LocationProvidersStateListener;
import ru.gs.draralor.tracker.core.receivers.SystemNetworkChangeReceiver;
import ru.gs.draralor.tracker.db.DbDataTransformer;
import ru.gs.draralor.tracker.db.DbManager;
import ru.gs.draralor.tracker.db.entity.GaugeData;
import ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation;
import ru.gs.draralor.tracker.db.entity.TrackerLocalLocation;
import ru.gs.draralor.tracker.db.entity.TrackerPlace;

/**
 * Each implemented callback either changes the location-update parameters, enters or leaves sleep,
 * or refreshes geofences, sending state or the notification. Bound clients get this same instance
 * through LocalBinder as a TrackerBindingInterActor.
 */
public class TrackerService extends LifecycleService
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationProvidersManager.LocationChangedListener, BroadcastsManager.ActivityRecognitionUpdateCallback, BroadcastsManager.GeoFencesEventCallback, BroadcastsManager.TrackingSettingsUpdateCallback, SystemNetworkChangeReceiver.NetworkChangesReceiver.NetworkChangeReceiverCallback, BroadcastsManager.PointsSendingProcessCallback, BroadcastsManager.PlacesUpdateCallback, LocationProvidersStateListener.LocationProviderListenerCallback, TrackerBindingInterActor {

    /**
     * Request id of the sleep geofence, passed to the geofencing API as the string "0"; place
     * geofences use their place id as request id.
     */
    public static final long GEOFENCE_ID_FOR_SLEEP = 0L;
    /**
     * Built lazily and cached, so adding and removing geofences go through one PendingIntent
     * instance.
     */
    private PendingIntent geoFencePendingIntent;
    /**
     * Built lazily and cached like the geofence intent, so requestActivityUpdates and
     * removeActivityUpdates target the same PendingIntent.
     */
    private PendingIntent activityRecognitionPendingIntent;
    private GoogleApiClient googleApiClient;

    private LocationManager locationManager;
    private LocationProvidersManager locationProvidersManager;
    private Timer locationSendingTimer;

    /**
     * -1 means no known activity. It is reset to -1 whenever activity recognition is removed or
     * sleep is entered or left, and connectToLocationManager treats -1 like any non-walking code,
     * so fast intervals apply.
     */
    private int currentActivityCode = -1;
    /**
     * Non-null exactly while the service is in sleep mode; isInSleepState, goToSleepState and most
     * callbacks branch on it.
     */
    private Geofence geoFenceForSleep;

    private BroadcastsManager broadcastsManager;

    /**
     * Created on first use by the two add-runnable methods, on the looper of the calling thread.
     */
    private Handler handler;
    private IBinder binder;

    private NotificationPanel notificationPanel;
    /**
     * Pending countdown from a STILL activity to sleep; null when no countdown is scheduled, and
     * the runnable clears it itself when it runs.
     */
    private Runnable runnableForStillToSleep;
    /**
     * Pending countdown from entering an eligible place to sleep; cleared together with
     * trackerPlaceForGeoFenceCandidate.
     */
    private Runnable runnableForSleepAfterInPlaceArea;
    /**
     * Place whose area started the in-place countdown; the runnable builds the sleep geofence from
     * it when the countdown ends.
     */
    private TrackerPlace trackerPlaceForGeoFenceCandidate;
    /**
     * Debounce timer for provider changes; see onChangeProvidersAvailability.
     */
    private Timer locationProviderGaugeSendingTimer;
    /**
     * Kept in a field so the observer registered in onCreate stays tied to this service's
     * lifecycle.
     */
    private ConnectivityLiveData connectivityLiveData;

    /**
     * Returned from onBind so bound components in the same process can call the interactor methods
     * directly on this service.
     */
    public class LocalBinder extends Binder {
        public TrackerBindingInterActor getInterActor() {
            return TrackerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a sender id nothing can be saved or sent, so the tracker is stopped before any
        // client or receiver is created. onStartCommand then stops at the in-work check, and
        // onDestroy at the still-null broadcastsManager.
        if (TrackerManager.getCurrentSenderId() == null) {
            TrackerManager.saveLog("TrackerService onCreate with currentSenderId = null");
            TrackerManager.stopTracker();
        } else {
            notificationPanel = new NotificationPanel(TrackerManager.getCurrentSenderId());
            // connect() below is asynchronous; location, geofence and activity registration happen
            // later in onConnected, not here.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addApi(ActivityRecognition.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            locationManager = (LocationManager) TrackerManager.getContext().getSystemService(Context.LOCATION_SERVICE);
            // The provider manager reports fixes back through onLocationChanged on this service.
            locationProvidersManager = new LocationProvidersManager(locationManager, googleApiClient, this);
            googleApiClient.connect();
            // Only the callback targets are set here; the receivers start delivering after
            // subscribeAll in onStartCommand and stop with unSubscribeAll in onDestroy.
            broadcastsManager = BroadcastsManager.create(getApplicationContext())
                    .setActivityRecognitionDecisionReceiver(this)
                    .setGeoFencesEventsReceiver(this)
                    .setSettingsUpdateReceiver(this)
                    .setNetworkChangeReceiver(this)
                    .setPointSendingProcessReceiver(this)
                    .setPlacesDataChangedReceiver(this)
                    .setLocationProvidersStateListener(locationManager, this);
            internetConnectionObserverRegister();
            // Records the app version as a gauge; when the package lookup fails a gauge without a
            // version code is saved instead, so the record is never skipped.
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithAppVersion(TrackerManager.getCurrentSenderId(), packageInfo.versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithAppVersion(TrackerManager.getCurrentSenderId()));
            }
            // Marks monitoring as started; onDestroy saves the matching false state.
            DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithMonitoringSystemManagementState(true, TrackerManager.getCurrentSenderId()));
            DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithOsType(TrackerManager.getCurrentSenderId()));
            DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithOsVersion(TrackerManager.getCurrentSenderId()));
        }
    }

    @Override
    public void onTrimMemory(int level) {
        TrackerManager.saveLog("onTrimMemory, level  = " + level);
        super.onTrimMemory(level);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each of these guards stops the tracker and returns START_NOT_STICKY, so the system does
        // not recreate the service after a refused start.
        if (!PrefsManager.isTrackerInWork()) {
            TrackerManager.saveLog("onStartCommand, but PrefsManager.isTrackerInWork() = false, stopSelf()");
            TrackerManager.stopTracker();
            return START_NOT_STICKY;
        }
        // Either fine or coarse location is enough to pass this check.
        if (!PermissionsManager.checkPermissionsOr(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionsManager.reportAboutMissingPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            TrackerManager.stopTracker();
            return START_NOT_STICKY;
        }
        // From Android 10 the activity recognition permission is also required, and without it the
        // tracker stops here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionsManager.checkPermissionsOr(Manifest.permission.ACTIVITY_RECOGNITION)) {
                PermissionsManager.reportAboutMissingPermission(Manifest.permission.ACTIVITY_RECOGNITION);
                TrackerManager.stopTracker();
                return START_NOT_STICKY;
            }
        }
        broadcastsManager.subscribeAll();
        notificationPanel.initializeData();
        TrackerManager.saveLogForSender("startForeground()");
        // Applies the current provider state before startForeground, so the notification view is
        // already updated when it is shown.
        setUpTrackerByProvidersAvailability(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        TrackerStatusNotifier.sendTrackingStart();
        startForeground(NotificationPanel.NOTIFICATION_ID, notificationPanel.getNotification());
        // Starts periodic sending; a repeated onStartCommand cancels the previous timer and
        // schedules a new one.
        restartTimerForPointsSending();
        // START_STICKY asks the system to restart the service if it is killed after a successful
        // start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null broadcastsManager means onCreate took the no-sender path, so nothing here was
        // ever set up and nothing is torn down.
        if (broadcastsManager == null) {
            return;
        }
        DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithMonitoringSystemManagementState(false, TrackerManager.getCurrentSenderId()));
        // The timer is cancelled before the final flush below, so only one sender start comes from
        // shutdown.
        if (locationSendingTimer != null) {
            locationSendingTimer.cancel();
            locationSendingTimer = null;
        }
        // Last attempt to push unsent points while still online.
        if (TrackerManager.isNetworkStateOnline() && TrackerManager.doesUnsentDataExist()) {
            LocationSender.startSender();
        }
        // Receivers are unsubscribed first so no callback runs against the half-torn-down state
        // that follows.
        broadcastsManager.unSubscribeAll();
        locationProvidersManager.disconnect();
        removeGeoFences();
        removeActivityRecognitionUpdates();
        // Geofences and activity updates are removed while the client is still connected, because
        // both remove methods do nothing once it is disconnected.
        disconnectGoogleApiClient();
        removeRunnableForStillActivation();
        removeRunnableForInPlaceAreaActivation();
        stopForeground(true);
        TrackerManager.saveLogForSender("stopForeground(true)");
        TrackerStatusNotifier.sendTrackingStop();
    }

    @Override
    public void onChangeProvidersAvailability(final boolean isNetworkEnabled, final boolean isGPSEnabled) {
        if (locationProviderGaugeSendingTimer != null) {
            locationProviderGaugeSendingTimer.cancel();
        }
        locationProviderGaugeSendingTimer = new Timer();
        locationProviderGaugeSendingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TrackerManager.saveLogForSender("onChangeProvidersAvailability()");
                setUpTrackerByProvidersAvailability(isNetworkEnabled, isGPSEnabled);
            }
        }, 250);
    }

    /**
     * Saves a gauge on every call, but touches geofences only when the network provider state
     * differs from the stored status. That is why the comparison must come before
     * updateProvidersStatus overwrites it: stored false and new true registers geofences, while
     * stored true and new true does nothing to them.
     */
    private void setUpTrackerByProvidersAvailability(boolean isNetworkEnabled, boolean isGPSEnabled) {
        DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeDataWithLocationPermissionState(isNetworkEnabled, isGPSEnabled, TrackerManager.getCurrentSenderId()));
        TrackerManager.saveLogForSender("Изменение LocationNotificationState: isNetworkEnabled = " + isNetworkEnabled + ", isGPSEnabled = " + isGPSEnabled + ", isNetworkStateOnline = " + TrackerManager.isNetworkStateOnline());
        if (isNetworkEnabled != ProvidersStatusManager.getProvidersStatus().isNetworkEnabled()) {
            if (isNetworkEnabled) {
                initGeoFencesAPI();
            } else {
                removeGeoFences();
            }
        }
        updateProvidersStatus(isNetworkEnabled, isGPSEnabled);
    }

    /**
     * Stores the new flags, redraws the notification and notifies status listeners, in that order.
     */
    private void updateProvidersStatus(boolean isNetworkEnabled, boolean isGPSEnabled) {
        TrackerManager.saveLogForSender("updateProvidersStatus()");
        ProvidersStatusManager.updateProvidersStatus(isNetworkEnabled, isGPSEnabled);
        notificationPanel.updateNotificationView();
        TrackerStatusNotifier.sendProviderStatusChanged();
    }

    private void removeGeoFences() {
        // Nothing is removed while the client is disconnected.
        if (googleApiClient.isConnected()) {
            TrackerManager.saveLogForSender("removeGeoFences()");
            LocationServices.GeofencingApi.removeGeofences(googleApiClient, getGeoFencePendingIntent());
        }
    }

    /**
     * Clearing the field and re-running the full registration drops the sleep fence from the API,
     * because initGeoFencesAPI removes everything and re-adds only place fences when the field is
     * null.
     */
    private void removeGeoFenceForAr() {
        TrackerManager.saveLogForSender("removeGeoFenceForAr()");
        geoFenceForSleep = null;
        initGeoFencesAPI();
    }

    /**
     * On Android M and up the intent is created mutable so the geofencing service can attach the
     * transition data to it.
     */
    private PendingIntent getGeoFencePendingIntent() {
        if (geoFencePendingIntent == null) {
            Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                geoFencePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                geoFencePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return geoFencePendingIntent;

    }

    /**
     * Replaces the whole registration: removes all fences on the shared PendingIntent, rebuilds
     * the place list, appends the sleep fence if set and registers the result. With no places and
     * no sleep fence, the removal still happens and nothing is added.
     */
    private void initGeoFencesAPI() {
        if (googleApiClient.isConnected()) {
            removeGeoFences();
            // The sender id comes from PrefsManager here, while isInPlaceArea reads it from
            // TrackerManager.
            List<Geofence> geoFenceList = getGeoFenceList(TrackerManager.getTrackerPlaces(PrefsManager.getCurrentSenderId()));
            if (geoFenceForSleep != null) {
                TrackerManager.saveLogForSender("geoFenceForSleep != null, was added to list of geoFences");
                geoFenceList.add(geoFenceForSleep);
            } else {
                TrackerManager.saveLogForSender("geoFenceForSleep == null, was not added to list of geoFences");
            }
            if (!geoFenceList.isEmpty()) {
                putGeoFencesToApi(geoFenceList);
            } else {
                TrackerManager.saveLogForSender("geoFences are empty, not added to api");
            }
        }
    }

    private void restartTimerForPointsSending() {
        // Restarting cancels any running timer first, so at most one sending timer is ever active.
        if (locationSendingTimer != null) {
            locationSendingTimer.cancel();
        }
        TrackerManager.saveLogForSender("restartTimerForPointsSending()");
        locationSendingTimer = new Timer();
        // The interval is in seconds and the first run comes after one full interval, not at once.
        // For example, an interval of 60 gives a 60000 ms delay and a 60000 ms period.
        locationSendingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendLocalPoints();
            }
        }, TrackerManager.getLocationSendingInterval() * 1000,
                TrackerManager.getLocationSendingInterval() * 1000);
    }

    /**
     * Checks both null and connection, so it can also be called when onCreate never built the
     * client.
     */
    public void disconnectGoogleApiClient() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private PendingIntent getActivityRecognitionIntent() {
        if (activityRecognitionPendingIntent == null) {
            Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
            // Same mutability rule as the geofence intent, so activity results can be attached to
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activityRecognitionPendingIntent =
                        PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                activityRecognitionPendingIntent =
                        PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The log shows the PendingIntent only once, when it is first created.
            TrackerManager.saveLogForSender("activityRecognitionPendingIntent created = " + activityRecognitionPendingIntent.toString());
        }
        return activityRecognitionPendingIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder instance is created lazily and returned to every client.
        if (binder == null) {
            binder = new LocalBinder();
        }
        return binder;
    }

    @Override
    public void networkStateChanged() {
        // Sending is tried before the provider state is re-applied, and only when the device is
        // online.
        if (TrackerManager.isNetworkStateOnline()) {
            sendLocalPoints();
        }
        TrackerManager.saveLogForSender("networkStateChanged()");
        setUpTrackerByProvidersAvailability(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    private void sendLocalPoints() {
        // The sender is started only when online and unsent data exists; otherwise the call is a
        // no-op.
        if (TrackerManager.isNetworkStateOnline() && TrackerManager.doesUnsentDataExist()) {
            TrackerManager.saveLogForSender("sendLocalPoints()");
            LocationSender.startSender();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without fine location none of the three registrations below happen, and the service
        // stays connected but idle.
        if (!PermissionsManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        // Geofences come first, then activity recognition at a 30 s interval, then location
        // updates whose parameters depend on the activity setting.
        initGeoFencesAPI();
        if (TrackerManager.getUseActivityRecognition()) {
            initActivityRecognitionUpdates(30L);
        }
        connectForLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only shown as a toast with the error code; no retry happens
        // here.
        Toast.makeText(getApplicationContext(), "Connection result error = " + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
    }

    private void initActivityRecognitionUpdates(long detectionIntervalInSeconds) {
        // Nothing is requested while the client is disconnected. From Android 10 a missing
        // activity recognition permission also skips the request silently, with no stop.
        if (googleApiClient.isConnected()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionsManager.checkPermissionsOr(Manifest.permission.ACTIVITY_RECOGNITION)) {
                    requestActivityUpdates(detectionIntervalInSeconds);
                }
            } else {
                requestActivityUpdates(detectionIntervalInSeconds);
            }
        }
    }

    private void requestActivityUpdates(long detectionIntervalInSeconds) {
        // Removing before requesting keeps one subscription on the shared intent, so a new
        // interval replaces the old one instead of adding to it. The interval is converted to
        // milliseconds, so 30 becomes 30000 and 600 becomes 600000.
        TrackerManager.saveLogForSender("initActivityRecognitionUpdates(), time interval = " + detectionIntervalInSeconds + " seconds");
        ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
                googleApiClient, getActivityRecognitionIntent());
        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
                googleApiClient,
                detectionIntervalInSeconds * 1000,
                getActivityRecognitionIntent()
        ).setResultCallback(new ResultCallback<Status>() {

            // The result is only logged; a failed request leaves the service without activity
            // updates until the next request.
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    TrackerManager.saveLogForSender("Successfully requested for ActivityUpdates");
                } else {
                    TrackerManager.saveLogForSender("Error when requested for ActivityUpdates, status = " + status.toString());
                }
            }
        });
    }

    /**
     * The activity code is reset even when the client is disconnected and nothing is removed.
     */
    private void removeActivityRecognitionUpdates() {
        if (googleApiClient.isConnected()) {
            TrackerManager.saveLogForSender("removeActivityRecognitionUpdates()");
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
                    googleApiClient, getActivityRecognitionIntent());
        }
        currentActivityCode = -1;
    }

    /**
     * Reconnecting re-applies the current interval and distance settings. It is skipped while the
     * provider manager is null, as in the no-sender path.
     */
    public void reconnectForLocationsUpdate() {
        if (locationProvidersManager != null) {
            TrackerManager.saveLogForSender("reconnectForLocationsUpdate()");
            locationProvidersManager.disconnect();
            connectForLocationUpdates();
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        // A rejected fix stops the whole tracker, not just this update.
        if (!TrackerManager.isAllowedToUseTrackerService(location)) {
            TrackerManager.saveLogForSender("TrackerManager.isAllowedToUseTrackerService(location) = false");
            TrackerManager.stopTracker();
            return;
        }
        /**
         * Запись location в случае если он подходит по accuracy
         */
        if (Math.round(location.getAccuracy()) > TrackerManager.getMaxAccuracyError()) {
            TrackerManager.saveLogForSender("Location will not be used cause accuracy > maxAccuracyError, " +
                    "accuracy = " + Math.round(location.getAccuracy()) + ", location: " + locationToString(location));
            return;
        }
        saveLocationToDb(location);
        notificationPanel.cannotSendPointWithoutNet();
        TrackerManager.sendLocationChangedEvent(location);
        // Place-based sleep is considered only while awake.
        if (geoFenceForSleep == null) {
            // While the fix stays inside the current candidate place, the running countdown is
            // left alone; a fix outside it cancels the countdown and the place search starts over.
            if (!locationBelongsToPlace(location, trackerPlaceForGeoFenceCandidate)) {
                TrackerManager.saveLogForSender("locationBelongsToPlace(location, trackerPlaceForGeoFenceCandidate) = false");
                removeRunnableForInPlaceAreaActivation();
                // isInPlaceArea also saves an extra copy of this fix when a place matches, and
                // shifts the fix time by one second.
                final TrackerPlace trackerPlace = isInPlaceArea(location);
                if (trackerPlace != null) {
                    // Pending points are flushed on every in-place fix, whether or not sleep
                    // settings allow the countdown.
                    sendLocalPoints();
                    // Both the geofence-sleep setting and the places-sleep setting must be on for
                    // a place to start the countdown.
                    if (!TrackerManager.getUseGeoFenceForSleepMode() || !TrackerManager.getUsePlacesForSleepMode()) {
                        TrackerManager.saveLogForSender("TrackerManager.getUseGeoFenceForSleepMode() && TrackerManager.getUsePlacesForSleepMode() == false, do nothing");
                        return;
                    }
                    // A place qualifies when marked YES, or when UNKNOWN and its radius is within
                    // the limit. With a limit of 200, an UNKNOWN place of radius 150 qualifies and
                    // one of radius 300 does not.
                    if ((geoFenceForSleep) == null && (
                            trackerPlace.getUseForGeoFence().equals(UseFeature.YES) ||
                                    (trackerPlace.getUseForGeoFence().equals(UseFeature.UNKNOWN) && trackerPlace.getRadius() <= TrackerManager.getMaxPlaceRadiusForGeoFence()))
                    ) {
                        trackerPlaceForGeoFenceCandidate = trackerPlace;
                        addRunnableForSleepActivationAfterInPlaceArea();
                    }
                }
            } else {
                TrackerManager.saveLogForSender("locationBelongsToPlace(location, trackerPlaceForGeoFenceCandidate) = true, do nothing");
            }
        }
    }

    private String locationToString(Location location) {
        // gps_count is the "satellites" extra, defaulting to 0, and is empty when the fix has no
        // extras.
        return "provider = " + (location.getProvider() != null ? location.getProvider() : "unknown") + ", " +
                "lat = " + location.getLatitude() + ", " +
                "lon = " + location.getLongitude() + ", " +
                "speed = " + location.getSpeed() + ", " +
                "height = " + location.getAltitude() + ", " +
                "nav_time = " + location.getTime() + ", " +
                "gps_count = " + (location.getExtras() != null ? location.getExtras().getInt("satellites", 0) : "") + ", " +
                "accuracy = " + location.getAccuracy();
    }

    /**
     * Calling it again while a countdown is pending removes the posted runnable and reposts the
     * same one, so the countdown restarts from zero. The threshold is in seconds, so 300 becomes
     * 300000 ms.
     */
    private void addRunnableForSleepActivationAfterInPlaceArea() {
        TrackerManager.saveLogForSender("addRunnableForSleepActivationAfterInPlaceArea()");
        if (handler == null){
            handler = new Handler();
        }
        if (runnableForSleepAfterInPlaceArea != null) {
            handler.removeCallbacks(runnableForSleepAfterInPlaceArea);
        } else {
            runnableForSleepAfterInPlaceArea = new Runnable() {
                @Override
                public void run() {
                    TrackerManager.saveLogForSender("execution of runnableForSleepAfterInPlaceArea was started");
                    // State is checked again when the countdown ends, because the service may have
                    // entered sleep or dropped the candidate in the meantime.
                    if (geoFenceForSleep == null && trackerPlaceForGeoFenceCandidate != null) {
                        createGeoFenceForSleepFromPlace(trackerPlaceForGeoFenceCandidate);
                        putGeoFenceForArToApi(geoFenceForSleep);
                    } else {
                        TrackerManager.saveLogForSender("geoFenceForSleep already != null or trackerPlaceForGeoFenceCandidate == null, do nothing");
                    }
                    // Both fields are cleared after the run, so the next in-place fix can start a
                    // fresh countdown.
                    runnableForSleepAfterInPlaceArea = null;
                    trackerPlaceForGeoFenceCandidate = null;
                }
            };
        }
        handler.postDelayed(runnableForSleepAfterInPlaceArea, TrackerManager.getInPlaceAreaToSleepThreshold() * 1000);
    }

    /**
     * Returns the first place in list order whose radius contains the fix, or null when none does
     * or the list is null.
     */
    private TrackerPlace isInPlaceArea(Location location) {
        Location placeLocation = new Location("place");
        List<TrackerPlace> trackerPlaces = TrackerManager.getTrackerPlaces(TrackerManager.getCurrentSenderId());
        if (trackerPlaces != null) {
            for (TrackerPlace trackerPlace : trackerPlaces) {
                placeLocation.setLatitude(trackerPlace.getLat());
                placeLocation.setLongitude(trackerPlace.getLon());
                if (placeLocation.distanceTo(location) <= trackerPlace.getRadius()) {
                    // The passed Location is modified in place: a fix at time T is saved again to
                    // the local and global tables with time T + 1000 ms.
                    location.setTime(location.getTime() + 1000);
                    DbManager.getDbInstance().localLocationDao().save(new TrackerLocalLocation(location, TrackerManager.getCurrentSenderIdWithCheck()));
                    DbManager.getDbInstance().globalLocationDao().save(new TrackerGlobalLocation(location, TrackerManager.getCurrentSenderIdWithCheck()));
                    TrackerManager.saveLogForSender("isInPlaceArea() = true");
                    return trackerPlace;
                }
            }
        }
        return null;
    }

    /**
     * Returns false when there is no candidate or no fix, which forces the place search in
     * onLocationChanged.
     */
    private boolean locationBelongsToPlace(Location location, TrackerPlace trackerPlaceForGeoFence) {
        if (trackerPlaceForGeoFence != null && location != null) {
            Location placeLocation = new Location("place");
            placeLocation.setLatitude(trackerPlaceForGeoFence.getLat());
            placeLocation.setLongitude(trackerPlaceForGeoFence.getLon());
            return placeLocation.distanceTo(location) <= trackerPlaceForGeoFence.getRadius();
        } else {
            TrackerManager.saveLogForSender("trackerPlaceForGeoFenceCandidate == null || location == null == true");
            return false;
        }
    }

    /**
     * Every accepted fix produces one metadata gauge, one global location row and one local
     * location row.
     */
    private void saveLocationToDb(Location locationNav) {
        GaugeData gaugeData = DbDataTransformer.createGaugeWithPointMetadata(getApplicationContext(), locationNav, TrackerManager.getCurrentSenderId());
        DbManager.getDbInstance().gaugeDataDao().save(gaugeData);
        DbManager.getDbInstance().globalLocationDao().save(new TrackerGlobalLocation(locationNav, TrackerManager.getCurrentSenderId()));
        TrackerLocalLocation trackerLocalLocation = new TrackerLocalLocation(locationNav, TrackerManager.getCurrentSenderId());
        DbManager.getDbInstance().localLocationDao().save(trackerLocalLocation);
        TrackerManager.saveLogForSender("Saved location: " + trackerLocalLocation.toString());
    }

    private void connectForLocationUpdates() {
        // With activity recognition on, the current activity code picks the interval and distance;
        // with it off, the fixed without-activity settings are used.
        if (TrackerManager.getUseActivityRecognition()) {
            connectToLocationManager(currentActivityCode);
        } else {
            connectToLocationManager();
        }
    }

    private void connectToLocationManager() {
        TrackerManager.saveLogForSender("connectToLocationManager without ar");
        locationProvidersManager.connect(TrackerManager.getTimeWithoutAr(), TrackerManager.getDistanceWithoutAr());
    }

    /**
     * Only the three on-foot codes get the walking settings. STILL, IN_VEHICLE, unknown codes and
     * -1 all get the fast settings.
     */
    private void connectToLocationManager(int activityCode) {
        int intervalTime;
        int intervalDistance;
        switch (activityCode) {
            case DetectedActivity.ON_FOOT:
            case DetectedActivity.WALKING:
            case DetectedActivity.RUNNING:
                intervalTime = TrackerManager.getActivityWalkingTime();
                intervalDistance = TrackerManager.getActivityWalkingDistance();
                break;
            default:
                intervalTime = TrackerManager.getActivityFastTime();
                intervalDistance = TrackerManager.getActivityFastDistance();
                break;
        }
        TrackerManager.saveLogForSender("connectToLocationManager with ar");
        locationProvidersManager.connect(intervalTime, intervalDistance);
    }

    /**
     * Only builds the exit-only sleep fence around the last known fix; the caller must register
     * it. The fix must be younger than 15 minutes (900000 ms): a 10-minute-old fix succeeds, a
     * 20-minute-old one returns false, and so does no fix at all.
     */
    public boolean createGeoFenceForActivityRecognitionFromLastLocation() {
        Location lastLocation = locationProvidersManager.getLastKnownLocation();
        if (lastLocation != null) {
            if (System.currentTimeMillis() - lastLocation.getTime() < 15 * 60 * 1000) {
                TrackerManager.saveLogForSender("created GeoFenceForActivityRecognition(), lat/lon = " + lastLocation.getLatitude() + "/" + lastLocation.getLongitude());
                geoFenceForSleep = new Geofence.Builder()
                        .setRequestId(String.valueOf(GEOFENCE_ID_FOR_SLEEP))
                        .setCircularRegion(lastLocation.getLatitude(), lastLocation.getLongitude(), TrackerManager.getGeoFenceRadius())
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build();
                return true;
            } else {
                TrackerManager.saveLogForSender("was not created GeoFenceForActivityRecognition(), last location too old, " +
                        "difference in time = " + (System.currentTimeMillis() - lastLocation.getTime()) / 1000 + " seconds");
                return false;
            }
        } else {
            TrackerManager.saveLogForSender("was not created GeoFenceForActivityRecognition(), last location is null ");
            return false;
        }
    }

    private void putGeoFencesToApi(List<Geofence> geoFenceList) {
        TrackerManager.saveLogForSender("putGeoFencesToApi()");
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes the API report an enter event for any fence the device is
        // already inside when it is registered.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geoFenceList);
        GeofencingRequest request = builder.build();
        // Losing fine location here stops the whole tracker instead of just skipping the
        // registration.
        if (!PermissionsManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionsManager.reportAboutMissingPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            TrackerManager.stopTracker();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionsManager.checkPermissionsOr(Manifest.permission.ACTIVITY_RECOGNITION)) {
                    PermissionsManager.reportAboutMissingPermission(Manifest.permission.ACTIVITY_RECOGNITION);
                    TrackerManager.stopTracker();
                    return;
                }
            }
            LocationServices.GeofencingApi.addGeofences(googleApiClient, request, getGeoFencePendingIntent()).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (!status.isSuccess()) {
                        TrackerManager.saveLogForSender("Can not add geoFences to API, status = " + status.toString());
                        // If the failed registration included the sleep fence, the service leaves
                        // sleep: it drops the fence and restarts location and 30 s activity
                        // updates.
                        if (geoFenceForSleep != null) {
                            geoFenceForSleep = null;
                            connectForLocationUpdates();
                            initActivityRecognitionUpdates(30L);
                        }
                        if (status.getStatusCode() == 1000 && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        }
                    } else {
                        TrackerManager.saveLogForSender("Successfully added geoFences to API");
                    }
                }
            });
        }
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it uses at most the first 99
     * places, and places with radius 0 are skipped, so the result can be shorter than the input.
     */
    private List<Geofence> getGeoFenceList(List<TrackerPlace> trackerPlaces) {
        List<Geofence> geoFenceList = new LinkedList<>();
        if (trackerPlaces == null || trackerPlaces.isEmpty()) {
            return geoFenceList;
        } else {
            // one slot is left free for the sleep geofence
            if (trackerPlaces.size() > 99) {
                // subList returns a view of the first 99 entries, so the caller's list is not
                // copied.
                trackerPlaces = trackerPlaces.subList(0, 99);
            }
        }
        for (TrackerPlace trackerPlace : trackerPlaces) {
            if (trackerPlace.getRadius() != 0) {
                // Each place fence reports both entry and exit and never expires; its request id
                // is the place id.
                geoFenceList.add(new Geofence.Builder()
                        .setRequestId(String.valueOf(trackerPlace.getPlaceId()))
                        .setCircularRegion(trackerPlace.getLat(), trackerPlace.getLon(), trackerPlace.getRadius())
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            }
        }
        return geoFenceList;
    }

    @Override
    public void onActivityUpdate(int newActivityCode) {
        if (!TrackerManager.getUseActivityRecognition()) {
            removeActivityRecognitionUpdates();
            return;
        }
        GaugeData gaugeData = DbDataTransformer.createGaugeWithActivityRecognitionCode(newActivityCode, TrackerManager.getCurrentSenderId());
        DbManager.getDbInstance().gaugeDataDao().save(gaugeData);
        TrackerManager.saveLogForSender("Изменение activity, new = " + ActivityRecognitionIntentService.getActivityName(newActivityCode) + ", old = " + ActivityRecognitionIntentService.getActivityName(currentActivityCode));
        // A repeated code changes nothing beyond the gauge and the log.
        if (currentActivityCode != newActivityCode) {
            // In geofence sleep, only IN_VEHICLE wakes the service; any other code is just stored.
            if (geoFenceForSleep != null && TrackerManager.getUseGeoFenceForSleepMode()) {
                TrackerManager.saveLogForSender("geoFenceForSleep == null || !TrackerManager.getUseGeoFenceForSleepMode() == false");
                if (newActivityCode == DetectedActivity.IN_VEHICLE) {
                    TrackerManager.saveLogForSender("geoFenceForSleep != null, but activityCode = "
                            + ActivityRecognitionIntentService.getActivityName(newActivityCode));
                    currentActivityCode = newActivityCode;
                    removeGeoFenceForAr();
                    connectForLocationUpdates();
                    initActivityRecognitionUpdates(30L);
                } else {
                    TrackerManager.saveLogForSender("newActivityCode != DetectedActivity.IN_VEHICLE, do nothing");
                    currentActivityCode = newActivityCode;
                }
            } else {
                TrackerManager.saveLogForSender("geoFenceForSleep == null || !TrackerManager.getUseGeoFenceForSleepMode() == true");
                // STILL starts the sleep countdown unless one is already pending, so repeated
                // STILL codes do not push it back.
                if (newActivityCode == DetectedActivity.STILL) {
                    TrackerManager.saveLogForSender("newActivityCode == STILL");
                    currentActivityCode = newActivityCode;
                    if (runnableForStillToSleep == null) {
                        addRunnableForStillActivation();
                    }
                } else {
                    // Any other code cancels a pending countdown. No reconnect is needed, because
                    // location updates were not changed before the countdown fired.
                    if (runnableForStillToSleep != null) {
                        removeRunnableForStillActivation();
                        currentActivityCode = newActivityCode;
                    } else {
                        // Leaving STILL after the countdown has fired reconnects, because the
                        // runnable may have disconnected location updates when geofence sleep is
                        // off.
                        if (currentActivityCode == DetectedActivity.STILL) {
                            currentActivityCode = newActivityCode;
                            connectForLocationUpdates();
                        } else {
                            // Between other codes, location updates are reconnected only when the
                            // activity crosses between the walking group and the rest.
                            if (necessaryToReconnect(currentActivityCode, newActivityCode)) {
                                TrackerManager.saveLogForSender("reconnectForLocationUpdates");
                                currentActivityCode = newActivityCode;
                                connectForLocationUpdates();
                            } else {
                                currentActivityCode = newActivityCode;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts or restarts the STILL countdown. When it fires while still awake, the service either
     * enters geofence sleep or, with geofence sleep off, just stops location updates without a
     * fence.
     */
    private void addRunnableForStillActivation() {
        TrackerManager.saveLogForSender("addRunnableForStillActivation()");
        if (handler == null) {
            handler = new Handler();
        }
        if (runnableForStillToSleep != null) {
            handler.removeCallbacks(runnableForStillToSleep);
        } else {
            runnableForStillToSleep = new Runnable() {
                @Override
                public void run() {
                    TrackerManager.saveLogForSender("execution of runnableForStillToSleep was started");
                    if (geoFenceForSleep == null) {
                        if (TrackerManager.getUseGeoFenceForSleepMode()) {
                            addGeoFenceAfterStill();
                        } else {
                            locationProvidersManager.disconnect();
                        }
                    }
                    runnableForStillToSleep = null;
                }
            };
        }
        handler.postDelayed(runnableForStillToSleep, TrackerManager.getStillToSleepThreshold() * 1000);
    }

    /**
     * Clears the field even without a handler, so later checks see no pending countdown.
     */
    private void removeRunnableForStillActivation() {
        if (handler != null && runnableForStillToSleep != null) {
            TrackerManager.saveLogForSender("removeRunnableForStillActivation()");
            handler.removeCallbacks(runnableForStillToSleep);
        }
        runnableForStillToSleep = null;
    }

    /**
     * Also drops the candidate place, so the next in-place fix starts from a clean state.
     */
    private void removeRunnableForInPlaceAreaActivation() {
        if (handler != null && runnableForSleepAfterInPlaceArea != null) {
            TrackerManager.saveLogForSender("removeRunnableForInPlaceAreaActivation()");
            handler.removeCallbacks(runnableForSleepAfterInPlaceArea);
        }
        runnableForSleepAfterInPlaceArea = null;
        trackerPlaceForGeoFenceCandidate = null;
    }

    /**
     * The sleep fence covers at least 100 m: a place of radius 60 gives a 100 m fence, and radius
     * 150 stays 150 m.
     */
    private void createGeoFenceForSleepFromPlace(TrackerPlace trackerPlace) {
        TrackerManager.saveLogForSender("addGeoFenceForSleepFromPlace(), lat/lon = " + trackerPlace.getLat() + "/" + trackerPlace.getLon() + ", r = " + trackerPlace.getRadius());
        geoFenceForSleep = new Geofence.Builder()
                .setRequestId(String.valueOf(GEOFENCE_ID_FOR_SLEEP))
                .setCircularRegion(trackerPlace.getLat(), trackerPlace.getLon(), trackerPlace.getRadius() >= 100 ? trackerPlace.getRadius() : 100.0F)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    /**
     * Returns true when sleep was entered. When no recent fix exists it returns false and
     * reconnects location updates, so the service keeps tracking.
     */
    private boolean addGeoFenceAfterStill() {
        TrackerManager.saveLogForSender("addGeoFenceAfterStill()");
        if (createGeoFenceForActivityRecognitionFromLastLocation()) {
            putGeoFenceForArToApi(geoFenceForSleep);
            return true;
        } else {
            TrackerManager.saveLogForSender("GeoFenceAfterStill was not added");
            connectForLocationUpdates();
            return false;
        }
    }

    /**
     * Enters sleep: registers all fences including the sleep fence, stops location updates,
     * forgets the activity and slows activity recognition to 600 s. A null fence leaves everything
     * unchanged.
     */
    private void putGeoFenceForArToApi(Geofence geofence) {
        if (geofence != null) {
            initGeoFencesAPI();
            locationProvidersManager.disconnect();
            currentActivityCode = -1;
            initActivityRecognitionUpdates(600L);
        }
    }

    /**
     * True exactly when one code is in the walking group and the other is not. WALKING to RUNNING
     * gives false, and WALKING to IN_VEHICLE gives true.
     */
    private boolean necessaryToReconnect(int oldActivityCode, int newActivityCode) {
        return (oldActivityCode == DetectedActivity.ON_FOOT || oldActivityCode == DetectedActivity.RUNNING || oldActivityCode == DetectedActivity.WALKING)
                != (newActivityCode == DetectedActivity.ON_FOOT || newActivityCode == DetectedActivity.RUNNING || newActivityCode == DetectedActivity.WALKING);
    }

    @Override
    public void onGeoFenceEventReceived(long geofenceId, boolean isEnter, Location triggeredLocation) {
        if (isEnter) {
            DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithGeofenceTransitionEnter(geofenceId, TrackerManager.getCurrentSenderId()));
            TrackerManager.saveLogForSender("Вход в геозону, id = " + geofenceId);
        } else {
            DbManager.getDbInstance().gaugeDataDao().save(DbDataTransformer.createGaugeWithGeofenceTransitionExit(geofenceId, TrackerManager.getCurrentSenderId()));
            TrackerManager.saveLogForSender("Выход из геозоны, id = " + geofenceId);
        }
        // Any exit event wakes the service while sleeping, including an exit from a place fence,
        // not only from the sleep fence.
        if (!isEnter) {
            if (geoFenceForSleep != null) {
                removeGeoFenceForAr();
                currentActivityCode = -1;
                connectForLocationUpdates();
                initActivityRecognitionUpdates(30L);
            }
        }
        // The triggering fix goes through the normal fix path, including the accuracy check;
        // without one, a single location update is requested.
        if (triggeredLocation != null) {
            TrackerManager.saveLogForSender("save triggeredLocation");
            onLocationChanged(triggeredLocation);
        } else {
            TrackerManager.saveLogForSender("triggeredLocation == null");
            locationProvidersManager.connectForSingleUpdate();
        }
    }

    @Override
    public void onLocationProviderUpdate() {
        // While sleeping, location updates stay off and only the provider status is refreshed.
        if (geoFenceForSleep == null) {
            reconnectForLocationsUpdate();
        } else {
            TrackerManager.saveLogForSender("geoFenceForSleep != null, do nothing");
        }
        updateProvidersStatus(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    @Override
    public void onUseGeoFenceForSleepChange() {
        // Turning geofence sleep off wakes the service and cancels both countdowns, so neither can
        // start sleep later.
        if (!TrackerManager.getUseGeoFenceForSleepMode()) {
            if (geoFenceForSleep != null) {
                removeGeoFenceForAr();
                connectForLocationUpdates();
                initActivityRecognitionUpdates(30L);
            } else {
                TrackerManager.saveLogForSender("geoFenceForSleep = null, do nothing");
            }
            removeRunnableForStillActivation();
            removeRunnableForInPlaceAreaActivation();
        } else {
            // Turning it on tries sleep at once when the activity is already STILL, activity
            // recognition is on, no countdown is pending and the service is awake.
            if (TrackerManager.getUseActivityRecognition() && currentActivityCode == DetectedActivity.STILL && runnableForStillToSleep == null && geoFenceForSleep == null) {
                addGeoFenceAfterStill();
            }
        }
    }

    @Override
    public void onUseActivityRecognitionChange() {
        // The reconnect below always follows, so location parameters switch between activity-based
        // and fixed settings together with the setting.
        if (!TrackerManager.getUseActivityRecognition()) {
            removeActivityRecognitionUpdates();
        } else {
            initActivityRecognitionUpdates(30L);
        }
        reconnectForLocationsUpdate();
    }

    @Override
    public void onLocationSendingIntervalUpdate() {
        // Applies a new sending interval by restarting the timer, which waits a full new interval
        // before the next send.
        restartTimerForPointsSending();
    }

    @Override
    public void onLocationUpdatesIntervalChange() {
        // Reconnects so the provider manager uses the new interval and distance; this also
        // restarts location updates while sleeping.
        reconnectForLocationsUpdate();
    }

    @Override
    public void onPointSendingEventReceived(PointsSendingStatus status, int numberOfSentPositions, int errorCode) {
        switch (status) {
            case POINT_SENT_SUCCESSFULLY:
                notificationPanel.simulateSent(numberOfSentPositions);
                TrackerStatusNotifier.sendPointWasSent(true);
                break;
            case POINT_NOT_SENT_BUT_SAVED:
                notificationPanel.cannotSendPointWithoutNet();
                break;
            case POINT_PROCESSING_FINISHED_WITH_ERROR:
                notificationPanel.simulateNotSentAction(numberOfSentPositions, errorCode);
                TrackerStatusNotifier.sendPointWasSent(false);
                break;
        }
    }

    @Override
    public void onPlacesUpdated() {
        initGeoFencesAPI();
    }

    @Override
    public void onMaxPlaceRadiusForGeoFenceChange() {

    }

    @Override
    public void onUsePlacesForSleepChange() {

    }

    @Override
    public void onStillToSleepThresholdChange() {

    }

    @Override
    public void onInPlaceAreaToSleepThresholdChange() {

    }

    @Override
    public void onMaxAccuracyErrorChange() {

    }

    @Override
    public boolean goToSleepState() {
        if (geoFenceForSleep == null) {
            return addGeoFenceAfterStill();
        } else {
            return true;
        }
    }

    @Override
    public void getOutFromSleepState() {
        removeGeoFenceForAr();
        currentActivityCode = -1;
        connectForLocationUpdates();
        initActivityRecognitionUpdates(30L);
    }

    @Override
    public boolean isInSleepState() {
        return geoFenceForSleep != null;
    }

    private void internetConnectionObserverRegister() {
        // The observer is bound to this service's lifecycle, so it is removed when the service is
        // destroyed.
        connectivityLiveData = new ConnectivityLiveData(this);
        connectivityLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOnline) {
                // Every connectivity change is rebroadcast locally as "network_changed". The
                // sender is also started directly when the device comes online and
                // TrackerManager.isServiceRunning() returns false.
                final Intent intent = new Intent("network_changed");
                LocalBroadcastManager.getInstance(TrackerService.this).sendBroadcast(intent);
                if (isOnline && !TrackerManager.isServiceRunning()) {
                    LocationSender.startSender();
                }
            }
        });
    }
}
