/*
 * Turns each list of stored layer groups emitted upstream into LayersGroup models, attaching each
 * group's layers fetched through the parent's data source, then passes the list downstream.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.FlowCollector

import ru.gs.layerobjectslib.layerobjects.LayerGroup
import ru.gs.layerobjectslib.models.LayersGroup

class LayerGroupsMappedCollector(private val collector: FlowCollector<List<LayersGroup>>,private val parent:LocalLayerObjectsDataSourceGetLayerGroupsSuspendImplInlinedMapClosure): FlowCollector<List<LayerGroup>> {
    override suspend fun emit(value: List<LayerGroup>) {
        collector.emit(value.map {
            LayersGroup(it.id,it.name,parent.source.getLayerInfoByGroup(it.id))
        })
    }

}
