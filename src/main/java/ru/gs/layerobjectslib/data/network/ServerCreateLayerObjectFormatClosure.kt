/*
 * Empty JSON configuration block: applying it leaves every JsonBuilder setting at its default.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.json.JsonBuilder

internal object ServerCreateLayerObjectFormatClosure : (JsonBuilder) -> Unit
{
    override operator fun invoke(json: JsonBuilder) = with(json) {

    }
}
