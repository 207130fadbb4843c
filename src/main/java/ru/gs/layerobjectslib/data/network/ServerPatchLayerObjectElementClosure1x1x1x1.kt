/*
 * Invoked with an object builder, this block adds the wrapped local file's uuid and name as two
 * entries, nothing else.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

import ru.gs.layerobjectslib.models.LocalFileInterface

internal class ServerPatchLayerObjectElementClosure1x1x1x1(private val file: LocalFileInterface): (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) {
            put("uuid", file.uuid)
            put("name", file.name)
        }
    }
}
