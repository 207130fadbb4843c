/*
 * A SQLDelight query interface for layer rows in which every call is scoped by account id. Each
 * read comes in a mapper form, whose mapper gets the fourteen columns in LayerInfo's field order,
 * and in a plain form that returns LayerInfo. Transacter lets several inserts and deletes share
 * one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LayerInfoQueries : Transacter {
  fun <T : Any> getAll(
    acc_id: Long,
    id: Long,
    mapper: (
      acc_id: Long,
      id: Long,
      name: String,
      geometry_type: String,
      is_edit: Boolean,
      is_write: Boolean,
      is_read: Boolean,
      is_service_layer: Boolean,
      group_id: Long,
      style: String?,
      type_name: String?,
      layer_type: String?,
      title_format: String?,
      subtitle_format: String?
    ) -> T
  ): Query<T>

  fun getAll(acc_id: Long, id: Long): Query<LayerInfo>

  fun <T : Any> getAllByGroup(
    accId: Long,
    layerpack_id: Long,
    mapper: (
      acc_id: Long,
      id: Long,
      name: String,
      geometry_type: String,
      is_edit: Boolean,
      is_write: Boolean,
      is_read: Boolean,
      is_service_layer: Boolean,
      group_id: Long,
      style: String?,
      type_name: String?,
      layer_type: String?,
      title_format: String?,
      subtitle_format: String?
    ) -> T
  ): Query<T>

  fun getAllByGroup(acc_id: Long, group_id: Long): Query<LayerInfo>

  /**
   * The parameters line up with LayerInfo's fields by position and type; for example, editAccess
   * sits where is_edit does and styleJson where style does.
   */
  fun insert(
    accId: Long,
    id: Long,
    name: String,
    geometryType: String,
    editAccess: Boolean,
    writeAccess: Boolean,
    readAccess: Boolean,
    serviceAccess: Boolean,
    groupId: Long,
    styleJson: String?,
    typeName: String?,
    layerType: String?,
    fieldsTitleFormat: String?,
    fieldsSubtitleFormat: String?
  )

  /**
   * deleteAll clears every layer of the account, while deleteByLayerId removes only the layer with
   * that id.
   */
  fun deleteAll(acc_id: Long)

  fun deleteByLayerId(acc_id: Long, id: Long)
}
