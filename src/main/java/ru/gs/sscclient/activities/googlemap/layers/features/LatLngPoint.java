/*
 * Holds a point with longitude before latitude, and converts from a Maps LatLng by swapping its
 * order into x, y.
 */
package ru.gs.sscclient.activities.googlemap.layers.features;

import com.google.android.gms.maps.model.LatLng;

/**
 * A corner of a request extent, longitude first as the server expects.
 */
public class LatLngPoint {
    double lng;
    double lat;

    public LatLngPoint(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * LatLng gives latitude first, so the two values are swapped here.
     */
    public LatLngPoint(LatLng latLng) {
        this(latLng.longitude, latLng.latitude);
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
