/*
 * Reads and writes rows of the LocalChangedFieldValue table through a SqlDriver, keyed by account,
 * layer and layer object, and keeps live queries in step with writes. The two select methods build
 * Query objects that run their SELECT only when execute is called and map each cursor row to a
 * caller's type or to LocalChangedFieldValue. Each such query is built with one of two shared
 * listener lists. Every insert or delete runs its statement and then passes both lists to
 * notifyQueries, so listeners of both select kinds are told to re-run after any write.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.LocalChangedFieldValue
import ru.gs.layerobjectslib.layerobjects.LocalChangedFieldValueQueries

internal class LocalChangedFieldValueQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
):
  TransacterImpl(driver), LocalChangedFieldValueQueries {
  /**
   * Listener lists handed to the Query subclasses below. In SQLDelight a query joins its list when
   * a listener is added, which is how notifyQueries finds it after a write. copyOnWriteList lets
   * notification iterate while listeners are added or removed.
   */
  internal val getAllByObjectId: MutableList<Query<*>> = copyOnWriteList()
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Maps columns by index in table order: 0 object id, 1 key, 2 account, 3 nullable value, 4
   * modified, 5 layer id. The modified column is an integer that reads as true only when it equals
   * 1. The non-null assertions throw if a non-nullable column comes back null.
   */
  override fun <T : Any> getAllByObjectId(
      layer_object_id: Long,
      layer_id: Long,
      acc_id: Long,
      mapper: (
          layer_object_id: Long,
          key_name: String,
          acc_id: Long,
          value_: String?,
          modified: Boolean,
          layer_id: Long
      ) -> T
  ): Query<T> = GetAllByObjectIdQuery(layer_object_id, layer_id, acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }

  override fun getAllByObjectId(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long
  ): Query<LocalChangedFieldValue> = getAllByObjectId(layer_object_id, layer_id, acc_id,
      LocalChangedFieldValueQueriesImplGetAllByObjectIdClosure2)

  override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      layer_object_id: Long,
      key_name: String,
      acc_id: Long,
      value_: String?,
      modified: Boolean,
      layer_id: Long
    ) -> T
  ): Query<T> =
      GetAllQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }

  /**
   * Same as the generic getAll, with a mapper that passes the six columns straight into
   * LocalChangedFieldValue.
   */
  override fun getAll(acc_id: Long, layer_id: Long): Query<LocalChangedFieldValue> =
      getAll(acc_id, layer_id) { layer_object_id, key_name, acc_id_, value_, modified, layer_id_ ->
    LocalChangedFieldValue(
      layer_object_id,
      key_name,
      acc_id_,
      value_,
      modified,
      layer_id_
    )
  }

  override fun insert(
    layer_object_id: Long,
    key_name: String,
    acc_id: Long,
    value: String?,
    modified: Boolean,
    layer_id: Long
  ) {
    // With INSERT OR REPLACE, a row that collides with an existing row on a uniqueness constraint
    // replaces that row instead of failing.
    driver.execute(1603155995,
        """INSERT OR REPLACE INTO  LocalChangedFieldValue (layer_object_id,key_name,acc_id, value ,modified,layer_id) VALUES (?,?,?, ?, ?,?)""",
        6, LocalChangedFieldValueQueriesImplInsertClosure(layer_object_id, key_name, acc_id, value,
        modified, layer_id))
    // Both lists are notified, not only queries matching the inserted ids, so every live getAll
    // and getAllByObjectId query re-runs.
    notifyQueries(1603155995) { database.localChangedFieldValueQueries.getAllByObjectId + database.localChangedFieldValueQueries.getAll }
  }

  override fun deleteAll(acc_id: Long) {
    driver.execute(-390262956, """DELETE FROM LocalChangedFieldValue WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(-390262956) { database.localChangedFieldValueQueries.getAllByObjectId +
        database.localChangedFieldValueQueries.getAll }
  }

  override fun deleteByObjectId(acc_id: Long, layer_object_id: Long, layer_id: Long) {
    driver.execute(841624862,
        """DELETE FROM LocalChangedFieldValue WHERE acc_id = ? AND layer_object_id=? AND layer_id=?""",
        3) {
          bindLong(1, acc_id)
          bindLong(2, layer_object_id)
          bindLong(3, layer_id)
        }
    notifyQueries(841624862) { database.localChangedFieldValueQueries.getAllByObjectId +
        database.localChangedFieldValueQueries.getAll }
  }

  /**
   * Removes only the object's rows whose modified flag is 0 and keeps the flagged ones. For
   * example, with rows for keys a (modified 1) and b (modified 0), only b is deleted.
   */
  override fun deleteUnModified(acc_id: Long, layer_object_id: Long, layer_id: Long) {
    driver.execute(-896010385,
        """DELETE FROM LocalChangedFieldValue WHERE acc_id = ?AND layer_object_id=? AND layer_id = ? AND modified=0""",
        3) {
          bindLong(1, acc_id)
          bindLong(2, layer_object_id)
          bindLong(3, layer_id)
        }
    notifyQueries(-896010385) {
        database.localChangedFieldValueQueries.getAllByObjectId +
        database.localChangedFieldValueQueries.getAll }
  }

  /**
   * Narrowest delete: one key of one object within a layer and account. Binding follows the
   * placeholder order, with acc_id first and key_name last as a string.
   */
  override fun deleteByKeyName(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
    key_name: String
  ) {
    driver.execute(1009702054,
        """DELETE FROM LocalChangedFieldValue WHERE acc_id = ?AND layer_object_id=? AND  layer_id = ? AND key_name = ?""",
        4) {
          bindLong(1, acc_id)
          bindLong(2, layer_object_id)
          bindLong(3, layer_id)
          bindString(4, key_name)
        }
    notifyQueries(1009702054) { database.localChangedFieldValueQueries.getAllByObjectId +
        database.localChangedFieldValueQueries.getAll }
  }

  /**
   * Keeps its arguments as fields so every execute call, including re-runs after notifyQueries,
   * binds the same object, layer and account.
   */
  private inner class GetAllByObjectIdQuery<out T : Any>(
    val layer_object_id: Long,
    val layer_id: Long,
    val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByObjectId, mapper) {
    override fun execute(): SqlCursor =
        driver.executeQuery(806674910, """SELECT * FROM LocalChangedFieldValue WHERE layer_object_id=? AND layer_id = ? AND acc_id = ?""",
        3) {
          bindLong(1, layer_object_id)
          bindLong(2, layer_id)
          bindLong(3, acc_id)
        }

    override fun toString(): String = "LocalChangedFieldValue.sq:getAllByObjectId"
  }

  /**
   * Filtered only by account and layer, so it returns the rows of every object in that layer.
   */
  private inner class GetAllQuery<out T : Any>(
    val acc_id: Long,
    val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    override fun execute(): SqlCursor =
        driver.executeQuery(1537581005, """SELECT * FROM LocalChangedFieldValue WHERE acc_id = ?AND layer_id = ?""",
        2) {
          bindLong(1, acc_id)
          bindLong(2, layer_id)
        }

    override fun toString(): String = "LocalChangedFieldValue.sq:getAll"
  }
}
