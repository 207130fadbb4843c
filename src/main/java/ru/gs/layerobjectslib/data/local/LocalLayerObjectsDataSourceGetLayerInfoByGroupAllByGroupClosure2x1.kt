/*
 * Builds a LayerInfoImpl from one row of a group's layer query, adding field metadata from the
 * data source and title and subtitle field lists from maps the caller prepared.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.controllers.LayerNotFoundException
import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.LayerInfoImpl
import ru.gs.layerobjectslib.models.TitleVariation

/**
 * Row mapper for all layers of a group; unlike the single-layer variant, each result takes its id
 * from the row's id.
 */
internal class LocalLayerObjectsDataSourceGetLayerInfoByGroupAllByGroupClosure2x1(private val dataSource:LocalLayerObjectsDataSource,private val titlesByLayerId:Map<Long,List<String>>,private val subtitlesByLayerId:Map<Long,List<String>>)
    :(Long, Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String?, String?, String?, String?, String?) -> LayerInfoImpl {
    override fun invoke(accId: Long,id: Long, name: String, geometryType: String, isEdit: Boolean, isWrite: Boolean, isRead: Boolean, isServiceLayer: Boolean,
                        groupId: Long, style: String?, typeName: String?, layerType: String?, titleFormat: String?, subtitleFormat: String?): LayerInfoImpl {

        return LayerInfoImpl(id,name).apply {
            this.geometryType = geometryType
            this.groupIdentifier = groupId
            access = Access(isRead, isEdit,isWrite, isServiceLayer)
            // Field metadata is loaded before the type name and style checks, so a row that then
            // throws has already run its field queries.
            fieldsMeta = dataSource.getFields(id)
            // typeName is checked first and style second; a null in either throws
            // LayerNotFoundException out of this mapper.
            this.typeName = typeName ?: throw LayerNotFoundException()
            // also returns its non-null receiver, so the elvis throw fires only when style is
            // null.
            style?.also {
                this.style = it
            } ?: throw LayerNotFoundException()
            this.layerType = layerType
            // A null format leaves fieldsTitle unset; if the map has no entry for the row's id the
            // list is empty, so a row with id 7 and no key 7 gets TitleVariation(format, []).
            titleFormat?.also {
                this.fieldsTitle = TitleVariation(it, titlesByLayerId[id] ?: listOf())
            }
            subtitleFormat?.also {
                this.fieldsSubtitle = TitleVariation(it, subtitlesByLayerId[id] ?: listOf())
            }
        }
    }

}
