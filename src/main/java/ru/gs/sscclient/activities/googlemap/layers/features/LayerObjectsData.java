/*
 * Plain holder for one layer's query result, filled through setters; the features list is
 * raw-typed, so its element type is left to whoever fills and reads it.
 */
package ru.gs.sscclient.activities.googlemap.layers.features;

import java.util.ArrayList;

/**
 * The objects of one layer inside a bounding box: the layer's id and name, the name of the field
 * holding the geometry, and the features as parsed maps.
 */
public class LayerObjectsData {
    private String layerId;
    private String layerName;
    private String geomFieldName;
    /**
     * Starts empty, and setFeatures never stores null, so getFeatures never returns null.
     */
    private ArrayList features = new ArrayList();

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getGeomFieldName() {
        return geomFieldName;
    }

    public void setGeomFieldName(String geomFieldName) {
        this.geomFieldName = geomFieldName;
    }

    public ArrayList getFeatures() {
        return features;
    }

    /** A missing features list is kept as an empty one. */
    public void setFeatures(ArrayList features) {
        // The given list is kept, not copied, so later changes to it show here.
        this.features = features == null ? new ArrayList() : features;
    }
}
