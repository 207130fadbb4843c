/*
 * Three levels of nesting: each polygon is a list of position lists, grouped in an outer list.
 */
package ru.gs.layerobjectslib.models

data class MultiPolygon (
    val coordinates: List<List<List<Position>>>
) : Geometry()
