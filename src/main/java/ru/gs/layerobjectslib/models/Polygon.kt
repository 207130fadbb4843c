/*
 * Coordinates are a list of position lists, one inner list per boundary sequence.
 */
package ru.gs.layerobjectslib.models

data class Polygon (
    val coordinates: List<List<Position>>
) : Geometry()
