/*
 * Reads and writes LocalObjectFile rows through a SqlDriver, and every statement is scoped by
 * acc_id. The two read methods return Query objects: execute runs a SELECT, and a mapper turns
 * each cursor row into a caller type or into LocalObjectFile. Each Query belongs to one of two
 * listener lists. Every insert or delete runs its statement and then notifies both lists, so
 * observed queries re-run after a change. Statements that filter on layer_object_id build their
 * SQL text at call time, using IS for null and = otherwise.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.LocalObjectFile
import ru.gs.layerobjectslib.layerobjects.LocalObjectFileQueries

internal class LocalObjectFileQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), LocalObjectFileQueries {
  /**
   * Holds the getAll queries that notifyQueries refreshes after each write; copy-on-write lets
   * queries subscribe or unsubscribe while the list is being iterated.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByLayerObjectId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 6 of SELECT *, so the table's column order must match; !!
   * throws if id, name, path, type or layer_id is NULL, and type is narrowed from Long to Int.
   */
  override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      id: Long,
      layer_object_id: Long?,
      name: String,
      uuid: String?,
      path: String,
      type: Int,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getLong(5)!!.toInt(),
      cursor.getLong(6)!!
    )
  }

  override fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectFile> = getAll(acc_id,
      layer_id) {
        // The trailing underscore keeps the lambda parameter from shadowing the method's layer_id.
        id, layer_object_id, name, uuid, path, type, layer_id_ ->
    LocalObjectFile(
      id,
      layer_object_id,
      name,
      uuid,
      path,
      type,
      layer_id_
    )
  }

  /**
   * Row mapping matches getAll; only the extra layer_object_id filter differs.
   */
  override fun <T : Any> getAllByLayerObjectId(
    acc_id: Long,
    layer_id: Long,
    layer_object_id: Long?,
    mapper: (
      id: Long,
      layer_object_id: Long?,
      name: String,
      uuid: String?,
      path: String,
      type: Int,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllByLayerObjectIdQuery(acc_id, layer_id, layer_object_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getLong(5)!!.toInt(),
      cursor.getLong(6)!!
    )
  }

  override fun getAllByLayerObjectId(
    acc_id: Long,
    layer_id: Long,
    layer_object_id: Long?
  ): Query<LocalObjectFile> = getAllByLayerObjectId(acc_id, layer_id, layer_object_id) {
      id, layer_object_id_, name, uuid, path, type, layer_id_ ->
    LocalObjectFile(
      id,
      layer_object_id_,
      name,
      uuid,
      path,
      type,
      layer_id_
    )
  }

  override fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    name: String,
    uuid: String?,
    path: String,
    type: Int,
    layer_id: Long
  ) {
    // INSERT OR REPLACE removes any existing row that clashes on a unique or primary key and then
    // inserts this one, so repeating the same key leaves a single row; a null layer_object_id or
    // uuid binds SQL NULL.
    driver.execute(-269775335,
        """INSERT OR REPLACE  INTO LocalObjectFile (acc_id,layer_object_id,name, uuid, path,type,layer_id) VALUES (?, ?, ?,?, ?,?,?)""",
        7) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindString(3, name)
      bindString(4, uuid)
      bindString(5, path)
      bindLong(6, type.toLong())
      bindLong(7, layer_id)
    }
    // Both lists are notified because a new or replaced row can match either read query.
    notifyQueries(-269775335) { database.localObjectFileQueries.getAll +
        database.localObjectFileQueries.getAllByLayerObjectId }
  }

  override fun deleteAllByLayerObjectId(
    acc_id: Long,
    layer_object_id: Long?,
    layer_id: Long
  ) {
    // With a null layer_object_id the text becomes "layer_object_id IS ?" bound to NULL, which
    // matches rows where the column is NULL, since "= NULL" matches nothing. Because the text
    // varies, null is passed as the statement identifier.
    driver.execute(null, """DELETE FROM LocalObjectFile WHERE acc_id = ? AND layer_object_id${if
        (layer_object_id == null) " IS " else "="}?AND layer_id=?""", 3) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindLong(3, layer_id)
    }
    notifyQueries(-1601895778) { database.localObjectFileQueries.getAll +
        database.localObjectFileQueries.getAllByLayerObjectId }
  }

  override fun deleteAll(acc_id: Long) {
    // Removes every row of the account across all layers and layer objects.
    driver.execute(-967372650, """DELETE FROM LocalObjectFile WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(-967372650) { database.localObjectFileQueries.getAll +
        database.localObjectFileQueries.getAllByLayerObjectId }
  }

  override fun deleteByPath(
    acc_id: Long,
    path: String,
    layer_object_id: Long?,
    layer_id: Long
  ) {
    // Uses the same IS/= choice; for example, path "a.jpg" with a null layer_object_id deletes
    // only that layer's rows with that path and a NULL object id.
    driver.execute(null, """DELETE FROM LocalObjectFile WHERE acc_id = ? AND path=? AND layer_object_id${if
        (layer_object_id == null) " IS " else "="}?AND layer_id=?""", 4) {
      bindLong(1, acc_id)
      bindString(2, path)
      bindLong(3, layer_object_id)
      bindLong(4, layer_id)
    }
    notifyQueries(271837703) { database.localObjectFileQueries.getAll +
        database.localObjectFileQueries.getAllByLayerObjectId }
  }

  /**
   * Passing getAll as the listener list is what lets the writes above refresh this query.
   */
  private inner class GetAllQuery<out T : Any>(
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-335350325,
        """SELECT * FROM LocalObjectFile WHERE acc_id = ?AND layer_id = ?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    override fun toString(): String = "LocalObjectFile.sq:getAll"
  }

  private inner class GetAllByLayerObjectIdQuery<out T : Any>(
    public val acc_id: Long,
    public val layer_id: Long,
    public val layer_object_id: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByLayerObjectId, mapper) {
    /**
     * The SQL is rebuilt on each execute, so a query created with null keeps selecting rows whose
     * layer_object_id is NULL.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM LocalObjectFile WHERE acc_id = ? AND layer_id=? AND layer_object_id${if
        (layer_object_id == null) " IS " else "="}?""", 3) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
      bindLong(3, layer_object_id)
    }

    override fun toString(): String = "LocalObjectFile.sq:getAllByLayerObjectId"
  }
}
