/*
 * Runs the tracker end to end under Robolectric and checks both the Room store and what a local
 * TrackServer received. Each test starts a TrackServer on a free port and points the tracker's
 * base settings at it. It then binds and starts TrackerService, and feeds it fixes or geofence
 * events. setUp keeps a fixed order: permissions and connectivity first, then the binder
 * registered before startTracker binds, then onConnected so the service asks for updates. All
 * waiting goes through waitFor, which drains the main looper while background sending posts back
 * to it. tearDown destroys the service and waits out its last send before the server closes.
 */
package ru.gs.draralor.tracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.android.gms.location.Geofence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.db.DbManager;
import trackserver.TrackServer;

/**
 * The tracker as the app runs it: TrackerService takes fixes from the LocationManager (Robolectric's
 * shadow is the device), stores them in Room, and LocationSender sends them over TCP to the
 * tracking server stand-in, whose address comes from the sender settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerServiceTest {

    /**
     * Sender id under which fixes are stored and sent; every DAO count and list in these tests is
     * filtered by it.
     */
    private static final String SENDER = "sender-1";
    /**
     * Expected both in the server's first connection request and in every received point.
     */
    private static final long GLONASS_ID = 4242L;

    private Application app;
    private TrackServer server;
    private ServiceController<TrackerService> controller;
    private TrackerService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before the service is created, so it starts with location and
        // activity-recognition access already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        // Marks Wi-Fi connected so the start-up report can reach the server; the reconnect test
        // turns this off and back on.
        setOnline(true);
        // Port 0 lets the OS pick a free port, and getHost and getPort then carry the real address
        // into the settings.
        server = TrackServer.start(0);
        TrackerManager.init(app);
        TrackerManager.setBaseSettings(SENDER, GLONASS_ID, server.getHost(), server.getPort());
        controller = Robolectric.buildService(TrackerService.class);
        // the binder the system hands to TrackerManager's connection when it binds the service
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TrackerService.class), controller.get().onBind(null));
        TrackerManager.startTracker(SENDER);
        // Start id 1; the recreate test gives its second instance start id 2.
        service = controller.create().startCommand(0, 1).get();
        // what Play services reports once connected: the service then asks for location updates
        service.onConnected(null);
        // the start-up report (app version, OS) goes out first, before the device moves
        waitFor(() -> !LocationSender.isTaskRunning());
    }

    @After
    public void tearDown() throws Exception {
        TrackerManager.setTrackerManagerMockLocationCallback(null);
        // stopping sends what is left; the next test starts with no sender still running
        controller.destroy();
        // Destroy can begin a final send, so this waits for it; closing the server first would cut
        // that send off.
        waitFor(() -> !LocationSender.isTaskRunning());
        server.close();
    }

    @Test
    public void collectedLocationsAreStoredThenSentInOrder() throws Exception {
        // Three fixes, each delivered and handled before the next, so all three are in the store
        // before sending starts.
        deviceMovesThrough(3);
        assertEquals(3, DbManager.getDbInstance().globalLocationDao().count(SENDER));

        AtomicReference<Exception> result = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        // The callback gets null when the pass succeeds, or the exception that ended it. finished
        // is set either way, so a failure also ends the wait instead of hitting the timeout.
        TrackerManager.startPointsSendingWithCallback(e -> {
            result.set(e);
            finished.set(true);
        }, SENDER);
        waitFor(finished::get);

        assertNull(result.get());
        // awaitPoints allows up to 5000 ms for three points, which must arrive in the order
        // fix(0), fix(1), fix(2).
        assertPointsReceivedInOrder(server.awaitPoints(3, 5000), 3);
        assertEquals(GLONASS_ID, server.getConnectionRequests().get(0).getGlonassId());
        // Zero here shows that each sent point left the store.
        assertEquals(0, DbManager.getDbInstance().globalLocationDao().count(SENDER));
    }

    @Test
    public void mockLocationIsRefusedAndStopsTheTracker() {
        AtomicBoolean stoppedForMock = new AtomicBoolean();
        // the app's rule: tracking refuses mock locations
        TrackerManager.setTrackerManagerMockLocationCallback(new TrackerManager.TrackerManagerMockLocationCallback() {
            @Override
            public boolean isAllowedToUseTrackerService(boolean mockLocationEnable) {
                // Allows tracking only while mock location is off, so the mock fix below makes the
                // tracker stop.
                return !mockLocationEnable;
            }

            @Override
            public void onTrackerStoppedBecauseOfMockLocation() {
                stoppedForMock.set(true);
            }
        });
        Location mock = fix(0);
        // Only this flag differs from an ordinary fix(0).
        mock.setMock(true);
        shadowOf(locationManager()).simulateLocation(mock);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stoppedForMock.get());
        assertFalse(PrefsManager.isTrackerInWork());
        // The refused fix is in neither store: the global count and the local list for the sender
        // are both empty.
        assertEquals(0, DbManager.getDbInstance().globalLocationDao().count(SENDER));
        assertEquals(0, DbManager.getDbInstance().localLocationDao().getAll(SENDER).size());
    }

    @Test
    public void sendingResumesWhenTheConnectionReturns() throws Exception {
        // Offline before any fix, so the send pass below finds no network and leaves both points
        // stored.
        setOnline(false);
        deviceMovesThrough(2);
        AtomicBoolean finished = new AtomicBoolean();
        TrackerManager.startPointsSendingWithCallback(e -> finished.set(true), SENDER);
        waitFor(finished::get);
        assertTrue(server.getPoints().isEmpty());
        assertEquals(2, DbManager.getDbInstance().globalLocationDao().count(SENDER));

        // the network comes back: the system reports it to the service's connectivity observer
        setOnline(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        // The connectivity shadow does not announce the change by itself, so each registered
        // callback is called by hand with the now active network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        // All three conditions must hold together: both points arrived, the store is empty, and
        // the sender has stopped, so the assertion below sees a settled state.
        waitFor(() -> server.getPoints().size() >= 2
                && DbManager.getDbInstance().globalLocationDao().count(SENDER) == 0
                && !LocationSender.isTaskRunning());

        assertPointsReceivedInOrder(server.getPoints(), 2);
    }

    @Test
    public void geofenceEnterAndExitAreSentAsTheirOwnGauges() throws Exception {
        // what Play services hands the app for a place fence: entering it, then leaving it
        geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, 7);
        geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, 7);

        AtomicBoolean finished = new AtomicBoolean();
        TrackerManager.startPointsSendingWithCallback(e -> finished.set(true), SENDER);
        waitFor(finished::get);

        // Only ports 50 and 51 are collected, in arrival order across all gauges, so other gauges
        // such as the start-up report don't affect the list.
        List<Integer> ports = new ArrayList<>();
        for (TrackServer.ReceivedGauge received : server.getGauges()) {
            for (int i = 0; i < received.gauge.getPortCount(); i++) {
                int port = received.gauge.getPort(i);
                if (port == 50 || port == 51) {
                    ports.add(port);
                    // Each zone gauge carries the fence id 7 as its analog value, compared
                    // exactly.
                    assertEquals(7f, received.gauge.getValue(i).getAnalog(), 0f);
                }
            }
        }
        // port 50 is the zone entry, port 51 the exit
        assertEquals(Arrays.asList(50, 51), ports);
    }

    @Test
    public void serviceRecreatedWithoutASenderStopsCleanly() {
        // the tracker's settings were cleared; the system then recreates the sticky service
        TrackerManager.clearAllPrefs();
        // A second instance built while the first is still running; with the prefs cleared it
        // finds no sender.
        ServiceController<TrackerService> recreated = Robolectric.buildService(TrackerService.class);
        recreated.create().startCommand(0, 2);
        // The recreated service has turned tracking off in the shared prefs.
        assertFalse(PrefsManager.isTrackerInWork());

        // onCreate stopped the tracker, so the system destroys the service
        recreated.destroy();
        // the running one goes on with its sender
        PrefsManager.setCurrentSenderId(SENDER);
    }

    // -------------------------------------------------------------------------------- helpers

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The i-th fix of a walk north-east: 0.002 degrees (over 200 m) and 15 s apart. */
    private static Location fix(int i) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Example: fix(2) is at 55.754, 37.614 with time 1_700_000_030_000, which is 30 s after
        // fix(0).
        location.setLatitude(55.75 + 0.002 * i);
        location.setLongitude(37.61 + 0.002 * i);
        location.setAccuracy(5f);
        location.setTime(1_700_000_000_000L + 15_000L * i);
        // Elapsed realtime moves by the same 15 s per step, in nanoseconds, so both clocks on a
        // fix agree on the spacing.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 15_000_000_000L * i);
        return location;
    }

    private void deviceMovesThrough(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(locationManager()).simulateLocation(fix(i));
            // Idling after each fix lets the service handle it before the next one is simulated.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The fence event as Play services delivers it to the app's geofence service. */
    private void geofenceEvent(int transition, int fenceId) {
        Geofence fence = new Geofence.Builder().setRequestId(String.valueOf(fenceId))
                .setCircularRegion(55.75, 37.61, 100).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(transition).build();
        // The fence is written to a Parcel and marshalled into bytes, one array per fence in the
        // geofence_list extra.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Intent intent = new Intent(app, GeofenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        // handleIntent runs on this thread rather than on the IntentService worker, so the event
        // is handled before the looper is idled.
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPointsReceivedInOrder(List<TrackServer.ReceivedPoint> points, int count) {
        assertEquals(count, points.size());
        for (int i = 0; i < count; i++) {
            Location expected = fix(i);
            TrackServer.ReceivedPoint p = points.get(i);
            assertEquals(GLONASS_ID, p.glonassId);
            // Latitude and longitude allow 1e-6 degrees of difference, while the time must match
            // to the millisecond.
            assertEquals(expected.getLatitude(), p.latitude(), 1e-6);
            assertEquals(expected.getLongitude(), p.longitude(), 1e-6);
            assertEquals(expected.getTime(), p.timeMillis());
        }
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both DetailedState and State follow the flag; the type is always Wi-Fi and the info is
        // marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the main looper until the condition holds; the sender works on a background thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is wall-clock time, not looper time, so it also bounds work on
        // background threads.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives the background thread time to progress between idles.
            Thread.sleep(20);
        }
    }
}
