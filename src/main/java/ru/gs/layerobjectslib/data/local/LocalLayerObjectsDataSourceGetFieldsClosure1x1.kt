/*
 * Row mapper that turns one stored field description of a layer into a ServerFieldMeta and loads
 * the field's reference values with a further query for each row.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.ServerFieldMeta

internal class LocalLayerObjectsDataSourceGetFieldsClosure1x1(private val dataSource: LocalLayerObjectsDataSource, private val layerId:Long):
        (Int, Long, String, Long, String, Boolean, Boolean, String, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean) -> ServerFieldMeta {
    override fun invoke( id: Int,
                         accId: Long,
                         keyName: String,
                         rowLayerId: Long,
                         humanName: String,
                         isTitle: Boolean,
                         isVisible: Boolean,
                         typeName: String,
                         escapeHtmlSymbols: Boolean,
                         referenceField: Boolean,
                         forUpsert: Boolean,
                         isVisibleForBrowse: Boolean,
                         isVisibleForEdit: Boolean,
                         forSearch: Boolean): ServerFieldMeta {
        // Reference values are looked up by the field's key name, the data source's account and
        // the layer id captured at construction, each becoming a ReferenceValue through
        // ReferenceValueMapper.
        val fieldValues = LocalLayerObjectsDb.fieldReferenceValuesQueries.getAll(keyName,dataSource.accId,layerId, ReferenceValueMapper).executeAsList()
        // The constructor takes nine of the values; the reference values and the browse and edit
        // visibility flags are set afterwards on the new object.
        return ServerFieldMeta( keyName,isTitle,isVisible, typeName,escapeHtmlSymbols,referenceField,humanName,forUpsert,forSearch).apply {
            this.fieldValues = fieldValues
            visibleForBrowse = isVisibleForBrowse
            visibleForEdit = isVisibleForEdit
        }
    }


}
