package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithoutReturn
import ru.gs.layerobjectslib.models.LayerInfo

/**
 * Transaction body that stores a layer's field metadata and each field's reference values, so all
 * rows commit or roll back together.
 */
internal class InsertLayerInfoBlock(
    private val layerInfo: LayerInfo,
    private val source: LocalLayerObjectsDataSource,

) : Function1<TransactionWithoutReturn, Unit> {

    /**
     * Must be run inside a transaction; an empty fieldsMeta inserts nothing. Reference values are
     * keyed by account, field key and layer identifier, so they match their field meta row only
     * through those values.
     */
    override fun invoke(transaction: TransactionWithoutReturn) {
        layerInfo.fieldsMeta.forEach {
            LocalLayerObjectsDb.fieldMetaQueries.insert(
                acc_id = source.accId,
                key_name = it.keyName,
                layer_identifier = layerInfo.identifier,
                human_name = it.humanName,
                is_title = it.isTitle,
                visible = it.visible,
                type_name = it.typeName,
                escapeHtmlSymbols = it.escapeHtmlSymbols,
                referenceField = it.referenceField,
                upsert = it.upsert,
                visibleForBrowse = it.visibleForBrowse,
                visibleForEdit = it.visibleForEdit,
                search = it.search
            )

            it.fieldValues.forEach { fv ->
                LocalLayerObjectsDb.fieldReferenceValuesQueries.insert(
                    account_id = source.accId,
                    field_key = it.keyName,
                    value_name = fv.valueName,
                    value = fv.value,
                    layer_identifier = layerInfo.identifier
                )
            }
        }
    }

}
