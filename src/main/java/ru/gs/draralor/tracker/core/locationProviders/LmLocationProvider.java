/*
 * Registers itself as a LocationManager listener, either for continuous updates or for one fix,
 * and forwards each Location to an LmLocationChangedListener. Both connect paths first run
 * checkPermissions and stop the whole tracker when it fails. Which callback overload is used
 * depends on mConnectedForSingleUpdate: one-shot instances call the two-argument form and pass
 * themselves, so the receiver can find and disconnect the instance that produced the fix.
 * disconnect removes every request this instance holds.
 */
package ru.gs.draralor.tracker.core.locationProviders;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.PermissionsManager;
import ru.gs.draralor.tracker.core.enums.LmProviderType;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class LmLocationProvider implements LocationListener {

    public interface LmLocationChangedListener {

        void onLocationChanged(Location location);

        void onLocationChanged(Location location, LmLocationProvider locationProvider);
    }

    private LmLocationChangedListener mLocationListenerForCallback;

    private LocationManager mLocationManager;

    /**
     * Set by connectForSingleUpdate and never cleared, so an instance used for one fix keeps
     * reporting through the two-argument callback.
     */
    private boolean mConnectedForSingleUpdate = false;

    public LmLocationProvider(LmLocationChangedListener locationListenerForCallback, LocationManager locationManager) {
        mLocationListenerForCallback = locationListenerForCallback;
        mLocationManager = locationManager;
    }

    /**
     * Подключается к LM с заданными параметрами, либо к NETWORK_PROVIDER - если provider выключен
     *
     * @param provider         - Провайдер, к которому надо подключиться. Если он выключен, то
     *                         подключается к NETWORK_PROVIDER
     * @param timeInterval     - интервал обновлений по времени (в секундах)
     * @param minUpdateDistance - интервал обновлений по расстоянию
     */
    public void connect(String provider, int timeInterval, int minUpdateDistance) {

        if(!checkPermissions(provider)) {
            TrackerManager.stopTracker();
            return;
        }

        // A disabled provider is replaced by the network provider; for example, connect with gps,
        // 30 and 10 while GPS is off asks the network provider for updates every 30000 ms or 10 m.
        if (mLocationManager.isProviderEnabled(provider)) {
            TrackerManager.saveLogForSender("LmLocationProvider connect(), this = " + this.toString());
            TrackerManager.saveLogForSender("LmLocationProvider connect(), this = " + provider);
            // Seconds from the caller are converted to the milliseconds LocationManager expects.
            mLocationManager.requestLocationUpdates(provider,
                    timeInterval * 1000, minUpdateDistance, this);
        } else {
            TrackerManager.saveLogForSender("LmLocationProvider connect(), this = " + this.toString());
            TrackerManager.saveLogForSender("LmLocationProvider connect(), provider = " + LocationManager.NETWORK_PROVIDER);
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    timeInterval * 1000, minUpdateDistance, this);
        }
    }

    /**
     * Запрашивает одно обновление местоопределения у заданного провайдера
     *
     * @param provider
     */
    public void connectForSingleUpdate(String provider) {

        if(!checkPermissions(provider)) {
            TrackerManager.stopTracker();
            return;
        }

        mConnectedForSingleUpdate = true;
        TrackerManager.saveLogForSender("LmLocationProvider connectForSingleUpdate()");
        // A null Looper makes LocationManager deliver the fix on the calling thread's looper.
        mLocationManager.requestSingleUpdate(provider, this, null);
    }

    public void disconnect() {
        TrackerManager.saveLogForSender("LmLocationProvider disconnect(), this = " + this.toString());

        // Removes both continuous and single-update requests registered with this listener.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mConnectedForSingleUpdate) {
            mLocationListenerForCallback.onLocationChanged(location, this);
        } else {
            mLocationListenerForCallback.onLocationChanged(location);
        }
    }

    /**
     * Provider status and enable or disable events are ignored; connect checks whether a provider
     * is enabled only once, at the moment it is called.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Returns true only if every required permission is granted, and reports the first one
     * missing: GPS needs fine location, any other provider needs fine or coarse, and on Android Q
     * and later both also need activity recognition. A null provider throws NullPointerException
     * at the equals call.
     */
    private boolean checkPermissions(String provider) {

        if (provider.equals(LmProviderType.GPS_PROVIDER.getValue())) {
            if (!PermissionsManager.checkPermission(ACCESS_FINE_LOCATION)) {
                PermissionsManager.reportAboutMissingPermission(ACCESS_FINE_LOCATION);
                return false;
            }

            // Below Android Q activity recognition is not checked, so fine location alone is
            // enough for GPS.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return true;
            }

            if (!PermissionsManager.checkPermissionsOr(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
                PermissionsManager.reportAboutMissingPermission(android.Manifest.permission.ACTIVITY_RECOGNITION);
                return false;
            }
        } else {
            if (!PermissionsManager.checkPermissionsOr(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) {
                PermissionsManager.reportAboutMissingPermission(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!PermissionsManager.checkPermissionsOr(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
                    PermissionsManager.reportAboutMissingPermission(android.Manifest.permission.ACTIVITY_RECOGNITION);
                    return false;
                }
            }
        }

        return true;
    }
}
