/*
 * Writes a Geometry back into a JsonObject. The coordinates become a JSON tree and each scalar
 * field becomes a property. A null field is added as JSON null. The description field is written
 * here, although the deserializer never reads it.
 */
package ru.gs.sscclient.mymodels.geometry

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class GeometrySerializer<T : Any?> : JsonSerializer<Geometry<T>> {


    override fun serialize(
        src: Geometry<T>,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {

        val jsonObject = JsonObject()
        // Uses a new Gson rather than the passed context, so adapters registered on the outer Gson
        // are not applied to the coordinates.
        jsonObject.add("coordinates", Gson().toJsonTree(src.coordinates, ArrayList::class.java))
        jsonObject.addProperty("area", src.area)
        jsonObject.addProperty("type", src.type)
        jsonObject.addProperty("description", src.description)
        jsonObject.addProperty("distance", src.distance)
        jsonObject.addProperty("name", src.name)
        jsonObject.addProperty("pointsCount", src.pointsCount)
        return jsonObject
    }
}
