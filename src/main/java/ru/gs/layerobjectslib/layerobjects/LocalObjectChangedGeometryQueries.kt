/*
 * Declares the queries over changed object geometries, scoped by account and layer. getAll returns
 * whole rows as LocalObjectChangedGeometry or through a mapper. getAllByLayerObjectId narrows to
 * one object and returns only the coordinates column, as GetAllByLayerObjectId or through a
 * one-argument mapper. Deletes clear one object or a whole account.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalObjectChangedGeometryQueries : Transacter {
  fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long,
      coordinates_as_json: String?,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectChangedGeometry>

  /**
   * Argument order is account, object, layer, and the mapper sees only the nullable coordinates
   * string.
   */
  fun <T : Any> getAllByLayerObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
    mapper: (coordinates_as_json: String?) -> T,
  ): Query<T>

  fun getAllByLayerObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
  ): Query<GetAllByLayerObjectId>

  fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    coordinates_as_json: String?,
    layer_id: Long,
  )

  fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
  )

  /**
   * Takes only an account id, with no layer filter.
   */
  fun deleteAll(acc_id: Long)
}
