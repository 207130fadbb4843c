/*
 * WMS layer contract that adds a group name; the other methods are redeclared from the parent
 * interfaces without change.
 */
package ru.gs.sscclient.activities.googlemap.layers.interfaces;

/**
 * WMS-слой
 */

public interface WmsLayerInfo extends WmsLayer {

    @Override
    int getId();

    @Override
    String getName();

    String getGroupName();

    @Override
    String getStyle();

}
