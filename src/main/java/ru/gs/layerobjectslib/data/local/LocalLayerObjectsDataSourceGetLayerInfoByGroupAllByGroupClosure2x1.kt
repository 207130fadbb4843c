package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.controllers.LayerNotFoundException
import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.LayerInfoImpl
import ru.gs.layerobjectslib.models.TitleVariation

/**
 * Row mapper for all layers of a group; unlike the single-layer variant, each result takes its id
 * from the row's p13.
 */
internal class LocalLayerObjectsDataSourceGetLayerInfoByGroupAllByGroupClosure2x1(private val dataSource:LocalLayerObjectsDataSource,private val titlesByLayerId:Map<Long,List<String>>,private val subtitlesByLayerId:Map<Long,List<String>>)
    :(Long, Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String?, String?, String?, String?, String?) -> LayerInfoImpl {
    override fun invoke(p1: Long,p13: Long, p2: String, p3: String, p4: Boolean, p5: Boolean, p6: Boolean, p7: Boolean,
                        p8: Long, p9: String?, p10: String?, p11: String?, p12: String?, p14: String?): LayerInfoImpl {

        return LayerInfoImpl(p13,p2).apply {
            this.geometryType = p3
            this.groupIdentifier = p8
            access = Access(p6, p4,p5, p7)
            fieldsMeta = dataSource.getFields(p13)
            // Null type name or style throws LayerNotFoundException, so one broken layer fails the
            // whole group listing.
            this.typeName = p10 ?: throw LayerNotFoundException()
            p9?.also {
                this.style = it
            } ?: throw LayerNotFoundException()
            this.layerType = p11
            // Missing templates leave title or subtitle unset; missing map entries become empty
            // lists.
            p12?.also {
                this.fieldsTitle = TitleVariation(it, titlesByLayerId[p13] ?: listOf())
            }
            p14?.also {
                this.fieldsSubtitle = TitleVariation(it, subtitlesByLayerId[p13] ?: listOf())
            }
        }
    }

}
