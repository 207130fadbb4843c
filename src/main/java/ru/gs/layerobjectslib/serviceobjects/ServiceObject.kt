/*
 * Holds an account id and object id, printed one per line.
 */
package ru.gs.layerobjectslib.serviceobjects

data class ServiceObject(
    val acc_id: Long,
    val id: Long,
) {
    override fun toString(): String = """
  |ServiceObject [
  |  acc_id: $acc_id
  |  id: $id
  |]
  """.trimMargin()
}
