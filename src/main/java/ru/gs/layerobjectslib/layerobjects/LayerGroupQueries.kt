/*
 * A SQLDelight query interface for layer group rows in which every call is scoped by account id.
 * Transacter lets callers run several inserts and deletes in one transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LayerGroupQueries : Transacter {
  fun <T : Any> getAll(acc_id: Long, mapper: (
    acc_id: Long,
    id: Long,
    name: String
  ) -> T): Query<T>

  /**
   * Without a mapper, rows come back as LayerGroup.
   */
  fun getAll(acc_id: Long): Query<LayerGroup>

  fun <T : Any> getById(acc_id: Long, mapper: (
    acc_id: Long,
    id: Long,
    name: String
  ) -> T): Query<T>

  fun getById(acc_id: Long): Query<LayerGroup>

  fun insert(
    accId: Long,
    groupId: Long,
    name: String
  )

  fun deleteAll(acc_id: Long)

  fun deleteByGroupId(acc_id: Long, id: Long)
}
