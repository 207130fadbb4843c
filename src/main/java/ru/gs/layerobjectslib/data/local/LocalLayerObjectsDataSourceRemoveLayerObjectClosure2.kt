/*
 * A transaction body that deletes the object-URL rows of one object, limited to the data source's
 * account id and the given layer id.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithoutReturn

internal class LocalLayerObjectsDataSourceRemoveLayerObjectClosure2(
    val objectId: Long,
    val source: LocalLayerObjectsDataSource,
    val layerId: Long
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(ctx: TransactionWithoutReturn) {
        LocalLayerObjectsDb.objectUrlQueries.deleteByObjectId(objectId, source.accId, layerId)
    }
}
