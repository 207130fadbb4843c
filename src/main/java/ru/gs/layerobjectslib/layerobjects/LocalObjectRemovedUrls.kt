/*
 * Holds one record of a removed url id for a layer object, scoped by account and layer.
 */
package ru.gs.layerobjectslib.layerobjects

data class LocalObjectRemovedUrls(
  val acc_id: Long,
  val layer_object_id: Long?,
  val id: Long,
  val layer_id: Long,
) {
  override fun toString(): String {
    return """
  |LocalObjectRemovedUrls [
  |  acc_id: $acc_id
  |  layer_object_id: $layer_object_id
  |  id: $id
  |  layer_id: $layer_id
  |]
  """.trimMargin()
  }
}
