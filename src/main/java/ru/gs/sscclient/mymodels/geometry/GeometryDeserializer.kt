/*
 * Turns a GeoJSON-style object into a Geometry. The required coordinates and type are read first,
 * along with the optional name, distance, pointsCount and area, which the helpers return as null
 * when they are absent or JSON null. The type string then picks how deeply coordinates nest and
 * which shape collects them. Every coordinate pair is passed to Point with element 1 first and
 * element 0 second. Types that are not handled end in an exception.
 */
package ru.gs.sscclient.mymodels.geometry

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class GeometryDeserializer : JsonDeserializer<Geometry<Any>> {


    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Geometry<Any> {
        // asJsonObject throws if the element is not an object, and a missing coordinates or type
        // key yields null, so the chained call throws.
        val jsonObject = json.asJsonObject
        val coordinatesJson = jsonObject["coordinates"].asJsonArray
        val name = getJsonStringOrNull(jsonObject,"name")
        val distance = getJsonDoubleOrNull(jsonObject,"distance")
        val pointsCount = getJsonIntOrNull(jsonObject,"pointsCount")
        val area = getJsonDoubleOrNull(jsonObject,"area")
        val type = jsonObject["type"].asString

        // Coordinates come as [longitude, latitude]
        if (type != null) {
            // Nesting depth depends on the type: Point holds one pair, LineString and MultiPoint
            // hold a list of pairs, Polygon and MultiLineString hold a list of lists, and
            // MultiPolygon holds three levels.
            when (type) {
                "Point" -> {

                    // For example, coordinates [37.6, 55.7] produce Point(55.7, 37.6).
                    val point = Point(coordinatesJson[1].asDouble, coordinatesJson[0].asDouble)
                    return Geometry(point,  distance, pointsCount, name, area)
                }

                "LineString" -> {
                    val lineString = LineString()
                    for (c in coordinatesJson) {
                        val point = Point(
                            c.asJsonArray[1].asDouble,
                            c.asJsonArray[0].asDouble
                        )
                        lineString.add(point)
                    }

                    // Unlike the Point and Polygon branches, no area argument is passed here.
                    return Geometry(lineString, distance, pointsCount, name)
                }
                "Polygon" -> {
                    // Each inner array becomes one ring list, and rings are added to the polygon
                    // in input order.
                    val polygon = Polygon()

                    for (cJson in coordinatesJson) {
                        val listPoints = mutableListOf<Point>()
                        for (c in cJson.asJsonArray) {
                            val point = Point(
                                c.asJsonArray[1].asDouble,
                                c.asJsonArray[0].asDouble
                            )
                            listPoints.add(point)
                        }
                        polygon.add(listPoints)
                    }
                    return Geometry(polygon, distance, pointsCount, name, area)
                }

                "MultiPoint" -> {
                    val multiPoint = MultiPoint()
                    for (cJson in coordinatesJson) {
                        val point = Point(
                            cJson.asJsonArray[1].asDouble,
                            cJson.asJsonArray[0].asDouble
                        )
                        multiPoint.add(point)
                    }
                    // MultiPoint coordinates are a flat list of pairs, the same shape as
                    // LineString, and area is again not passed.
                    return Geometry(multiPoint, distance, pointsCount, name)
                }

                "MultiLineString" -> {
                    // Built like Polygon, with one point list per line, but collected into a
                    // MultiLineString.
                    val multiLineString = MultiLineString()

                    for (cJson in coordinatesJson) {
                        val listPoints = mutableListOf<Point>()
                        for (c in cJson.asJsonArray) {
                            val point = Point(
                                c.asJsonArray[1].asDouble,
                                c.asJsonArray[0].asDouble
                            )
                            listPoints.add(point)
                        }
                        multiLineString.add(listPoints)
                    }
                    return Geometry(multiLineString, distance, pointsCount, name, area)
                }

                "MultiPolygon" -> {
                    // Each outer element is a polygon made of one or more rings of points.
                    val multiPolygon = MultiPolygon()

                    for (cJson in coordinatesJson) {
                        val listPolygons = mutableListOf<List<Point>>()
                        for (ringJson in cJson.asJsonArray) {
                            val listPoints = mutableListOf<Point>()
                            for (c in ringJson.asJsonArray) {
                                val point = Point(
                                    c.asJsonArray[1].asDouble,
                                    c.asJsonArray[0].asDouble
                                )
                                listPoints.add(point)
                            }
                            // Every ring of the polygon is kept, holes included.
                            listPolygons.add(listPoints)
                        }
                        multiPolygon.add(listPolygons)
                    }
                    // The result holds one entry per polygon, each a list of rings in input order.
                    return Geometry(multiPolygon, distance, pointsCount, name, area)
                }
            }
        }
        // Any type outside the six handled strings, including one with different letter case, ends
        // here with a plain Exception that carries no message.
        throw Exception()
    }

    /**
     * An absent key and an explicit JSON null both give null; a value that is present but not
     * numeric still throws from asDouble.
     */
    private fun getJsonDoubleOrNull(jsonObject: JsonObject, name: String): Double? {
        return if(jsonObject[name] != null && !jsonObject[name].isJsonNull){
            jsonObject[name].asDouble}else null
    }
    /**
     * Uses the same null handling as the double helper, applied to integer fields such as
     * pointsCount.
     */
    private fun getJsonIntOrNull(jsonObject: JsonObject, name: String): Int? {
        return if(jsonObject[name] != null && !jsonObject[name].isJsonNull){
            jsonObject[name].asInt}else null
    }
    /**
     * Uses the same null handling; a numeric JSON value comes back as its text.
     */
    private fun getJsonStringOrNull(jsonObject: JsonObject, name: String): String? {
        return if(jsonObject[name] != null && !jsonObject[name].isJsonNull){
            jsonObject[name].asString}else null
    }

}
