/*
 * Reads a layer extent from either of two JSON shapes and turns it into a Maps LatLngBounds,
 * mapping x to longitude and y to latitude.
 */
package ru.gs.sscclient.activities.googlemap.layers.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

/**
 * The extent of a layer: "minx", "miny", "maxx", "maxy" in degrees (longitude for x), or an
 * "extent" array in that order.
 */
public class LayerBbox implements ParsableJson {
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // The "extent" array wins when both shapes are present; a missing key or an array shorter
        // than four throws JSONException.
        if (json.has("extent")) {
            JSONArray extent = json.getJSONArray("extent");
            minX = extent.getDouble(0);
            minY = extent.getDouble(1);
            maxX = extent.getDouble(2);
            maxY = extent.getDouble(3);
        } else {
            minX = json.getDouble("minx");
            minY = json.getDouble("miny");
            maxX = json.getDouble("maxx");
            maxY = json.getDouble("maxy");
        }
    }

    public LatLngBounds getBounds() {
        // Min and max are taken again so reversed input still builds valid bounds: minx 40 and
        // maxx 30 give a south-west longitude of 30 and a north-east one of 40.
        return new LatLngBounds(new LatLng(Math.min(minY, maxY), Math.min(minX, maxX)),
                new LatLng(Math.max(minY, maxY), Math.max(minX, maxX)));
    }

    public double getMinX() { return minX; }

    public double getMinY() { return minY; }

    public double getMaxX() { return maxX; }

    public double getMaxY() { return maxY; }
}
