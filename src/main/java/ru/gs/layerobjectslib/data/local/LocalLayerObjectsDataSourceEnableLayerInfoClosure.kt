/*
 * Transaction body that turns one layer's active state on or off for the data source's account by
 * inserting into or deleting from the active layers table.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithoutReturn

internal class LocalLayerObjectsDataSourceEnableLayerInfoClosure(private val enable: Boolean,
                                          private val dataSource: LocalLayerObjectsDataSource,
                                          private val layerId: Long,
                                          private val groupId: Long): (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The layer and group ids are fixed at construction and the account comes from the data
        // source, so each instance always applies the same single change.
        if(enable){
            LocalLayerObjectsDb.activeLayersInfoQueries.insertActiveLayers(dataSource.accId,layerId,groupId)
        }
        else{
            LocalLayerObjectsDb.activeLayersInfoQueries.deleteByLayerId(dataSource.accId,layerId,groupId)
        }
    }

}
