/*
 * Runs as a transaction body that builds a live query of layer info for the source's account and
 * one group. A separate mapper turns each row into a LayerInfo, using the title and subtitle maps
 * keyed by layer id.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import ru.gs.layerobjectslib.models.LayerInfo

internal class LocalLayerObjectsDataSourceGetLayerInfoByGroupClosure2(
    private val source: LocalLayerObjectsDataSource,
    private val groupId: Long,
    private val titlesByLayerId: Map<Long, List<String>>,
    private val subtitlesByLayerId: Map<Long, List<String>>
): (TransactionWithReturn<Flow<List<LayerInfo>>>) -> Flow<List<LayerInfo>> {
    override fun invoke(tnx: TransactionWithReturn<Flow<List<LayerInfo>>>): Flow<List<LayerInfo>> {
        // The transaction argument is unused. asFlow().mapToList() re-emits the full mapped list
        // each time the query's tables change.
        return LocalLayerObjectsDb.layerInfoQueries.getAllByGroup(
            accId = source.accId,
            layerpack_id = groupId,
            mapper = LocalLayerObjectsDataSourceGetLayerInfoByGroupAllByGroupClosure2x1(
                source,
                titlesByLayerId,
                subtitlesByLayerId
            )
        ).asFlow().mapToList()
    }

}
