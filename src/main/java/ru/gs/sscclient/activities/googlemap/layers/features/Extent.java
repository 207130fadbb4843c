/*
 * Holds the two corners of a bounding box, southwest and northeast, as mutable LatLngPoint fields,
 * with no check that one corner lies below or to the left of the other.
 */
package ru.gs.sscclient.activities.googlemap.layers.features;

public class Extent {
    LatLngPoint _southWest;
    LatLngPoint _northEast;

    public Extent(LatLngPoint southWest, LatLngPoint northEast) {
        this._southWest = southWest;
        this._northEast = northEast;
    }

    public LatLngPoint get_southWest() {
        return _southWest;
    }

    public void set_southWest(LatLngPoint _southWest) {
        this._southWest = _southWest;
    }

    public LatLngPoint get_northEast() {
        return _northEast;
    }

    public void set_northEast(LatLngPoint _northEast) {
        this._northEast = _northEast;
    }
}
