/*
 * Names the three basic geometry kinds: point, line and polygon.
 */
package ru.gs.sscclient.activities.googlemap.layers.enums;

public enum GeometryType {
    POINTTYPE,
    LINETYPE,
    POLYGONTYPE
}
