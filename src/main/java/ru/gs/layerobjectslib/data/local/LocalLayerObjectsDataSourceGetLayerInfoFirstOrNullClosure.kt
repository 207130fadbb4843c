package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.controllers.LayerNotFoundException
import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.LayerInfoImpl
import ru.gs.layerobjectslib.models.TitleVariation

/**
 * Row mapper where the result id is always the captured layerId, not the row's own id column.
 */
internal class LocalLayerObjectsDataSourceGetLayerInfoFirstOrNullClosure(private val layerId: Long,
                                          private val dataSource:LocalLayerObjectsDataSource,
                                          private val titlesByLayerId:Map<Long,List<String>>,
                                          private val subtitlesByLayerId:Map<Long,List<String>>)
    :(Long,Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String?, String?, String?, String?, String?) -> LayerInfoImpl {
    override fun invoke(p1: Long,p13: Long, p2: String, p3: String, p4: Boolean, p5: Boolean, p6: Boolean, p7: Boolean,
                        p8: Long, p9: String?, p10: String?, p11: String?, p12: String?, p14: String?): LayerInfoImpl {

        return LayerInfoImpl(layerId,p2).apply {
            this.geometryType = p3
            this.groupIdentifier = p8
            access = Access(p6, p4,p5, p7)
            // Fields are looked up by the row's p13, which can differ from the captured layerId.
            fieldsMeta = dataSource.getFields(p13)
            // A missing type name or style is treated as an unusable layer and aborts mapping with
            // LayerNotFoundException.
            this.typeName = p10 ?: throw LayerNotFoundException()
            p9?.also {
                this.style = it
            } ?: throw LayerNotFoundException()
            this.layerType = p11
            // Title and subtitle stay unset when their template is null; a layer without entries
            // in the maps gets an empty list.
            p12?.also {
                this.fieldsTitle = TitleVariation(it, titlesByLayerId[p13] ?: listOf())
            }
            p14?.also {
                this.fieldsSubtitle = TitleVariation(it, subtitlesByLayerId[p13] ?: listOf())
            }
        }
    }

}
