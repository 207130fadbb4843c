/*
 * Declares the reads and writes on stored layer objects, each scoped by an account id. Every read
 * comes in two forms: one takes a mapper that receives the six row values in the order of
 * LayerObjectDb's properties and may build any type, and the other returns LayerObjectDb itself.
 * Reads hand back a SQLDelight Query, so nothing runs until the caller executes it.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LayerObjectDbQueries : Transacter {
  fun <T : Any> getAllByLayerId(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      object_id: Long,
      acc_id: Long,
      layer_id: Long,
      as_json: String,
      is_draft: Boolean,
      read_date: Long
    ) -> T
  ): Query<T>

  fun getAllByLayerId(acc_id: Long, layer_id: Long): Query<LayerObjectDb>

  fun <T : Any> getAllDrafts(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      object_id: Long,
      acc_id: Long,
      layer_id: Long,
      as_json: String,
      is_draft: Boolean,
      read_date: Long
    ) -> T
  ): Query<T>

  fun getAllDrafts(acc_id: Long, layer_id: Long): Query<LayerObjectDb>

  fun <T : Any> getAllByObjectId(
    acc_id: Long,
    object_id: Long,
    layer_id: Long,
    mapper: (
      object_id: Long,
      acc_id: Long,
      layer_id: Long,
      as_json: String,
      is_draft: Boolean,
      read_date: Long
    ) -> T
  ): Query<T>

  fun getAllByObjectId(
    acc_id: Long,
    object_id: Long,
    layer_id: Long
  ): Query<LayerObjectDb>

  fun <T : Any> getAll(acc_id: Long, mapper: (
    object_id: Long,
    acc_id: Long,
    layer_id: Long,
    as_json: String,
    is_draft: Boolean,
    read_date: Long
  ) -> T): Query<T>

  fun getAll(acc_id: Long): Query<LayerObjectDb>

  /**
   * The argument types line up, in order, with the six values the mappers receive.
   */
  fun insert(
    identifier: Long,
    accId: Long,
    layerId: Long,
    json: String,
    draft: Boolean,
    updatedAt: Long
  )

  fun deleteAllByLayerId(acc_id: Long, layer_id: Long)

  fun deleteAll(acc_id: Long)

  fun deleteByObjectId(
    acc_id: Long,
    object_id: Long,
    layer_id: Long
  )

  fun deleteAllWithoutDrafts(acc_id: Long)
}
