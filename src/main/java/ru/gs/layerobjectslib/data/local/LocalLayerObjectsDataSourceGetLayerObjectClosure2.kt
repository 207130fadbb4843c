/*
 * Maps one stored layer-object row into a LayerObjectItem for a single object, attaching its local
 * changes and media that were already loaded. Only the JSON, has-changes and read-date columns are
 * used; the id and account columns are ignored.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.serialization.json.Json
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectImpl
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LayerObjectsMedia
import ru.gs.layerobjectslib.models.LocalChanges

internal class LocalLayerObjectsDataSourceGetLayerObjectClosure2(
    private val localChanges: LocalChanges,
    private val source: LocalLayerObjectsDataSource,
    private val layerInfo: LayerInfo,
    private val media: LayerObjectsMedia
) : (Long,Long,Long,String,Boolean,Long) -> LayerObjectItem {
    override fun invoke(
        object_id: Long,
        layer_id: Long,
        accId: Long,
        loAsJson: String,
        loHasChanges: Boolean,
        read_date: Long
    ): LayerObjectItem {
        // The match is exact. A stored "{}" means fields and geometry are taken from localChanges.
        // Any other text, even "{ }", is parsed with the layer's geometry type.
        val layerObject =
            if (loAsJson == "{}") {
                LayerObjectImpl(
                    localChanges.changedFields,
                    localChanges.changedGeometry,
                    loAsJson,
                    loHasChanges
                )
            } else {
                source.parseLayerObject(Json.parseToJsonElement(loAsJson), layerInfo.geometryType)
            }
        // The hasChanges flag comes from localChanges.hasChanges(), not from the row's has-changes
        // column.
        val item = LayerObjectItem(
            layerInfo,
            layerObject,
            hasChanges = localChanges.hasChanges(),
            localChanges,
            read_date
        )
        item.objectFiles = media.files
        item.objectPages = media.descriptions

        return item
    }
}
