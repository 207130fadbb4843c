/*
 * Exposes a flow of database layer-object rows as a flow of LayerObjectItem lists, and nothing
 * runs until it is collected. Every collect starts a fresh upstream collection through a new
 * LayerObjectsMapCollector, which is given the downstream collector and this flow as outer.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.layerobjects.LayerObjectDb
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem

class LayerObjectsFlow(
    private val upstream: Flow<List<LayerObjectDb>>,
    val source: LocalLayerObjectsDataSource,
    val layerInfo: LayerInfo,
    val objectsHasChanges: MutableSet<Long>
) : Flow<List<LayerObjectItem>> {
    override suspend fun collect(collector: FlowCollector<List<LayerObjectItem>>) {
        upstream.collect(
            LayerObjectsMapCollector(
                collector = collector,
                outer = this,
            )
        )
    }

}
