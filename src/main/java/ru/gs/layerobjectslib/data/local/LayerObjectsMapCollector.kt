/*
 * Turns each batch of database rows into display items and passes the whole batch on in one emit.
 * Each item's fields and geometry come only from the object's local changes, which are looked up
 * per row. Layer info and the set of changed ids are read from the owning LayerObjectsFlow.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.layerobjects.LayerObjectDb
import ru.gs.layerobjectslib.models.FieldValueImpl
import ru.gs.layerobjectslib.models.LayerObjectImpl
import ru.gs.layerobjectslib.models.LayerObjectItem

internal class LayerObjectsMapCollector(
    private val collector: FlowCollector<List<LayerObjectItem>>,
    private val outer: LayerObjectsFlow
) : FlowCollector<List<LayerObjectDb>> {
    override suspend fun emit(value: List<LayerObjectDb>) {
        val list = value.map {
            // There is one lookup per row, so a batch of 20 rows makes 20 calls.
            val localChanges = outer.source.getLocalChanges(it.object_id, it.layer_id)
            val listOfFields = localChanges.changedFields.toMutableList()

            // Every object needs a "fid" field; add it from the object id if no local change carries one
            val containsFid = !(listOfFields.firstOrNull {it.keyName == "fid"} == null)
            if(!containsFid) {
                listOfFields.add(FieldValueImpl("fid", it.object_id.toString()))
            }

            // Membership in the outer flow's id set decides the hasChanges flag, not the local
            // changes.
            LayerObjectItem(
                outer.layerInfo,
                LayerObjectImpl(
                    listOfFields,
                    localChanges.changedGeometry,
                    "{}",
                    true
                ),
                hasChanges = it.object_id in outer.objectsHasChanges,
                localChanges,
                it.read_date
            )
        }
        collector.emit(list)
    }
}
