package ru.gs.layerobjectslib.models

/**
 * A single position.
 */
data class Point(val coordinates: Position) : Geometry()
