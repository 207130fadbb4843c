/*
 * Builds one LayerInfoImpl from a layer query row for a layer the caller already identified,
 * keeping the captured layerId as its id and filling access, fields, style and title formats.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.controllers.LayerNotFoundException
import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.LayerInfoImpl
import ru.gs.layerobjectslib.models.TitleVariation

internal class LocalLayerObjectsDataSourceGetLayerInfoFirstOrNullClosure(private val layerId: Long,
                                          private val dataSource:LocalLayerObjectsDataSource,
                                          private val titlesByLayerId:Map<Long,List<String>>,
                                          private val subtitlesByLayerId:Map<Long,List<String>>)
    :(Long,Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String?, String?, String?, String?, String?) -> LayerInfoImpl {
    override fun invoke(accId: Long,id: Long, name: String, geometryType: String, isEdit: Boolean, isWrite: Boolean, isRead: Boolean, isServiceLayer: Boolean,
                        groupId: Long, style: String?, typeName: String?, layerType: String?, titleFormat: String?, subtitleFormat: String?): LayerInfoImpl {

        return LayerInfoImpl(layerId,name).apply {
            this.geometryType = geometryType
            this.groupIdentifier = groupId
            // Access receives the flags in read, edit, write, service order, not the row's edit,
            // write, read order.
            access = Access(isRead, isEdit,isWrite, isServiceLayer)
            // Fields are looked up by the row's id, which can differ from the captured layerId.
            fieldsMeta = dataSource.getFields(id)
            // A null typeName or style throws LayerNotFoundException out of the mapper, typeName
            // being checked first.
            this.typeName = typeName ?: throw LayerNotFoundException()
            style?.also {
                this.style = it
            } ?: throw LayerNotFoundException()
            this.layerType = layerType
            // Title and subtitle lists are keyed by the row's id; a missing key gives an empty
            // list, and a null format leaves the property unset.
            titleFormat?.also {
                this.fieldsTitle = TitleVariation(it, titlesByLayerId[id] ?: listOf())
            }
            subtitleFormat?.also {
                this.fieldsSubtitle = TitleVariation(it, subtitlesByLayerId[id] ?: listOf())
            }
        }
    }

}
