/*
 * Holds one url record: account and layer ids, optional object and record ids, a name and a url,
 * which is the row shape ObjectUrlQueries reads and inserts. Unlike ObjectFile it has no absolute
 * url or type, and its equals and hashCode cover all six fields.
 */
package ru.gs.layerobjectslib.layerobjects

data class ObjectUrl(
  val acc_id: Long,
  val layer_object_id: Long?,
  val id: Long?,
  val name: String,
  val url: String,
  val layer_id: Long
) {
    override fun toString(): String {
        return """
  |ObjectUrl [
  |  acc_id: $acc_id
  |  layer_object_id: $layer_object_id
  |  id: $id
  |  name: $name
  |  url: $url
  |  layer_id: $layer_id
  |]
  """.trimMargin()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectUrl) return false

        if (acc_id != other.acc_id) return false
        if (layer_object_id != other.layer_object_id) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (layer_id != other.layer_id) return false

        return true
    }

    /**
     * Example: acc_id 1 with both ids null gives 31*(31*1+0)+0 = 961 before name, url and layer_id
     * are mixed in.
     */
    override fun hashCode(): Int {
        var result = acc_id.hashCode()
        result = 31 * result + (layer_object_id?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + layer_id.hashCode()
        return result
    }
}
