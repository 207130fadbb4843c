/*
 * Describes a feature query for a list of layer ids inside a bounding box, carrying a spatial
 * reference string that stays "EPSG:4326" unless setSrs replaces it. Either constructor turns its
 * bounds into an Extent made of two LatLngPoint corners.
 */
package ru.gs.sscclient.activities.googlemap.layers.features;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class FeatureRequest {
    List<String> layersId;
    String srs = "EPSG:4326";
    Extent extent;

    /**
     * The southwest corner is built from (west, south) and the northeast from (east, north), so
     * west and east are the first arguments passed to LatLngPoint.
     */
    public FeatureRequest(List<String> layersId, double south, double west, double north, double east) {
        // The list reference is stored as given, so later changes by the caller show up in this
        // request.
        this.layersId = layersId;
        extent = new Extent(new LatLngPoint(west, south), new LatLngPoint(east, north));
    }

    public FeatureRequest(List<String> layersId, LatLng southWest, LatLng northEast) {
        this.layersId = layersId;
        extent = new Extent(new LatLngPoint(southWest), new LatLngPoint(northEast));
    }

    public List<String> getLayersId() {
        return layersId;
    }

    public void setLayersId(List<String> layersId) {
        this.layersId = layersId;
    }

    public String getSrs() {
        return srs;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public Extent getExtent() {
        return extent;
    }

    public void setExtent(Extent extent) {
        this.extent = extent;
    }
}
