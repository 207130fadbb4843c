/*
 * Writes a layer's field metadata and the reference values of each field into the local database.
 * As a function of TransactionWithoutReturn, it fits as the body of a SQLDelight transaction.
 * Every row is keyed by the source's accId and the layer's identifier.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithoutReturn
import ru.gs.layerobjectslib.models.LayerInfo

internal class InsertLayerInfoBlock(
    private val layerInfo: LayerInfo,
    private val source: LocalLayerObjectsDataSource,

) : Function1<TransactionWithoutReturn, Unit> {

    override fun invoke(transaction: TransactionWithoutReturn) {
        layerInfo.fieldsMeta.forEach {
            LocalLayerObjectsDb.fieldMetaQueries.insert(
                acc_id = source.accId,
                key_name = it.keyName,
                layer_id = layerInfo.identifier,
                human_name = it.humanName,
                is_title = it.isTitle,
                is_visible = it.visible,
                type_name = it.typeName,
                escape_html_symbols = it.escapeHtmlSymbols,
                reference_field = it.referenceField,
                for_upsert = it.upsert,
                is_visible_for_browse = it.visibleForBrowse,
                is_visible_for_edit = it.visibleForEdit,
                for_search = it.search
            )

            // Reference values are inserted right after their field's meta row and tagged with
            // that field's keyName. A field whose fieldValues list is empty gets only the meta
            // row.
            it.fieldValues.forEach { fv ->
                LocalLayerObjectsDb.fieldReferenceValuesQueries.insert(
                    acc_id = source.accId,
                    field_name = it.keyName,
                    value_name = fv.valueName,
                    value = fv.value,
                    layer_id = layerInfo.identifier
                )
            }
        }
    }

}
