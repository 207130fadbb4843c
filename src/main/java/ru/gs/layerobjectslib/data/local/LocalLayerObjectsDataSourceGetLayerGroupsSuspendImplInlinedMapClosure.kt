/*
 * Lazy flow that maps stored layer groups to LayersGroup models: nothing runs until collect
 * subscribes upstream through a LayerGroupsMappedCollector, which reads this flow's source.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.gs.layerobjectslib.layerobjects.LayerGroup
import ru.gs.layerobjectslib.models.LayersGroup

class LocalLayerObjectsDataSourceGetLayerGroupsSuspendImplInlinedMapClosure(private val upstream: Flow<List<LayerGroup>>,internal val source:LocalLayerObjectsDataSource): Flow<List<LayersGroup>> {
    override suspend fun collect(collector: FlowCollector<List<LayersGroup>>) {
        upstream.collect(LayerGroupsMappedCollector(collector,this))
    }
}
