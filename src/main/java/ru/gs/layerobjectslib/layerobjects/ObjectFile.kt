/*
 * Holds one file record: account and layer ids, optional object and record ids, a name, two url
 * strings and an integer type, in the column order that ObjectFileQueries reads and inserts. Its
 * own equals and hashCode both cover all eight fields, so they stay consistent for set and map
 * use.
 */
package ru.gs.layerobjectslib.layerobjects

data class ObjectFile(
  val acc_id: Long,
  val layer_object_id: Long?,
  val id: Long?,
  val name: String,
  val url: String,
  val url_absolute: String,
  val type: Int,
  val layer_id: Long
) {
    override fun toString(): String {
        // trimMargin strips each line up to the bar and drops the blank first and last lines, so
        // the text starts with "ObjectFile [".
        return """
  |ObjectFile [
  |  acc_id: $acc_id
  |  layer_object_id: $layer_object_id
  |  id: $id
  |  name: $name
  |  url: $url
  |  url_absolute: $url_absolute
  |  type: $type
  |  layer_id: $layer_id
  |]
  """.trimMargin()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectFile) return false

        if (acc_id != other.acc_id) return false
        if (layer_object_id != other.layer_object_id) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (url_absolute != other.url_absolute) return false
        if (type != other.type) return false
        if (layer_id != other.layer_id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = acc_id.hashCode()
        // A null id adds 0 here, and equals treats two null ids as equal, so the two methods
        // agree.
        result = 31 * result + (layer_object_id?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + url_absolute.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + layer_id.hashCode()
        return result
    }
}
