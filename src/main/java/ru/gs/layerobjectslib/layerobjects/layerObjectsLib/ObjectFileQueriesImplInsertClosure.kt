/*
 * Holds one ObjectFile's eight values and, when invoked with a prepared statement, binds them to
 * parameters 1 through 8 in order.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ObjectFileQueriesImplInsertClosure (
  private val acc_id: Long,
  private val layer_object_id: Long?,
  private val id: Long?,
  private val name: String,
  private val url: String,
  private val url_absolute: String,
  private val type: Int,
  private val layer_id: Long
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, this.acc_id)
    // Null ids are handed to bindLong as is.
    execute.bindLong(2, this.layer_object_id)
    execute.bindLong(3, this.id)
    execute.bindString(4, this.name)
    execute.bindString(5, this.url)
    execute.bindString(6, this.url_absolute)
    // SQLDelight has no Int binder, so type is widened, e.g. 3 becomes 3L.
    execute.bindLong(7, this.type.toLong())
    execute.bindLong(8, this.layer_id)
  }

}
