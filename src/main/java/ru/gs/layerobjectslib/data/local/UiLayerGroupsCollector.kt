/*
 * Maps each emitted list of layer groups to UI groups and passes them downstream. Each group's
 * layers come from outer.source. A layer is checked when its active-layers query for this account,
 * layer and group returns at least one row.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.layerobjects.LayerGroup
import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.layerobjectslib.models.UiLayersGroup

class UiLayerGroupsCollector(
    private val downstream: FlowCollector<List<UiLayersGroup>>,
    private val outer: UiLayerGroupsFlow
) : FlowCollector<List<LayerGroup>> {

    override suspend fun emit(value: List<LayerGroup>) {
        // Queries run inside emit, once per group and once per layer, on every upstream emission.
        downstream.emit(value.map { group ->
            UiLayersGroup(
                id = group.id,
                name = group.name,
                layers = outer.source.getLayerInfoByGroup(groupId = group.id).map { layerInfo ->
                    val activeLayers =
                        LocalLayerObjectsDb.activeLayersInfoQueries.getAll(
                            acc_id = outer.source.accId,
                            layer_id = layerInfo.identifier,
                            group_id = group.id
                        ).executeAsList()

                    UiLayer(
                        layerInfo = layerInfo,
                        checked = activeLayers.isNotEmpty()
                    )
                }
            )
        })
    }
}
