/*
 * Maps each stored row of a layer's object list into a LayerObjectItem, always parsing the stored
 * JSON with the layer's geometry type.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.serialization.json.Json
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges

internal class LocalLayerObjectsDataSourceGetLayerObjectsObjectsClosure2 (
    private val layerInfo: LayerInfo,
    private val source: LocalLayerObjectsDataSource,
    private val objectsHasChanges: Set<Long>
) : (Long, Long, Long, String, Boolean, Long) -> LayerObjectItem {
    override fun invoke(
        object_id: Long,
        layer_id: Long,
        account_id: Long,
        object_value: String,
        object_has_changes: Boolean,
        read_date: Long
    ): LayerObjectItem {
        // Unlike the single-object closure, there is no "{}" check here. The changed flag comes
        // from the precomputed id set rather than the row's column, and LocalChanges is built from
        // the object id alone.
        return LayerObjectItem(
            layerInfo = layerInfo,
            layerObject = source.parseLayerObject(Json.parseToJsonElement(object_value), layerInfo.geometryType),
            hasChanges = object_id in objectsHasChanges,
            localChanges = LocalChanges(object_id),
            readDate = read_date
        )
    }
}
