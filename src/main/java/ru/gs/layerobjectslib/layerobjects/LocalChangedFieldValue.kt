/*
 * Holds one locally changed field value of a layer object for an account and layer; value_ may be
 * null, and toString prints one property per line.
 */
package ru.gs.layerobjectslib.layerobjects

data class LocalChangedFieldValue(
  val layer_object_id: Long,
  val key_name: String,
  val acc_id: Long,
  val value_: String?,
  val modified: Boolean,
  val layer_id: Long
) {
  override fun toString(): String = """
  |LocalChangedFieldValue [
  |  layer_object_id: $layer_object_id
  |  key_name: $key_name
  |  acc_id: $acc_id
  |  value_: $value_
  |  modified: $modified
  |  layer_id: $layer_id
  |]
  """.trimMargin()
}
