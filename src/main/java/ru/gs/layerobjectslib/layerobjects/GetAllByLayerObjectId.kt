/*
 * Wraps a single nullable coordinates_as_json string; toString prints it in block form.
 */
package ru.gs.layerobjectslib.layerobjects

data class GetAllByLayerObjectId(
  val coordinates_as_json: String?
) {
  override fun toString(): String = """
  |GetAllByLayerObjectId [
  |  coordinates_as_json: $coordinates_as_json
  |]
  """.trimMargin()
}
