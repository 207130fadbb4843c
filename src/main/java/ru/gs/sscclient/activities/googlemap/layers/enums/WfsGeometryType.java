/*
 * Geometry property type names, with a lookup by name that ignores case.
 */
package ru.gs.sscclient.activities.googlemap.layers.enums;

public enum WfsGeometryType {
    PointPropertyType,
    PolygonPropertyType,
    LineStringPropertyType,
    MultiPointPropertyType,
    MultiLineStringPropertyType,
    MultiPolygonPropertyType,
    MultiGeometryPropertyType,
    NullType;

    /**
     * Upper-cases both sides, so "pointpropertytype" gives PointPropertyType; an unknown name
     * yields null rather than NullType, and a null argument throws NullPointerException.
     */
    public static WfsGeometryType Parse(String name) {
        name = name.toUpperCase();
        for (WfsGeometryType geometryType : WfsGeometryType.values()) {
            if (geometryType.name().toUpperCase().equals(name)) return geometryType;
        }
        return null;
    }
}
