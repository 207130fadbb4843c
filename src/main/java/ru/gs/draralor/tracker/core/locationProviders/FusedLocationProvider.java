/*
 * Subscribes to fused location updates through a GoogleApiClient and passes each received Location
 * to the FusedLocationChangedListener given at construction. connect builds a LocationRequest and
 * checks location permissions, plus activity recognition on Android Q and later. It then registers
 * an anonymous listener, which it keeps in mLocationListener, and disconnect unregisters that same
 * listener. Both methods act only while the client reports itself connected, so the caller must
 * connect the client first.
 */
package ru.gs.draralor.tracker.core.locationProviders;

import android.location.Location;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.PermissionsManager;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class FusedLocationProvider {

    public interface FusedLocationChangedListener {

        void onFusedLocationChanged(Location location);
    }

    private GoogleApiClient mGoogleApiClient;
    private LocationListener mLocationListener;

    /**
     * Обработчик и передатчик изменений позиции в LocationProvidersManager
     */
    private FusedLocationChangedListener mLocationChangedListener;

    public FusedLocationProvider(final FusedLocationChangedListener locationChangedListener, GoogleApiClient googleApiClient) {
        this.mGoogleApiClient = googleApiClient;
        mLocationChangedListener = locationChangedListener;
    }

    public void connect(int priority, long fastestInterval, int minUpdateDistance) {

        if (mGoogleApiClient.isConnected()) {

            TrackerManager.saveLogForSender("FusedLocationProvider connect()");

            // Interval and fastest interval get the same value, so updates are requested at that
            // rate and never delivered faster; the distance filter drops fixes closer than
            // minUpdateDistance to the previous one.
            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(priority)
                    .setInterval(fastestInterval)
                    .setFastestInterval(fastestInterval)
                    .setSmallestDisplacement(minUpdateDistance);

            // A fresh listener replaces the field on every call, and disconnect removes only the
            // one stored here.
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mLocationChangedListener.onFusedLocationChanged(location);
                }
            };

            // Without either location permission nothing is requested and the whole tracker is
            // stopped.
            if (!PermissionsManager.checkPermissionsOr(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) {
                PermissionsManager.reportAboutMissingPermission(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
                TrackerManager.stopTracker();
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionsManager.checkPermissionsOr(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
                    PermissionsManager.reportAboutMissingPermission(android.Manifest.permission.ACTIVITY_RECOGNITION);
                    TrackerManager.stopTracker();
                    return;
                }
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, locationRequest, mLocationListener);
        }
    }

    public void disconnect() {

        if (mGoogleApiClient.isConnected()) {

            TrackerManager.saveLogForSender("FusedLocationProvider disconnect()");

            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
        }
    }
}
