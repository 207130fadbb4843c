/*
 * Holds one stored layer object row, with the object body kept as JSON text, and prints it one
 * property per line through a trimmed multi-line template.
 */
package ru.gs.layerobjectslib.layerobjects

data class LayerObjectDb(
  val object_id: Long,
  val acc_id: Long,
  val layer_id: Long,
  val as_json: String,
  val is_draft: Boolean,
  val read_date: Long
) {
  override fun toString(): String = """
  |LayerObjectDb [
  |  object_id: $object_id
  |  acc_id: $acc_id
  |  layer_id: $layer_id
  |  as_json: $as_json
  |  is_draft: $is_draft
  |  read_date: $read_date
  |]
  """.trimMargin()
}
