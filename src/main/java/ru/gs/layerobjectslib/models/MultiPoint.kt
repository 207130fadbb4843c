/*
 * Flat list of positions; an empty list is allowed and yields a geometry with no points.
 */
package ru.gs.layerobjectslib.models

data class MultiPoint (
    val coordinates: List<Position>
) : Geometry()
