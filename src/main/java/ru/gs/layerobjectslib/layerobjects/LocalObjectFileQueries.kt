/*
 * Declares the queries over files attached to layer objects, scoped by account and layer. Reads
 * return LocalObjectFile rows or mapper results, either for one object or for the whole layer.
 * Deletes remove one file by path, every file of an object, or everything for an account, and
 * insert adds one row.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalObjectFileQueries : Transacter {
  /**
   * Unlike most other lookups here, the object id is nullable and comes last, after account and
   * layer.
   */
  fun <T : Any> getAllByLayerObjectId(
    acc_id: Long,
    layer_id: Long,
    layer_object_id: Long?,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      name: String,
      uuid: String?,
      path: String,
      type: Int,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAllByLayerObjectId(acc_id: Long, layer_id: Long, layer_object_id: Long?): Query<LocalObjectFile>

  fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      name: String,
      uuid: String?,
      path: String,
      type: Int,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectFile>

  fun deleteAllByLayerObjectId(
    acc_id: Long,
    layer_object_id: Long?,
    layer_id: Long,
  )

  /**
   * A file is picked out by its path together with account, object and layer, so the same path
   * under another object is a separate row.
   */
  fun deleteByPath(
    acc_id: Long,
    path: String,
    layer_object_id: Long?,
    layer_id: Long,
  )

  /**
   * Takes only an account id, with no layer filter.
   */
  fun deleteAll(acc_id: Long)

  fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    name: String,
    uuid: String?,
    path: String,
    type: Int,
    layer_id: Long,
  )
}
