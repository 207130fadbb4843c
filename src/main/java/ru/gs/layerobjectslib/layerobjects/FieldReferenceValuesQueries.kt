/*
 * Declares reads, inserts and deletes of a field's reference values; as a Transacter, calls can
 * share one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface FieldReferenceValuesQueries : Transacter {
  fun getAll(
    field_name: String,
    acc_id: Long,
    layer_id: Long
  ): Query<FieldReferenceValues>

  fun <T : Any> getAll(
    field_name: String,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      field_name: String,
      value_name: String,
      value: String,
      acc_id: Long,
      layer_id: Long
    ) -> T
  ): Query<T>

  fun insert(
    acc_id: Long,
    field_name: String,
    value_name: String,
    value: String,
    layer_id: Long
  )

  /**
   * Deletion takes the account and field name but no layer id, unlike getAll, which also takes
   * one.
   */
  fun deleteByFieldName(acc_id: Long, field_name: String)

  fun deleteAll(acc_id: Long)
}
