/*
 * Runs SQL against the ActiveLayers table through a SqlDriver: one filtered select plus an
 * insert-or-replace and two deletes. getAll only builds a GetAllQuery object, and its SQL runs
 * each time execute is called. After each write, notifyQueries gets that statement's identifier
 * and the getAll listener list taken from database.activeLayersQueries, so queries registered
 * there are told their results may have changed.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.ActiveLayers
import ru.gs.layerobjectslib.layerobjects.ActiveLayersQueries

internal class ActiveLayersQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ActiveLayersQueries {
  /**
   * Shared listener list: every GetAllQuery is built with it, and every write method notifies
   * through it.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    group_id: Long,
    mapper: (
      acc_id: Long,
      layer_id: Long,
      group_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(acc_id, layer_id, group_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!
    )
  }

  override fun getAll(
    acc_id: Long,
    layer_id: Long,
    group_id: Long
  ): Query<ActiveLayers> = getAll(acc_id, layer_id, group_id) { acc_id_, layer_id_, group_id_ ->
    ActiveLayers(
      acc_id_,
      layer_id_,
      group_id_
    )
  }

  override fun insertActiveLayers(
    acc_id: Long,
    layer_id: Long,
    group_id: Long
  ) {
    // OR REPLACE makes a row that conflicts on a unique key overwrite the old one instead of
    // failing.
    driver.execute(1_930_557_515,
"""INSERT OR REPLACE INTO ActiveLayers (acc_id, layer_id, group_id) VALUES (?, ?, ?)""",
3) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
      bindLong(3, group_id)
    }
    notifyQueries(1_930_557_515) { database.activeLayersQueries.getAll }
  }

  override fun deleteByLayerId(
    acc_id: Long,
    layer_id: Long,
    group_id: Long
  ) {
    driver.execute(-80_607_808,
"""DELETE FROM ActiveLayers WHERE  acc_id =? AND layer_id =? AND group_id=?""",
3) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
      bindLong(3, group_id)
    }
    notifyQueries(-80_607_808) { database.activeLayersQueries.getAll }
  }

  override fun deleteAll(acc_id: Long) {
    // Removes every row of the account, whatever its layer or group.
    driver.execute(-541_206_100, """DELETE FROM ActiveLayers WHERE acc_id=?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(-541_206_100) { database.activeLayersQueries.getAll }
  }

  private inner class GetAllQuery<out T : Any>(
    @JvmField public val acc_id: Long,
    @JvmField public val layer_id: Long,
    @JvmField public val group_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    /**
     * Binds the key captured when the query was built, so every execute re-reads current rows for
     * that same triple.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      -1_691_831_179,
"""SELECT * FROM ActiveLayers WHERE acc_id =? AND layer_id =? AND group_id=?""",
      3
    ) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
      bindLong(3, group_id)
    }

    override fun toString(): String = "ActiveLayers.sq:getAll"
  }
}
