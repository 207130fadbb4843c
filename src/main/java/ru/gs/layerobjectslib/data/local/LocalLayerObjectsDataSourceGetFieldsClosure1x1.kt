package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.ServerFieldMeta

/**
 * Row mapper for field metadata of one layer, used by getFields.
 */
internal class LocalLayerObjectsDataSourceGetFieldsClosure1x1(private val dataSource: LocalLayerObjectsDataSource, private val layerId:Long):
        (Int, Long, String, Long, String, Boolean, Boolean, String, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean) -> ServerFieldMeta {
    override fun invoke( p1: Int,
                         p2: Long,
                         p3: String,
                         p4: Long,
                         p5: String,
                         p6: Boolean,
                         p7: Boolean,
                         p8: String,
                         p9: Boolean,
                         p10: Boolean,
                         p11: Boolean,
                         p12: Boolean,
                         p13: Boolean,
                         p14: Boolean): ServerFieldMeta {
        // Reference values are queried per field row, so a layer with N fields runs N extra
        // queries.
        val fieldValues = LocalLayerObjectsDb.fieldReferenceValuesQueries.getAll(p3,dataSource.accId,layerId, ReferenceValueMapper).executeAsList()
        // Positional arguments: reordering the query columns would silently swap same-typed flags
        // here.
        return ServerFieldMeta( p3,p6,p7, p8,p9,p10,p5,p11,p14).apply {
            this.fieldValues = fieldValues
            visibleForBrowse = p12
            visibleForEdit = p13
        }
    }


}
