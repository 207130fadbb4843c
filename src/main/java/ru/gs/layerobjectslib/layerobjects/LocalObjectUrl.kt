/*
 * Holds one url attached to a layer object, with a name and an optional id, scoped by account and
 * layer.
 */
package ru.gs.layerobjectslib.layerobjects

data class LocalObjectUrl(
  val acc_id: Long,
  val layer_object_id: Long?,
  val id: Long?,
  val name: String,
  val url: String,
  val layer_id: Long,
) {
  /**
   * Prints each column on its own line, nulls included.
   */
  override fun toString(): String {
    return """
  |LocalObjectUrl [
  |  acc_id: $acc_id
  |  layer_object_id: $layer_object_id
  |  id: $id
  |  name: $name
  |  url: $url
  |  layer_id: $layer_id
  |]
  """.trimMargin()
  }
}
