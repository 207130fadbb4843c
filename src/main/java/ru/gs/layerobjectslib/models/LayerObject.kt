/*
 * Describes a record of field values, optional geometry and JSON text; its identifier comes from
 * the first "fid" or "gid" field, else -1.
 */
package ru.gs.layerobjectslib.models

interface LayerObject {
    val fields: List<FieldValue>
    val geometry: Geometry?
    val asJson: String
    val isDraft: Boolean
    val identifier: Long
        get() {
            val array = listOf<String>("fid", "gid")
            return fields
                .filter { it.keyName in array }
                .map { it.value }
                .firstOrNull()
                ?.toLongOrNull()
                ?: -1
        }
}
