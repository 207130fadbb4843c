/*
 * Fills an object builder with a URL description's url and name, the latter under the description
 * key, plus a size object.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

import ru.gs.layerobjectslib.models.UrlDescription

internal class ServerPatchLayerObjectElementClosure1x3x1x1(private val description: UrlDescription): (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            put("url", description.url)
            put("description", description.name)
            // Width and height are constants, not taken from the description, so each patched
            // entry carries 640 by 360.
            putJsonObject("size") {
                put("width", 640)
                put("height", 360)
            }
        }
    }
}
