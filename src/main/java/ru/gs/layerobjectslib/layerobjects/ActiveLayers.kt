/*
 * Holds three ids of one active-layer record; toString prints each on its own line.
 */
package ru.gs.layerobjectslib.layerobjects

data class ActiveLayers(
  val acc_id: Long,
  val layer_id: Long,
  val group_id: Long
) {
  override fun toString(): String = """
  |ActiveLayers [
  |  acc_id: $acc_id
  |  layer_id: $layer_id
  |  group_id: $group_id
  |]
  """.trimMargin()
}
