/*
 * Declares reads, inserts and deletes of per-object field values; as a Transacter, several calls
 * can share one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface FieldValueQueries : Transacter {
  fun getAll(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long
  ): Query<FieldValue>

  fun <T : Any> getAll(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long,
    mapper: (
      layer_id: Long,
      layer_object_id: Long,
      key_name: String,
      acc_id: Long,
      value: String?
    ) -> T
  ): Query<T>

  fun insert(
    layer_id: Long,
    layer_object_id: Long,
    key_name: String,
    acc_id: Long,
    value: String?
  )

  fun deleteByKeyName(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
    key_name: String
  )

  fun deleteByLayerId(acc_id: Long, layer_id: Long)

  /**
   * Unlike the other query interfaces, deleteAll here takes object and layer ids as well as the
   * account.
   */
  fun deleteAll(acc_id: Long, layer_object_id: Long, layer_id: Long)
}
