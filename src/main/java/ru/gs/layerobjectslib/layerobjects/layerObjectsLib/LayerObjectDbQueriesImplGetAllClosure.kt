/*
 * Decodes one cursor row by position, columns 0 to 5, and returns whatever the supplied mapper
 * builds from them.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlCursor

internal class LayerObjectDbQueriesImplGetAllClosure(
  private val mapper: (
    object_id: Long,
    acc_id: Long,
    layer_id: Long,
    as_json: String,
    is_draft: Boolean,
    read_date: Long
  ) -> Any
) : Function1<SqlCursor, Any> {
  override fun invoke(cursor: SqlCursor): Any {
    // Each !! throws on a NULL column, and column 4 becomes true only for 1.
    return mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      // is_draft is stored as 0/1
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }
}
