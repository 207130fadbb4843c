/*
 * Feeds a GoogleMapActivity with location and satellite data. startListening gets the system
 * LocationManager, seeds the activity's location from the last known fix of the best enabled
 * provider, subscribes this object to each available provider, and registers a satellite-status
 * listener chosen by Android version. The first fix that arrives while the activity has no
 * location moves the map camera to it. Satellite callbacks write a used/total count into the
 * gps_sats view, and provider changes ask the activity to refresh its GPS view. stopListening
 * removes both registrations and clears the manager, which the satellite pull checks before use.
 */
package ru.gs.sscclient.activities.googlemap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import ru.gs.sscclient.R;

import timber.log.Timber;

public class LocationHelper implements
                                      LocationListener
{
    private LocationManager   locationManager;
    private GoogleMapActivity context;
    private GpsStatus.Listener gpsStatusListener;

    public LocationHelper(final GoogleMapActivity ctx)
    {
        context = ctx;
    }

    @SuppressLint("MissingPermission")
    public void startListening()
    {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // An empty Criteria matches any provider, and the true flag limits the choice to enabled
        // ones; when a last known fix exists, context.location becomes non-null and
        // onLocationChanged will not move the camera.
        final Criteria criteria = new Criteria();
        final String   bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider != null) context.location = locationManager.getLastKnownLocation(bestProvider);

        // A minimum time and distance of 0 ask for every update, and all three providers report to
        // the same onLocationChanged.
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        if (locationManager.getAllProviders().contains((LocationManager.GPS_PROVIDER)))
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        if (locationManager.getAllProviders().contains(LocationManager.PASSIVE_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);

        // Satellite counts come through this status listener; events other than satellite status
        // are only logged. From Android N on they come as GnssStatus (GpsStatus is refused to apps targeting above R).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // The return skips the GpsStatus listener, so only one satellite source is registered;
            // stopListening picks which one to remove by the same version test.
            locationManager.registerGnssStatusCallback(gnssStatusCallback);
            return;
        }
        locationManager.addGpsStatusListener(gpsStatusListener = new GpsStatus.Listener()
        {
            @SuppressLint("MissingPermission")
            @Override
            public void onGpsStatusChanged(final int event)
            {
                    if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS)
                        pullGpsSatellitesStatus();
                    else
                        Timber.tag("onGpsStatusChanged").i("current event=" + event);
            }
        });
    }

    /**
     * Built at construction, so it exists before startListening registers it; below N it is null
     * and not touched, because registration and removal check the version. It counts satellites
     * used in the fix against all reported ones: 7 used out of 12 shows 7/12.
     */
    private final GnssStatus.Callback gnssStatusCallback = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? null : new GnssStatus.Callback()
    {
        @Override
        public void onSatelliteStatusChanged(final GnssStatus status)
        {
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) if (status.usedInFix(i)) used++;
            ((TextView) context.findViewById(R.id.gps_sats)).setText(used + "/" + status.getSatelliteCount());
        }
    };

    @SuppressLint("MissingPermission")
    private void pullGpsSatellitesStatus()
    {
        // A status event that arrives after stopListening has cleared the manager does nothing.
        if (locationManager == null) return;

        final GpsStatus  status = locationManager.getGpsStatus(null);
        final Iterable<GpsSatellite> satellites=status.getSatellites();
        int                          total=0;
        int                          used=0;
        // Every reported satellite counts toward total, and only those used in the fix count
        // toward used.
        for (final GpsSatellite satellite : satellites)
        {
                total++;
                if (satellite.usedInFix()) used++;
        }
        ((TextView) context.findViewById(R.id.gps_sats)).setText(used + "/" + total);
    }

    @Override
    public void onLocationChanged(final Location locationFound)
    {
        // Acts only while the activity has no location, so later updates are ignored after the
        // seed from getLastKnownLocation or after the first handled fix. The location is stored
        // only once the map is ready, so fixes that arrive before that each queue their own camera
        // move.
        if (locationFound != null && context.location == null)
        {
            context.mapFragment.getMapAsync(new OnMapReadyCallback()
            {
                @Override
                public void onMapReady(final GoogleMap googleMap)
                {
                    // Centres the camera on the fix at zoom level 9.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(locationFound.getLatitude(), locationFound.getLongitude()),
                            9
                                                                                             ));
                    context.location = locationFound;
                }
            });
        }
    }

    @Override
    public void onStatusChanged(final String      provider,
                                final int         status,
                                final Bundle      extras)
    {
        context.setGPSViewEnabled();
    }

    @Override
    public void onProviderEnabled(final String provider)
    {
        context.setGPSViewEnabled();
    }

    @Override
    public void onProviderDisabled(final String provider)
    {
        // Only the GPS provider resets the count to -/-, because the satellite numbers come from
        // GPS status.
        if (provider.equals(LocationManager.GPS_PROVIDER))
        {
            ((TextView) context.findViewById(R.id.gps_sats)).setText("-/-");
        }
        context.setGPSViewEnabled();
    }

    public void stopListening()
    {
        if (locationManager != null)
        {
            // Removes this listener from all three providers at once.
            locationManager.removeUpdates(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            else if (gpsStatusListener != null) locationManager.removeGpsStatusListener(gpsStatusListener);
            // Nulling the manager makes a second stopListening call do nothing and stops
            // pullGpsSatellitesStatus; startListening must run again to resume.
            locationManager = null;
        }
    }
}
