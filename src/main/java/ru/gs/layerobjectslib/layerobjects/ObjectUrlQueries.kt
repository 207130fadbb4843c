/*
 * Mirrors ObjectFileQueries for url records. It offers mapped and ObjectUrl-typed reads by
 * account, layer and object ids, a six-column insert, and deletes by account, layer, object or
 * record id. Reads are lazy sqldelight Query objects, and the Transacter base lets callers batch
 * several writes in one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ObjectUrlQueries : Transacter {
  fun <T : Any> getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      layer_id: Long
    ) -> T
  ): Query<T>

  fun getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectUrl>

  fun <T : Any> getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      layer_id: Long
    ) -> T
  ): Query<T>

  fun getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectUrl>

  fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    layer_id: Long
  )

  fun deleteAll(acc_id: Long)

  /**
   * Both layer_object_id and id are nullable, so a caller may pass null for either key.
   */
  fun deleteById(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    id: Long?
  )

  fun deleteByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  )

  fun deleteAllByLayerId(
    acc_id: Long,
    layer_id: Long
  )
}
