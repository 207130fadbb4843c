/*
 * Holds a keyed field value of one layer object; value is nullable, and toString prints each
 * column per line.
 */
package ru.gs.layerobjectslib.layerobjects

data class FieldValue(
  val layer_id: Long,
  val layer_object_id: Long,
  val key_name: String,
  val acc_id: Long,
  val value: String?
) {
  override fun toString(): String = """
  |FieldValue [
  |  layer_id: $layer_id
  |  layer_object_id: $layer_object_id
  |  key_name: $key_name
  |  acc_id: $acc_id
  |  value: $value
  |]
  """.trimMargin()
}
