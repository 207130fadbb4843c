/*
 * Presents one JSON element from a server query result as a layer object credential, re-reading
 * the element on every property access.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import ru.gs.layerobjectslib.models.LayerObjectCredential

class ServerFetchObjectsFromQueryClosure4x1x1(
    private val server: Server,
    private val item: JsonElement
) : LayerObjectCredential {

    override val title: String
        get() = with(server) { item.atPath("label") }.jsonPrimitive.content

    /**
     * A missing key or a non-object item yields an empty string instead of throwing.
     */
    override val subtitle: String
        get() = (item as? JsonObject)?.get("subTitle")?.jsonPrimitive?.content?: ""

    /**
     * The long accessor throws if the pkid content is not a whole number.
     */
    override val identifier: Long
        get() = with(server) { item.atPath("pkid") }.jsonPrimitive.long
}
