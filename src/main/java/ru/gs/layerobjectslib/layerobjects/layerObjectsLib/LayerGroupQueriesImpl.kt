/*
 * Runs the LayerGroup table's SQL through an SqlDriver: two account-scoped reads and three writes.
 * Each read returns a Query that registers its listeners in the getAll or getById list and rebinds
 * acc_id every time it executes. Each write runs its statement and then calls notifyQueries, so
 * listeners of both lists are told the data changed. The mapper overloads turn cursor columns into
 * a caller-chosen type, with LayerGroup as the default.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.LayerGroup
import ru.gs.layerobjectslib.layerobjects.LayerGroupQueries

internal class LayerGroupQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LayerGroupQueries {
  /**
   * Queries watching getAll results; a copy-on-write list lets notification iterate while
   * listeners are added or removed.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads cursor columns 0, 1 and 2 as acc_id, id and name; each !! throws if that column is null.
   */
  override fun <T : Any> getAll(acc_id: Long, mapper: (
    acc_id: Long,
    id: Long,
    name: String
  ) -> T): Query<T> = GetAllQuery(acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Default mapping that builds a LayerGroup from the three columns.
   */
  override fun getAll(acc_id: Long): Query<LayerGroup> = getAll(acc_id) { acc_id_, id, name ->
    LayerGroup(
      acc_id_,
      id,
      name
    )
  }

  override fun <T : Any> getById(acc_id: Long, mapper: (
    acc_id: Long,
    id: Long,
    name: String
  ) -> T): Query<T> = GetByIdQuery(acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  }

  override fun getById(acc_id: Long): Query<LayerGroup> = getById(acc_id) { acc_id_, id, name ->
    LayerGroup(
      acc_id_,
      id,
      name
    )
  }

  override fun insert(
    acc_id: Long,
    id: Long,
    name: String
  ) {
    // The numeric identifier keys the driver's prepared-statement cache and is reused for
    // notifyQueries below.
    driver.execute(905687561, """
        |INSERT INTO LayerGroup(
        |    acc_id,
        |    id,
        |    name
        |) VALUES (?,?,?)
        """.trimMargin(), 3) {
      bindLong(1, acc_id)
      bindLong(2, id)
      bindString(3, name)
    }
    // Notifies every getAll and getById query, not only those for this acc_id.
    notifyQueries(905687561) { database.layerGroupQueries.getAll + database.layerGroupQueries.getById
        }
  }

  override fun deleteAll(acc_id: Long) {
    // Removes all groups of one account in a single statement.
    driver.execute(379397798, """DELETE FROM LayerGroup WHERE acc_id =?""", 1)
        {
      bindLong(1, acc_id)
    }
    notifyQueries(379397798) { database.layerGroupQueries.getAll + database.layerGroupQueries.getById
        }
  }

  override fun deleteByGroupId(acc_id: Long, id: Long) {
    driver.execute(1698413800, """DELETE FROM LayerGroup WHERE acc_id =? AND id=?""",
        2) {
      bindLong(1, acc_id)
      bindLong(2, id)
    }
    notifyQueries(1698413800) { database.layerGroupQueries.getAll + database.layerGroupQueries.getById
        }
  }

  /**
   * Keeps acc_id so each execute binds the same account again.
   */
  private inner class GetAllQuery<out T : Any>(
    @JvmField
    val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(840112571,
        """SELECT * FROM LayerGroup WHERE acc_id =?""", 1) {
      bindLong(1, acc_id)
    }

    /**
     * Label used when the query is printed or logged.
     */
    override fun toString(): String = "LayerGroup.sq:getAll"
  }

  private inner class GetByIdQuery<out T : Any>(
    @JvmField
    val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(273727224,
        """SELECT * FROM LayerGroup WHERE acc_id =?""", 1) {
      bindLong(1, acc_id)
    }

    override fun toString(): String = "LayerGroup.sq:getById"
  }
}
