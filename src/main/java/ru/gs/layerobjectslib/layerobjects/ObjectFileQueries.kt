/*
 * Declares reads and deletes over file records keyed by account, layer and object ids, plus a
 * single-row insert. Reads return sqldelight Query objects, which run only when the caller
 * executes them, for example with executeAsList. Because this extends Transacter, callers can
 * group several inserts or deletes in one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ObjectFileQueries : Transacter {
  /**
   * The mapper gets each row's columns in ObjectFile's constructor order. This lets callers build
   * any non-null type instead of ObjectFile.
   */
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
      url_absolute: String,
      type: Int,
      layer_id: Long
    ) -> T
  ): Query<T>

  fun getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectFile>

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
      url_absolute: String,
      type: Int,
      layer_id: Long
    ) -> T
  ): Query<T>

  fun getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectFile>

  fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    url_absolute: String,
    type: Int,
    layer_id: Long
  )

  fun deleteAll(acc_id: Long)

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
