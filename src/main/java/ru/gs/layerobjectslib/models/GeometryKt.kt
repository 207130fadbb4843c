/*
 * Converts between GeoJSON coordinate arrays and the geometry model types, with one reader and one
 * writer for each geometry kind. Readers unwrap nested JsonArrays down to longitude/latitude pairs
 * through toPosition, positions and rings, and most return null when the outer array is too short.
 * Writers rebuild the same nesting with buildJsonArray around Position.toJsonArray.
 */
package ru.gs.layerobjectslib.models

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.double
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Only the first two numbers are read, as longitude then latitude, so a third element such as
 * altitude is dropped; a non-numeric element makes the double accessor throw.
 */
private fun JsonArray.toPosition(): Position {
    if (size < 2) throw IllegalStateException("GeoJson Position json array mush have at least two elements - longitude and latitude")
    return Position(
        get(0).jsonPrimitive.double,
        get(1).jsonPrimitive.double
    )
}

private fun Position.toJsonArray(): JsonElement =
    Json.encodeToJsonElement(arrayListOf(longitude, latitude))

/**
 * A short array gives null here instead of the exception toPosition would throw.
 */
fun JsonArray.toPoint(): Point? =
    if (size < 2) null
    else Point(toPosition())

internal fun Point.toJsonArray(): JsonElement = coordinates.toJsonArray()

private fun JsonArray.positions(): List<Position> =
    map { it.jsonArray.toPosition() }

/**
 * Each element must itself be an array, because jsonArray throws on any other element type.
 */
fun JsonArray.toMultiPoint(): MultiPoint? =
    if (size == 0) null
    else MultiPoint(positions())

internal fun MultiPoint.toJsonArray(): JsonArray = buildJsonArray {
    coordinates.forEach {
        add(it.toJsonArray())
    }
}

/**
 * Fewer than two positions gives null, since a line needs at least two points.
 */
fun JsonArray.toLineString(): LineString? {
    return if (size < 2) null
    else LineString(positions())
}

internal fun LineString.toJsonArray(): JsonArray = buildJsonArray {
    coordinates.forEach {
        add(it.toJsonArray())
    }
}

fun JsonArray.toMultiLineString(): MultiLineString? {
    return if (size == 0) null
    else MultiLineString(map { it.jsonArray.positions() })
}

internal fun MultiLineString.toJsonArray(): JsonArray = buildJsonArray {
    coordinates.forEach { line ->
        add(buildJsonArray {
            line.forEach {
                add(it.toJsonArray())
            }
        })
    }
}

private fun JsonArray.rings(): List<List<Position>> =
    map { it.jsonArray.positions() }

private fun List<Position>.toJsonArray(): JsonArray = buildJsonArray {
    forEach { add(it.toJsonArray()) }
}

fun JsonArray.toPolygon(): Polygon? {
    return if (size == 0) null
    else Polygon(rings())
}

internal fun Polygon.toJsonArray(): JsonArray = buildJsonArray {
    coordinates.forEach { line ->
        add(buildJsonArray {
            line.forEach {
                add(it.toJsonArray())
            }
        })
    }
}

fun JsonArray.toMultiPolygon(): MultiPolygon? {
    return if (size == 0) null
    else MultiPolygon(map {
        it.jsonArray.rings()
    })
}

/**
 * The output nests four levels: polygons, then rings, then positions, then each [longitude,
 * latitude] pair.
 */
internal fun MultiPolygon.toJsonArray(): JsonArray = buildJsonArray {
    coordinates.forEach { rings ->
        add(buildJsonArray {
            rings.forEach {
                add(it.toJsonArray())
            }
        })
    }
}
