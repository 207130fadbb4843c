/*
 * Binds six insert parameters for an ObjectUrl row to positions 1 to 6 of a prepared statement,
 * and passes the nullable layer_object_id and id to bindLong unchanged.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ObjectUrlQueriesImplInsertClosure(
  private val acc_id: Long,
  private val layer_object_id: Long?,
  private val id: Long?,
  private val name: String,
  private val url: String,
  private val layer_id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, acc_id)
    statement.bindLong(2, layer_object_id)
    statement.bindLong(3, id)
    statement.bindString(4, name)
    statement.bindString(5, url)
    statement.bindLong(6, layer_id)
  }
}
