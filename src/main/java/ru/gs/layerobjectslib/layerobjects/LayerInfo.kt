/*
 * One stored layer row of an account: its name, geometry type, edit, write, read and service-layer
 * flags, group id, and a nullable style, type names and title formats. toString prints each column
 * on its own line.
 */
package ru.gs.layerobjectslib.layerobjects

data class LayerInfo(
  val acc_id: Long,
  val id: Long,
  val name: String,
  val geometry_type: String,
  val is_edit: Boolean,
  val is_write: Boolean,
  val is_read: Boolean,
  val is_service_layer: Boolean,
  val group_id: Long,
  val style: String?,
  val type_name: String?,
  val layer_type: String?,
  val title_format: String?,
  val subtitle_format: String?
) {
  override fun toString(): String = """
  |LayerInfo [
  |  acc_id: $acc_id
  |  id: $id
  |  name: $name
  |  geometry_type: $geometry_type
  |  is_edit: $is_edit
  |  is_write: $is_write
  |  is_read: $is_read
  |  is_service_layer: $is_service_layer
  |  group_id: $group_id
  |  style: $style
  |  type_name: $type_name
  |  layer_type: $layer_type
  |  title_format: $title_format
  |  subtitle_format: $subtitle_format
  |]
  """.trimMargin()
}
