/*
 * Binds six row fields to a prepared statement at parameters 1 to 6, in column order.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LayerObjectDbQueriesImplInsertClosure(
  private val objectId: Long,
  private val accId: Long,
  private val layerId: Long,
  private val asJson: String,
  private val isDraft: Boolean,
  private val readDate: Long
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, objectId)
    execute.bindLong(2, accId)
    execute.bindLong(3, layerId)
    execute.bindString(4, asJson)
    // Encodes isDraft as 1 or 0, matching the cursor closures, which treat only 1 as true.
    execute.bindLong(5, if (isDraft) 1L else 0L)
    execute.bindLong(6, readDate)
  }
}
