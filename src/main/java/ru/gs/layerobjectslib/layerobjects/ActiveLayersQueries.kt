/*
 * Declares insert, delete and read operations on active-layer rows; as a Transacter, calls can
 * share one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ActiveLayersQueries : Transacter {
  fun insertActiveLayers(acc_id: Long, layer_id: Long, group_id: Long)

  fun deleteByLayerId(
    acc_id: Long,
    layer_id: Long,
    group_id: Long
  )

  fun deleteAll(acc_id: Long)

  /**
   * The mapper gets the three columns of each row, so callers choose the result type.
   */
  fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    group_id: Long,
    mapper: (
      acc_id: Long,
      layer_id: Long,
      group_id: Long
    ) -> T
  ): Query<T>

  fun getAll(
    acc_id: Long,
    layer_id: Long,
    group_id: Long
  ): Query<ActiveLayers>
}
