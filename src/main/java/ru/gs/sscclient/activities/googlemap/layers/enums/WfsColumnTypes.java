/*
 * Enumerates the column data types of a WFS layer, with Unknown first so its ordinal is 0.
 */
package ru.gs.sscclient.activities.googlemap.layers.enums;

/**
 * Data type of a column of a WFS layer.
 */
public enum WfsColumnTypes {
    Unknown,
    String,
    Integer,
    Double,
    Boolean,
    Date,
    Geometry
}
