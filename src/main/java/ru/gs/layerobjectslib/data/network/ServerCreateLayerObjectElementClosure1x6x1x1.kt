/*
 * Copies an attribute's name, type and value into an object builder as three same-named entries;
 * the caller decides the enclosing structure.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

import ru.gs.layerobjectslib.models.Attribute

internal class ServerCreateLayerObjectElementClosure1x6x1x1(private val attribute: Attribute): (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            put("name", attribute.name)
            put("type", attribute.type)
            put("value", attribute.value)
        }
    }
}
