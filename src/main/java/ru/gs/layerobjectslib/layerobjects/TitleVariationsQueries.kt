/*
 * Offers two account-scoped reads, getAllTitles and getAllSubTitles, each returning a lazy
 * sqldelight Query. It also inserts one row at a time and deletes an account's rows either for one
 * layer or all at once. The Transacter base lets these calls be grouped in a transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface TitleVariationsQueries : Transacter {
  fun <T : Any> getAllTitles(
    acc_id: Long,
    mapper: (
      acc_id: Long,
      layer_id: Long,
      field_name: String,
      is_title: Boolean
    ) -> T
  ): Query<T>

  fun getAllTitles(acc_id: Long): Query<TitleVariations>

  fun <T : Any> getAllSubTitles(
    acc_id: Long,
    mapper: (
      acc_id: Long,
      layer_id: Long,
      field_name: String,
      is_title: Boolean
    ) -> T
  ): Query<T>

  fun getAllSubTitles(acc_id: Long): Query<TitleVariations>

  fun insertTitleVariations(
    acc_id: Long,
    layer_id: Long,
    field_name: String,
    is_title: Boolean
  )

  fun deleteByLayerId(acc_id: Long, layer_id: Long)

  fun deleteAll(acc_id: Long)
}
