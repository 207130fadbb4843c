/*
 * Pairs coordinates of type T with optional measurements. type checks the runtime class of
 * coordinates, so any class other than the six listed yields null.
 */
package ru.gs.sscclient.mymodels.geometry

/**
 * A geometry as the server describes it: the coordinates (a [Point], [LineString], [Polygon],
 * [MultiPoint], [MultiLineString] or [MultiPolygon]) with its measured length (km), number of
 * points, name and area (m²).
 */
class Geometry<T>(
    val coordinates: T,
    val distance: Double? = null,
    val pointsCount: Int? = null,
    val name: String? = null,
    val area: Double? = null
) {
    /**
     * This is not a constructor parameter, so it stays null until set after creation.
     */
    var description: String? = null

    /** The GeoJSON type name of the coordinates. */
    val type: String?
        get() = when (coordinates) {
            is Point -> "Point"
            is LineString -> "LineString"
            is Polygon -> "Polygon"
            is MultiPoint -> "MultiPoint"
            is MultiLineString -> "MultiLineString"
            is MultiPolygon -> "MultiPolygon"
            else -> null
        }
}
