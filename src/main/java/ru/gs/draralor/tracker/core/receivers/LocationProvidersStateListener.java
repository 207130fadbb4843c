/*
 * Tracks whether the network and GPS location providers are enabled and reports every change to a
 * callback. The flags are read from LocationManager in the constructor and by refreshData. After
 * that, onProviderEnabled and onProviderDisabled keep them current, and the system calls these
 * only while connect's registration for location updates is active. disconnect removes that
 * registration.
 */
package ru.gs.draralor.tracker.core.receivers;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationProvidersStateListener implements LocationListener {

    LocationManager locationManager;
    LocationProviderListenerCallback callback;
    private boolean networkLocationProviderEnable;
    private boolean gpsLocationProviderEnable;


    public LocationProvidersStateListener(LocationManager locationManager,  LocationProviderListenerCallback callback) {
        this.callback = callback;
        this.locationManager = locationManager;
        // Reading the states here makes the getters valid before connect runs. It also requires a
        // non-null LocationManager.
        refreshData();
    }

    public void refreshData(){
        networkLocationProviderEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        gpsLocationProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Maximum interval and distance: the subscription is only used to get provider enable/disable events
    public void connect() {
        // Providers absent from the device are skipped, because LocationManager rejects update
        // requests for an unknown provider with IllegalArgumentException.
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.MAX_VALUE, Float.MAX_VALUE, this);
        }
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Long.MAX_VALUE, Float.MAX_VALUE, this);
        }
    }

    public void disconnect() {
        // One removeUpdates call drops both subscriptions, because both were registered with this
        // same listener.
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) { }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }

    /**
     * Any provider name triggers the callback; for a name other than network or GPS, both flags
     * are sent unchanged.
     */
    @Override
    public void onProviderEnabled(String s) {
        if (s.equals(LocationManager.NETWORK_PROVIDER)) networkLocationProviderEnable = true;
        if (s.equals(LocationManager.GPS_PROVIDER)) gpsLocationProviderEnable = true;
        callback.onChangeProvidersAvailability(networkLocationProviderEnable, gpsLocationProviderEnable);
    }

    /**
     * Mirrors onProviderEnabled. For example, turning GPS off while the network provider is on
     * reports (true, false).
     */
    @Override
    public void onProviderDisabled(String s) {
        if (s.equals(LocationManager.NETWORK_PROVIDER)) networkLocationProviderEnable = false;
        if (s.equals(LocationManager.GPS_PROVIDER)) gpsLocationProviderEnable = false;
        callback.onChangeProvidersAvailability(networkLocationProviderEnable, gpsLocationProviderEnable);
    }

    /**
     * Cached values that change only through the provider callbacks or refreshData.
     */
    public boolean isNetworkLocationProviderEnable() {
        return networkLocationProviderEnable;
    }

    public boolean isGpsLocationProviderEnable() {
        return gpsLocationProviderEnable;
    }

    public interface LocationProviderListenerCallback {

        void onChangeProvidersAvailability(boolean networkProviderEnabled, boolean gpsProviderEnabled);

    }

}
