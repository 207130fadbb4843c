/*
 * Holds one named value of a field, tied to an account and layer; toString prints each column on
 * its own line.
 */
package ru.gs.layerobjectslib.layerobjects

data class FieldReferenceValues(
  val field_name: String,
  val value_name: String,
  val value: String,
  val acc_id: Long,
  val layer_id: Long
) {
  override fun toString(): String = """
  |FieldReferenceValues [
  |  field_name: $field_name
  |  value_name: $value_name
  |  value: $value
  |  acc_id: $acc_id
  |  layer_id: $layer_id
  |]
  """.trimMargin()
}
