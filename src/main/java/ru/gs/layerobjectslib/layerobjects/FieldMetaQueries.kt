/*
 * Declares reads, inserts and deletes of field metadata; as a Transacter, several calls can share
 * one transaction. Reads take an account and a layer, while deleteByLayerId takes both and
 * deleteAll takes only an account id.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface FieldMetaQueries : Transacter {
  fun getAll(
    acc_id: Long,
    layer_id: Long
  ): Query<FieldMeta>

  fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      id: Int,
      acc_id: Long,
      key_name: String,
      layer_id: Long,
      human_name: String,
      is_title: Boolean,
      is_visible: Boolean,
      type_name: String,
      escape_html_symbols: Boolean,
      reference_field: Boolean,
      for_upsert: Boolean,
      is_visible_for_browse: Boolean,
      is_visible_for_edit: Boolean,
      for_search: Boolean
    ) -> T
  ): Query<T>

  /**
   * Insert takes every column except id, which the mapper of getAll does receive.
   */
  fun insert(
    acc_id: Long,
    key_name: String,
    layer_id: Long,
    human_name: String,
    is_title: Boolean,
    is_visible: Boolean,
    type_name: String,
    escape_html_symbols: Boolean,
    reference_field: Boolean,
    for_upsert: Boolean,
    is_visible_for_browse: Boolean,
    is_visible_for_edit: Boolean,
    for_search: Boolean
  )

  fun deleteByLayerId(acc_id: Long, layer_id: Long)

  fun deleteAll(acc_id: Long)
}
