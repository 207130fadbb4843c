/*
 * Binds three ids to a prepared statement when invoked, in fixed order: accId at 1, objectId at 2,
 * layerId at 3.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LayerObjectDbQueriesImplDeleteByObjectIdClosure(
  private val accId: Long,
  private val objectId: Long,
  private val layerId: Long
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, accId)
    execute.bindLong(2, objectId)
    execute.bindLong(3, layerId)
  }
}
