/*
 * Feeds columns 0 to 5 of the current row, by index, to the mapper.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlCursor

internal class LayerObjectDbQueriesImplGetAllDraftsClosure(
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
    // A NULL in any column throws; for example, is_draft 0 yields false and 1 yields true.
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
