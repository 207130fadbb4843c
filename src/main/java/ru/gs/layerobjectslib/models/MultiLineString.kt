/*
 * Nested coordinates: each inner list is one line of positions, and the outer list groups several
 * lines.
 */
package ru.gs.layerobjectslib.models

data class MultiLineString (
    val coordinates: List<List<Position>>
) : Geometry()
