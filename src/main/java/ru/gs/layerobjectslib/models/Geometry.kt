/*
 * Converts between GeoJSON-style geometry strings and Geometry subtypes. parse(String) reads the
 * "type" and "coordinates" members and hands the coordinates array to the converter extension that
 * matches the type. parse(Geometry) does the reverse, building an object from the subtype's name
 * and its toJsonArray output. Both return null for null input and throw on types they do not
 * handle.
 */
package ru.gs.layerobjectslib.models

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
* Закрытый класс для всех возможных геометрий
* */
sealed class Geometry {
    companion object {

        /**
         * Returns null for a null string or the literal text "null". Otherwise, a missing type or
         * coordinates member fails the non-null assertion, and malformed JSON or a root that is
         * not an object throws from the parser.
         */
        @Throws(Exception::class)
        fun parse(geomString: String?): Geometry? {
            if (geomString == null || geomString == "null") {
                return null
            } else {
                val jsonObject = Json.parseToJsonElement(geomString).jsonObject

                val geometryType = jsonObject["type"]!!.jsonPrimitive.content
                val coordinates = jsonObject["coordinates"]!!.jsonArray


                // The match is case-sensitive, so "point" reaches the else branch and throws.
                return when (geometryType) {
                    "Point" -> {
                        coordinates.toPoint()
                    }

                    "LineString" -> {
                        coordinates.toLineString()
                    }

                    "Polygon" -> {
                        coordinates.toPolygon()
                    }

                    "MultiPolygon" -> {
                        coordinates.toMultiPolygon()
                    }

                    "MultiLineString" -> {
                        coordinates.toMultiLineString()
                    }

                    "MultiPoint" -> {
                        coordinates.toMultiPoint()
                    }
                    else -> throw Exception("Unsupported geometryType [$geometryType]")
                }
            }
        }


        /**
         * Both parse overloads take nullable parameters, so a bare null argument is ambiguous and
         * needs a cast to pick one.
         */
        @Throws(Exception::class)
        fun parse(geometry: Geometry?): String? {
            if (geometry == null) {
                return null
            } else {
                val json = Json {

                }


                val jsonObject = buildJsonObject {

                    // Each branch writes type before coordinates, and buildJsonObject keeps
                    // insertion order, so the output reads {"type":"Point","coordinates":[...]}.
                    when (geometry) {
                        is Point -> {
                            put("type", "Point")
                            put("coordinates", geometry.toJsonArray())
                        }

                        is MultiPoint -> {
                            put("type", "MultiPoint")
                            put("coordinates", geometry.toJsonArray())
                        }

                        is LineString -> {
                            put("type", "LineString")
                            put("coordinates", geometry.toJsonArray())
                        }

                        is MultiPolygon -> {
                            put("type", "MultiPolygon")
                            put("coordinates", geometry.toJsonArray())
                        }

                        is MultiLineString -> {
                            put("type", "MultiLineString")
                            put("coordinates", geometry.toJsonArray())
                        }

                        is Polygon -> {
                            put("type", "Polygon")
                            put("coordinates", geometry.toJsonArray())
                        }

                        else -> {
                            // Reached for any subtype outside the six handled above; the message
                            // embeds the geometry's toString.
                            throw Exception("Unsupported geometryType [$geometry]")
                        }
                    }
                }

                return jsonObject.toString()
            }

        }

    }
}
