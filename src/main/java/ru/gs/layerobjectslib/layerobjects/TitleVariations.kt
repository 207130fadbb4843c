/*
 * Records, per account and layer, a field name and whether it is flagged as a title.
 * TitleVariationsQueries reads and inserts rows of this shape, and equals and hashCode use all
 * four fields.
 */
package ru.gs.layerobjectslib.layerobjects

data class TitleVariations(
  val acc_id: Long,
  val layer_id: Long,
  val field_name: String,
  val is_title: Boolean
) {
    override fun toString(): String {
        return """
  |TitleVariations [
  |  acc_id: $acc_id
  |  layer_id: $layer_id
  |  field_name: $field_name
  |  is_title: $is_title
  |]
  """.trimMargin()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleVariations) return false

        if (acc_id != other.acc_id) return false
        if (layer_id != other.layer_id) return false
        if (field_name != other.field_name) return false
        if (is_title != other.is_title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = acc_id.hashCode()
        result = 31 * result + layer_id.hashCode()
        result = 31 * result + field_name.hashCode()
        // The flag adds 1 when true and 0 when false, so two records that differ only in is_title
        // have hashes exactly 1 apart.
        result = 31 * result + (if (is_title) 1 else 0)
        return result
    }
}
