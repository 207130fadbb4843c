/*
 * Draws a LatLngBounds on a Google map as a red outlined rectangle, building its four corners from
 * the two corners the bounds hold.
 */
package ru.gs.sscclient.activities.googlemap.layers.wms;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

/**
 * A bounding box on the map: its four corners, drawn as an outlined rectangle.
 */
public class Bbox {

    private final LatLngBounds bounds;

    public Bbox(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * The rectangle from the south-west corner round to the north-west one, outlined and not filled.
     */
    public PolygonOptions getPolygonOptions() {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        // Corners go south-west, south-east, north-east, north-west; with sw (10, 20) and ne (11,
        // 21) the other two are (10, 21) and (11, 20). The map closes the polygon back to
        // south-west itself.
        return new PolygonOptions()
                .add(sw,
                        new LatLng(sw.latitude, ne.longitude),
                        ne,
                        new LatLng(ne.latitude, sw.longitude))
                .strokeWidth(2f)
                .strokeColor(Color.RED)
                .fillColor(Color.TRANSPARENT);
    }
}
