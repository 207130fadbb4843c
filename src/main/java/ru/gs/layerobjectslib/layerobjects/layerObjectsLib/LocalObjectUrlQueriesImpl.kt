/*
 * Reads and writes rows of the LocalObjectUrl table through a SqlDriver. Read methods return Query
 * objects that run their SELECT only when executed and turn each cursor row into a caller-chosen
 * type by column position. Write methods run their statement at once, then call notifyQueries with
 * both listener lists, so any live query over this table is told to re-run. The two copy-on-write
 * lists are the shared state linking writes to the query inner classes, which pass them to the
 * Query base.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.LocalObjectUrl
import ru.gs.layerobjectslib.layerobjects.LocalObjectUrlQueries

internal class LocalObjectUrlQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalObjectUrlQueries {
  /**
   * Listener list handed to every GetAllQuery; each write notifies it together with
   * getAllByLayerObjectId.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByLayerObjectId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by index in SELECT * order: acc_id, layer_object_id, id, name, url, layer_id.
   * The !! columns throw if the row holds NULL there, while layer_object_id and id may be null.
   */
  override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Default form that builds a LocalObjectUrl from the six columns in the same order.
   */
  override fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectUrl> = getAll(acc_id,
      layer_id) { acc_id_, layer_object_id, id, name, url, layer_id_ ->
    LocalObjectUrl(
      acc_id_,
      layer_object_id,
      id,
      name,
      url,
      layer_id_
    )
  }

  override fun <T : Any> getAllByLayerObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllByLayerObjectIdQuery(layer_object_id, acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  override fun getAllByLayerObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<LocalObjectUrl> = getAllByLayerObjectId(layer_object_id, acc_id, layer_id) {
      acc_id_, layer_object_id_, id, name, url, layer_id_ ->
    LocalObjectUrl(
      acc_id_,
      layer_object_id_,
      id,
      name,
      url,
      layer_id_
    )
  }

  /**
   * INSERT OR REPLACE swaps out an existing row that conflicts on a unique or primary key instead
   * of failing.
   */
  override fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    layer_id: Long
  ) {
    driver.execute(371438112,
        """INSERT OR REPLACE INTO LocalObjectUrl (acc_id,layer_object_id,id,name, url,layer_id) VALUES (?, ?,?, ?,?,?)""",
        6) {
      bindLong(1, acc_id)
      // A null layer_object_id or id is bound as SQL NULL.
      bindLong(2, layer_object_id)
      bindLong(3, id)
      bindString(4, name)
      bindString(5, url)
      bindLong(6, layer_id)
    }
    // Both lists are notified because a new or replaced row can change the result of either query.
    notifyQueries(371438112) { database.localObjectUrlQueries.getAll + database.localObjectUrlQueries.getAllByLayerObjectId }
  }

  override fun deleteAll(acc_id: Long) {
    driver.execute(1702861615, """DELETE FROM LocalObjectUrl WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(1702861615) { database.localObjectUrlQueries.getAll + database.localObjectUrlQueries.getAllByLayerObjectId }
  }

  override fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long?,
    layer_id: Long
  ) {
    // In SQL, "= NULL" is never true, so a null layer_object_id switches the text to "IS ?". For
    // example, null gives "layer_object_id IS ?" bound to NULL, which matches rows whose
    // layer_object_id is null. The SQL text varies with the argument, so the identifier passed is
    // null rather than a fixed number.
    driver.execute(null,"""DELETE FROM LocalObjectUrl WHERE acc_id = ? AND layer_object_id${if (layer_object_id == null) " IS " else "="}?AND layer_id=?""",
        3) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindLong(3, layer_id)
    }
    notifyQueries(1478927587) { database.localObjectUrlQueries.getAll + database.localObjectUrlQueries.getAllByLayerObjectId }
  }

  override fun deleteByUrl(
    acc_id: Long,
    layer_object_id: Long?,
    url: String,
    layer_id: Long
  ) {
    // Same IS/= switch as deleteByObjectId, so a null layer_object_id matches rows stored with
    // NULL.
    driver.execute(null,"""DELETE FROM LocalObjectUrl WHERE acc_id = ?AND layer_object_id${if (layer_object_id == null) " IS " else "="}? AND url=? AND layer_id=?""",
        4) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindString(3, url)
      bindLong(4, layer_id)
    }
    notifyQueries(68764582) { database.localObjectUrlQueries.getAll + database.localObjectUrlQueries.getAllByLayerObjectId }
  }

  private inner class GetAllQuery<out T : Any>(
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    /**
     * Runs again on every execute, binding the acc_id and layer_id captured when the query was
     * built.
     */
    override fun execute(): SqlCursor = driver.executeQuery(305863122, """SELECT * FROM LocalObjectUrl WHERE acc_id = ? AND layer_id = ?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    override fun toString(): String = "LocalObjectUrl.sq:getAll"
  }

  private inner class GetAllByLayerObjectIdQuery<out T : Any>(
    public val layer_object_id: Long?,
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByLayerObjectId, mapper) {
    /**
     * The IS/= switch lets a null layer_object_id find rows whose column is NULL; because the text
     * changes, no fixed identifier is passed.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,"""SELECT * FROM LocalObjectUrl WHERE layer_object_id${if (layer_object_id == null) " IS " else "="}? AND acc_id = ? AND layer_id = ?""",
        3) {
      bindLong(1, layer_object_id)
      bindLong(2, acc_id)
      bindLong(3, layer_id)
    }

    override fun toString(): String = "LocalObjectUrl.sq:getAllByLayerObjectId"
  }
}
