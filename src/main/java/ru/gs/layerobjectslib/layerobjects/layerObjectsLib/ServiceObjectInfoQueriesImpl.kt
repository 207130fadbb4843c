/*
 * Runs the SQL of ServiceObjectInfoQueries on the ServiceObject table. getAll returns a lazy Query
 * of the ids stored for an account, while insert and deleteAll write at once and then notify the
 * watched getAll queries so they reload.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.serviceobjects.ServiceObjectInfoQueries

internal class ServiceObjectInfoQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ServiceObjectInfoQueries {
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Only the id column is read, and a NULL there throws at !!.
   */
  override fun getAll(acc_id: Long): Query<Long> = GetAllQuery(acc_id) { cursor ->
    cursor.getLong(0)!!
  }

  override fun deleteAll(acc_id: Long) {
    driver.execute(-1_421_339_017, """DELETE FROM ServiceObject WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }
    // Only getAll reads this table here, so only its list is notified.
    notifyQueries(-1_421_339_017) { database.serviceObjectInfoQueries.getAll }
  }

  override fun insert(acc_id: Long?, id: Long) {
    // acc_id is the table's primary key, so the account keeps one service layer id: the last one
    // inserted.
    driver.execute(1_266_813_940, """INSERT OR REPLACE INTO ServiceObject(acc_id, id) VALUES (?, ?)""", 2) {
      // acc_id is nullable here and binds as SQL NULL when null.
      bindLong(1, acc_id)
      bindLong(2, id)
    }
    notifyQueries(1_266_813_940) { database.serviceObjectInfoQueries.getAll }
  }

  private inner class GetAllQuery<out T : Any>(
    @JvmField
    val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-208_460_522,
        """SELECT id FROM ServiceObject WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }

    override fun toString(): String = "ServiceObject.sq:getAll"
  }
}
