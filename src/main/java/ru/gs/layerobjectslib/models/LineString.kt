/*
 * Geometry made of an ordered list of positions.
 */
package ru.gs.layerobjectslib.models

data class LineString(val coordinates: List<Position>) : Geometry()
