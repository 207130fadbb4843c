/*
 * Reads and writes rows of the ObjectFile table through a SqlDelight driver, scoped by account and
 * layer. Each read returns a Query whose mapper turns cursor columns into ObjectFile or a caller's
 * type, and the query registers itself in one of two copy-on-write listener lists. Every write
 * runs its SQL and then notifies all queries in both lists, so observers re-execute after inserts
 * and deletes. Filters on nullable ids switch between = and IS so that a null id matches rows
 * storing NULL.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.ObjectFile
import ru.gs.layerobjectslib.layerobjects.ObjectFileQueries

internal class ObjectFileQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ObjectFileQueries {
  /**
   * Queries created by getAll register here. Each write reaches this list through
   * database.objectFileQueries to tell those queries to re-run.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByObjectId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position from SELECT *, so the mapper depends on the table's column order.
   * Non-null columns use !!, so a NULL stored there throws, and the stored type is narrowed from
   * Long to Int.
   */
  public override fun <T : Any> getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      url_absolute: String,
      type: Int,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(layer_object_id, acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!
    )
  }

  /**
   * Overload that builds ObjectFile directly through its constructor reference.
   */
  public override fun getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectFile> = getAll(layer_object_id, acc_id, layer_id, ::ObjectFile)

  public override fun <T : Any> getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long?,
      name: String,
      url: String,
      url_absolute: String,
      type: Int,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllByObjectIdQuery(layer_object_id, acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!.toInt(),
      cursor.getLong(7)!!
    )
  }

  public override fun getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectFile> = getAllByObjectId(layer_object_id, acc_id, layer_id, ::ObjectFile)

  public override fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    url_absolute: String,
    type: Int,
    layer_id: Long
  ): Unit {
    // INSERT OR REPLACE makes a row that conflicts on a unique key overwrite the existing row
    // instead of failing. Bind indices follow the column list.
    driver.execute(-1245595786, """INSERT OR REPLACE INTO ObjectFile (acc_id,layer_object_id,id,name, url, url_absolute,type,layer_id) VALUES (?, ?,?, ?,?, ?,?,?)""", 8) {
          bindLong(1, acc_id)
          bindLong(2, layer_object_id)
          bindLong(3, id)
          bindString(4, name)
          bindString(5, url)
          bindString(6, url_absolute)
          bindLong(7, type.toLong())
          bindLong(8, layer_id)
      }

    // Both read lists are notified, so any live getAll or getAllByObjectId query re-runs after the
    // insert.
    notifyQueries(-1245595786) { database.objectFileQueries.getAll + database.objectFileQueries.getAllByObjectId }
  }

  public override fun deleteByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ) {
      // The statement text depends on whether layer_object_id is null, so the identifier passed is
      // null and the driver does not cache a single prepared form. Example: null yields
      // layer_object_id IS ? bound to NULL, which matches rows with no object, whereas
      // layer_object_id = NULL would match nothing.
      driver.execute(null,
          """DELETE FROM ObjectFile WHERE layer_object_id${if (layer_object_id == null)
              " IS "
              else "="}? AND acc_id = ? AND layer_id = ?""",
          3) {
          bindLong(1, layer_object_id)
          bindLong(2, acc_id)
          bindLong(3, layer_id)
      }

    notifyQueries(110524089) { database.objectFileQueries.getAll + database.objectFileQueries.getAllByObjectId }
  }

  /**
   * Removes every file of one layer in an account, whatever its object id.
   */
  public override fun deleteAllByLayerId(acc_id: Long, layer_id: Long) {
      driver.execute(803764188, """DELETE FROM ObjectFile WHERE acc_id = ? AND layer_id = ?""", 2) {
          bindLong(1, acc_id)
          bindLong(2, layer_id)
      }
      notifyQueries(803764188) { database.objectFileQueries.getAll + database.objectFileQueries.getAllByObjectId }
  }

  public override fun deleteById(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    id: Long?
  ) {
      // Both layer_object_id and id pick = or IS by nullness. For id 5 and layer_object_id null,
      // the clause reads layer_object_id IS ? AND acc_id = ? AND layer_id = ? AND id=?.
      driver.execute(null,
          """DELETE FROM ObjectFile WHERE layer_object_id${if (layer_object_id == null)
              " IS "
              else "="}? AND acc_id = ? AND layer_id = ? AND id${if (id != null) "=" else " IS "}?""",
          4) {
          bindLong(1, layer_object_id)
          bindLong(2, acc_id)
          bindLong(3, layer_id)
          bindLong(4, id)
      }

    notifyQueries(910415450) { database.objectFileQueries.getAll + database.objectFileQueries.getAllByObjectId }
  }

    /**
     * Clears the account's rows across every layer and then refreshes both read lists.
     */
    public override fun deleteAll(acc_id: Long){
        driver.execute(999198233, """DELETE FROM ObjectFile WHERE acc_id = ?""", 1) {
            bindLong(1, acc_id)
        }
        notifyQueries(999198233) { database.objectFileQueries.getAll + database.objectFileQueries.getAllByObjectId }
  }

  /**
   * Backs getAll. The parameters are kept as fields because execute re-runs the SELECT with them
   * each time the query is notified.
   */
  private inner class GetAllQuery<out T : Any>(
    @JvmField
    public val layer_object_id: Long?,
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    /**
     * The SQL string is built on each execution, so the IS or = choice follows the stored
     * layer_object_id.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM ObjectFile WHERE layer_object_id${if (layer_object_id == null) " IS "
            else "="}? AND acc_id = ? AND layer_id = ?""",
        3) {
        bindLong(1, layer_object_id)
        bindLong(2, acc_id)
        bindLong(3, layer_id)
    }

    override fun toString(): String = "ObjectFile.sq:getAll"
  }

  /**
   * Uses the same filter as GetAllQuery, but registers in the getAllByObjectId list and reports a
   * different name from toString.
   */
  private inner class GetAllByObjectIdQuery<out T : Any>(
    @JvmField
    public val layer_object_id: Long?,
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByObjectId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM ObjectFile WHERE layer_object_id${if (layer_object_id == null) " IS "
            else "="}? AND acc_id = ? AND layer_id = ?""",
        3) {
        bindLong(1, layer_object_id)
        bindLong(2, acc_id)
        bindLong(3, layer_id)
    }

    override fun toString(): String = "ObjectFile.sq:getAllByObjectId"
  }
}
