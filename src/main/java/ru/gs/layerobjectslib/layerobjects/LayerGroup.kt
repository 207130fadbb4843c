/*
 * One stored layer group row of an account; toString prints each column on its own line.
 */
package ru.gs.layerobjectslib.layerobjects

data class LayerGroup(
  val acc_id: Long,
  val id: Long,
  val name: String
) {
  override fun toString(): String = """
  |LayerGroup [
  |  acc_id: $acc_id
  |  id: $id
  |  name: $name
  |]
  """.trimMargin()
}
