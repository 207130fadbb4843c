/*
 * Both directions go through one shared Gson instance carrying the custom Geometry adapters, so
 * parsing and packing use matching formats.
 */
package ru.gs.sscclient.mymodels.geometry

import com.google.gson.GsonBuilder

/**
 * Converts geometries to and from the JSON stored in the database and sent to the server.
 */
object GeometryModifier {

    /**
     * The deserializer is bound to Geometry exactly, and the serializer to Geometry and any
     * subclass.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Geometry::class.java, GeometryDeserializer())
        .registerTypeHierarchyAdapter(Geometry::class.java, GeometrySerializer<Any?>())
        .create()

    /** The geometry, or null for null, blank or "null" text. */
    @JvmStatic
    fun parseGeometry(json: String?): Geometry<Any>? {
        if (json == null || json.isBlank() || json == "null") {
            return null
        }
        // The class literal loses T, so the parsed geometry is cast to Geometry<Any>.
        @Suppress("UNCHECKED_CAST")
        return gson.fromJson(json, Geometry::class.java) as Geometry<Any>?
    }

    /** The geometry's JSON, or null for no geometry. */
    @JvmStatic
    fun packGeometry(geometry: Geometry<*>?): String? {
        if (geometry == null) {
            return null
        }
        return gson.toJson(geometry, Geometry::class.java)
    }
}
