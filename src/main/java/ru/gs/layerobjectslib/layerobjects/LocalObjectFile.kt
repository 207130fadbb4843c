/*
 * Holds one file attached to a layer object, with its name, optional uuid, local path and integer
 * type, scoped by account and layer; the object id may be null.
 */
package ru.gs.layerobjectslib.layerobjects

data class LocalObjectFile(
  val acc_id: Long,
  val layer_object_id: Long?,
  val name: String,
  val uuid: String?,
  val path: String,
  val type: Int,
  val layer_id: Long,
) {
  /**
   * Prints each column on its own line, nulls included as text.
   */
  override fun toString(): String {
    return """
  |LocalObjectFile [
  |  acc_id: $acc_id
  |  layer_object_id: $layer_object_id
  |  name: $name
  |  uuid: $uuid
  |  path: $path
  |  type: $type
  |  layer_id: $layer_id
  |]
  """.trimMargin()
  }
}
