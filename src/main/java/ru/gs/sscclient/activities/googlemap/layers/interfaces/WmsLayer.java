/*
 * Raster layer contract that adds the style, the layer name and the server URL describing a WMS
 * source.
 */
package ru.gs.sscclient.activities.googlemap.layers.interfaces;

public interface WmsLayer extends RastrLayer {

    String getStyle();

    String getLayerName();

    String getServerUrl();

}
