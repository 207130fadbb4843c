/*
 * Holds one stored geometry change for a layer object, scoped by account and layer, with the
 * coordinates kept as a nullable JSON string.
 */
package ru.gs.layerobjectslib.layerobjects

data class LocalObjectChangedGeometry(
  val acc_id: Long,
  val layer_object_id: Long,
  val coordinates_as_json: String?,
  val layer_id: Long,
) {
  /**
   * trimMargin drops everything up to each leading bar, giving one column per line.
   */
  override fun toString(): String {
    return """
  |LocalObjectChangedGeometry [
  |  acc_id: $acc_id
  |  layer_object_id: $layer_object_id
  |  coordinates_as_json: $coordinates_as_json
  |  layer_id: $layer_id
  |]
  """.trimMargin()
  }
}
