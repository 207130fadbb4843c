/*
 * Exposes a flow of layer groups as a flow of UiLayersGroup lists, converting them lazily on
 * collection.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.layerobjects.LayerGroup
import ru.gs.layerobjectslib.models.UiLayersGroup

class UiLayerGroupsFlow(
    private val upstream: Flow<List<LayerGroup>>,
    val source: LocalLayerObjectsDataSource
) : Flow<List<UiLayersGroup>> {


    /**
     * Each collect wraps the caller's collector in a new UiLayerGroupsCollector, which reads
     * source through outer.
     */
    override suspend fun collect(collector: FlowCollector<List<UiLayersGroup>>) {
        upstream.collect(
            UiLayerGroupsCollector(
                downstream = collector,
                outer = this,
            )
        )
    }
}
