/*
 * Declares the queries over removed file records. getAll returns whole rows as
 * LocalObjectRemovedFiles or through a mapper. getAllByLayerObjectId returns only the id column,
 * as plain Long values.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalObjectRemovedFilesQueries : Transacter {
  fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectRemovedFiles>

  /**
   * The object id comes first here, ahead of account and layer.
   */
  fun getAllByLayerObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
  ): Query<Long>

  fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long?,
    layer_id: Long,
  )

  fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    layer_id: Long,
  )

  /**
   * Takes only an account id, with no layer filter.
   */
  fun deleteAll(acc_id: Long)
}
