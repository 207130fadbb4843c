/*
 * Binds one row's six values to the placeholders of a prepared insert statement, in the order the
 * parameters are declared.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LocalChangedFieldValueQueriesImplInsertClosure(
  private val layer_object_id: Long,
  private val key_name: String,
  private val acc_id: Long,
  private val value: String?,
  private val modified: Boolean,
  private val layer_id: Long
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {

    statement.bindLong(1, layer_object_id)
    statement.bindString(2, key_name)
    statement.bindLong(3, acc_id)
    // A null value is handed to bindString unchanged.
    statement.bindString(4, value)
    // The boolean is stored as an integer, 1 for true and 0 for false.
    statement.bindLong(5, if (modified) 1L else 0L)
    statement.bindLong(6, layer_id)

  }
}
