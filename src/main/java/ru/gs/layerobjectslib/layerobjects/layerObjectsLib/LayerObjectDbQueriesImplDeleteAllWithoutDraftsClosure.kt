/*
 * Binds the stored accId to the only parameter, index 1, of a prepared statement when invoked.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LayerObjectDbQueriesImplDeleteAllWithoutDraftsClosure(private val accId: Long) : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, accId)
  }
}
