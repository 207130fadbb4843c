/*
 * Holds the metadata of one field of a layer within an account: a key name, a human name, a type
 * name and a set of Boolean flags, including separate visibility flags for browse and edit.
 */
package ru.gs.layerobjectslib.layerobjects

data class FieldMeta(
  val id: Int,
  val acc_id: Long,
  val key_name: String,
  val layer_id: Long,
  val human_name: String,
  val is_title: Boolean,
  val is_visible: Boolean,
  val type_name: String,
  val escape_html_symbols: Boolean,
  val reference_field: Boolean,
  val for_upsert: Boolean,
  val is_visible_for_browse: Boolean,
  val is_visible_for_edit: Boolean,
  val for_search: Boolean
) {
  /**
   * Lists every column on its own line, in constructor order, instead of the single-line
   * data-class form.
   */
  override fun toString(): String = """
  |FieldMeta [
  |  id: $id
  |  acc_id: $acc_id
  |  key_name: $key_name
  |  layer_id: $layer_id
  |  human_name: $human_name
  |  is_title: $is_title
  |  is_visible: $is_visible
  |  type_name: $type_name
  |  escape_html_symbols: $escape_html_symbols
  |  reference_field: $reference_field
  |  for_upsert: $for_upsert
  |  is_visible_for_browse: $is_visible_for_browse
  |  is_visible_for_edit: $is_visible_for_edit
  |  for_search: $for_search
  |]
  """.trimMargin()
}
