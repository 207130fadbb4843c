/*
 * Declares the queries over urls attached to layer objects, scoped by account and layer. Reads
 * return LocalObjectUrl rows or mapper results, either for one object or for the whole layer.
 * Deletes remove one url, every url of an object, or everything for an account.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalObjectUrlQueries : Transacter {
  /**
   * The object id comes first and is nullable, and the mapper sees the id as nullable too.
   */
  fun <T : Any> getAllByLayerObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAllByLayerObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
  ): Query<LocalObjectUrl>

  fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectUrl>

  fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long?,
    layer_id: Long,
  )

  /**
   * A url is picked out by its text together with account, object and layer.
   */
  fun deleteByUrl(
    acc_id: Long,
    layer_object_id: Long?,
    url: String,
    layer_id: Long,
  )

  fun deleteAll(acc_id: Long)

  /**
   * Both the object id and the url id may be null.
   */
  fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    layer_id: Long,
  )
}
