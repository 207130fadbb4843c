/*
 * A transaction body that inserts every given layer object into the layer-object table, keyed by
 * the data source's account id and the layer's identifier, with the current time attached.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.datetime.Clock
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject

internal class LocalLayerObjectsDataSourceInsertLayerObjectClosure2(
    val layerObjects: List<LayerObject>,
    val source: LocalLayerObjectsDataSource,
    private val info: LayerInfo,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(ctx: TransactionWithoutReturn) {
        // The clock is read once per object, so rows in one batch can get different timestamps; an
        // empty list inserts nothing.
        layerObjects.forEach { obj ->
            LocalLayerObjectsDb.layerObjectQueries.insert(
                obj.identifier,
                source.accId,
                info.identifier,
                obj.asJson,
                obj.isDraft,
                Clock.System.now().toEpochMilliseconds()
            )
        }
    }
}
