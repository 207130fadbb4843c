/*
 * Builds a live query of the URL descriptions attached to one object in a layer for the source's
 * account.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import ru.gs.layerobjectslib.models.UrlDescription

internal class LocalLayerObjectsDataSourceGetLayerObjectMediaPagesClosure(
    private val source: LocalLayerObjectsDataSource,
    private val objectId: Long,
    private val layerId: Long
) : (TransactionWithReturn<Flow<List<UrlDescription>>>) -> Flow<List<UrlDescription>> {

    override fun invoke(transaction: TransactionWithReturn<Flow<List<UrlDescription>>>): Flow<List<UrlDescription>> {
        // The account id comes first here. The mapper keeps only id, name and url, and
        // UrlDescription takes the id last.
        return LocalLayerObjectsDb.objectUrlQueries.getAllByObjectId(
            source.accId,
            objectId,
            layerId
        ) { _, _, id, name, url, _ ->
            UrlDescription(name, url, id)
        }.asFlow().mapToList()
    }

}
