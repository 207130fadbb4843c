/*
 * Reads and writes rows of the LayerObjectDb table through a SQLDelight SqlDriver, turning each
 * result row into a caller-supplied value or a LayerObjectDb. Each read returns a lazy Query whose
 * inner class runs its SQL on execute, while a mapper converts the cursor columns by position.
 * Each Query subclass registers in one of four listener lists held here. Every write runs its
 * statement and then calls notifyQueries with all four lists, so listeners on any open query learn
 * that the data changed. Writes fetch those lists through database.layerObjectDbQueries rather
 * than this, so only queries created by that instance are notified.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.LayerObjectDb
import ru.gs.layerobjectslib.layerobjects.LayerObjectDbQueries

internal class LayerObjectDbQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LayerObjectDbQueries {
  /**
   * Handed to every GetAllByLayerIdQuery as its listener list, and to notifyQueries by every
   * write; the other three lists below work the same way for their queries.
   */
  internal val getAllByLayerId: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllDrafts: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByObjectId: MutableList<Query<*>> = copyOnWriteList()

  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper reads columns by position 0 to 5 from SELECT *, so the table's column order must be
   * object_id, acc_id, layer_id, as_json, is_draft, read_date. A NULL in any column throws at its
   * !! read. is_draft is true only when the stored integer is exactly 1, so a stored 2 reads as
   * false.
   */
  public override fun <T : Any> getAllByLayerId(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      object_id: Long,
      acc_id: Long,
      layer_id: Long,
      as_json: String,
      is_draft: Boolean,
      read_date: Long
    ) -> T
  ): Query<T> = GetAllByLayerIdQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }

  /**
   * The trailing underscores in the lambda parameters only keep them from shadowing this method's
   * own parameters.
   */
  public override fun getAllByLayerId(acc_id: Long, layer_id: Long): Query<LayerObjectDb> =
      getAllByLayerId(acc_id, layer_id) { object_id, acc_id_, layer_id_, as_json, is_draft,
      read_date ->
    LayerObjectDb(
      object_id,
      acc_id_,
      layer_id_,
      as_json,
      is_draft,
      read_date
    )
  }

  /**
   * Uses the same positional mapping as getAllByLayerId, but the SQL selects only draft rows.
   */
  public override fun <T : Any> getAllDrafts(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      object_id: Long,
      acc_id: Long,
      layer_id: Long,
      as_json: String,
      is_draft: Boolean,
      read_date: Long
    ) -> T
  ): Query<T> = GetAllDraftsQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }

  public override fun getAllDrafts(acc_id: Long, layer_id: Long): Query<LayerObjectDb> =
      getAllDrafts(acc_id, layer_id) { object_id, acc_id_, layer_id_, as_json, is_draft, read_date ->
    LayerObjectDb(
      object_id,
      acc_id_,
      layer_id_,
      as_json,
      is_draft,
      read_date
    )
  }

  /**
   * The mapper's first parameter is object_id and its second is acc_id, which is the reverse of
   * this method's argument order.
   */
  public override fun <T : Any> getAllByObjectId(
    acc_id: Long,
    object_id: Long,
    layer_id: Long,
    mapper: (
      object_id: Long,
      acc_id: Long,
      layer_id: Long,
      as_json: String,
      is_draft: Boolean,
      read_date: Long
    ) -> T
  ): Query<T> = GetAllByObjectIdQuery(acc_id, object_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }

  /**
   * Here the lambda's acc_id shadows the method parameter, yet LayerObjectDb gets the same value,
   * because the WHERE clause forces the row's acc_id to equal the argument.
   */
  public override fun getAllByObjectId(
    acc_id: Long,
    object_id: Long,
    layer_id: Long
  ): Query<LayerObjectDb> = getAllByObjectId(acc_id, object_id, layer_id) { object_id_, acc_id,
      layer_id_, as_json, is_draft, read_date ->
    LayerObjectDb(
      object_id_,
      acc_id,
      layer_id_,
      as_json,
      is_draft,
      read_date
    )
  }

  /**
   * Returns every row of the account, drafts included.
   */
  public override fun <T : Any> getAll(acc_id: Long,
      mapper: (
    object_id: Long,
    acc_id: Long,
    layer_id: Long,
    as_json: String,
    is_draft: Boolean,
    read_date: Long
  ) -> T
  ): Query<T> = GetAllQuery(acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!
    )
  }

  public override fun getAll(acc_id: Long): Query<LayerObjectDb> = getAll(acc_id) { object_id,
      acc_id_, layer_id, as_json, is_draft, read_date ->
    LayerObjectDb(
      object_id,
      acc_id_,
      layer_id,
      as_json,
      is_draft,
      read_date
    )
  }

  public override fun insert(
    object_id: Long,
    acc_id: Long,
    layer_id: Long,
    as_json: String,
    is_draft: Boolean,
    read_date: Long
  ) {
    // The integer is the statement identifier given to the driver, and the same value is passed to
    // notifyQueries. Parameters bind by 1-based index in the order of the column list.
    driver.execute(-1808234367, """INSERT INTO LayerObjectDb (object_id ,acc_id, layer_id,as_json,is_draft,read_date) VALUES (?, ?,?, ?,?,?)""", 6) {
          bindLong(1, object_id)
          bindLong(2, acc_id)
          bindLong(3, layer_id)
          bindString(4, as_json)
          // Booleans are stored as 1 or 0, which matches the == 1L test on read and the is_draft=0
          // and is_draft=1 filters in the queries.
          bindLong(5, if (is_draft) 1L else 0L)
          bindLong(6, read_date)
        }
    // Notifies all four query families, even those whose filters cannot match the new row. Inside
    // a transaction, TransacterImpl holds the notification until commit.
    notifyQueries(-1808234367) { database.layerObjectDbQueries.getAllByLayerId +
        database.layerObjectDbQueries.getAllDrafts + database.layerObjectDbQueries.getAllByObjectId +
        database.layerObjectDbQueries.getAll }
  }

  /**
   * Removes only the non-draft rows of one layer, so that layer's drafts remain.
   */
  public override fun deleteAllByLayerId(acc_id: Long, layer_id: Long) {
    driver.execute(1162809447, """DELETE FROM LayerObjectDb WHERE (acc_id= ? AND layer_id = ?) AND is_draft=0""",
        2) {
          bindLong(1, acc_id)
          bindLong(2, layer_id)
        }
    notifyQueries(1162809447) { database.layerObjectDbQueries.getAllByLayerId +
        database.layerObjectDbQueries.getAllDrafts + database.layerObjectDbQueries.getAllByObjectId +
        database.layerObjectDbQueries.getAll }
  }

  /**
   * Removes the account's drafts as well, unlike deleteAllWithoutDrafts.
   */
  public override fun deleteAll(acc_id: Long) {
    driver.execute(-1604379346, """DELETE FROM LayerObjectDb WHERE acc_id= ?""", 1) {
          bindLong(1, acc_id)
        }
    notifyQueries(-1604379346) { database.layerObjectDbQueries.getAllByLayerId +
        database.layerObjectDbQueries.getAllDrafts + database.layerObjectDbQueries.getAllByObjectId +
        database.layerObjectDbQueries.getAll }
  }

  /**
   * Removes rows that match all three ids, whatever their draft state.
   */
  public override fun deleteByObjectId(acc_id: Long, object_id: Long, layer_id: Long) {
    driver.execute(-447760892, """DELETE FROM LayerObjectDb WHERE acc_id= ? AND object_id=? AND layer_id=?""",
        3) {
          bindLong(1, acc_id)
          bindLong(2, object_id)
          bindLong(3, layer_id)
        }
    notifyQueries(-447760892) { database.layerObjectDbQueries.getAllByLayerId +
        database.layerObjectDbQueries.getAllDrafts + database.layerObjectDbQueries.getAllByObjectId +
        database.layerObjectDbQueries.getAll }
  }

  /**
   * Keeps the account's drafts on every layer; deleteAllByLayerId does the same for a single
   * layer.
   */
  public override fun deleteAllWithoutDrafts(acc_id: Long) {
    driver.execute(166944588, """DELETE FROM LayerObjectDb WHERE acc_id= ? AND is_draft=0""", 1) {
          bindLong(1, acc_id)
        }
    notifyQueries(166944588) { database.layerObjectDbQueries.getAllByLayerId +
        database.layerObjectDbQueries.getAllDrafts + database.layerObjectDbQueries.getAllByObjectId +
        database.layerObjectDbQueries.getAll }
  }

  /**
   * Keeps its arguments and reruns the SQL on each execute, so results fetched after a
   * notification reflect the current table.
   */
  private inner class GetAllByLayerIdQuery<out T : Any>(
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByLayerId, mapper) {
    /**
     * Returns non-draft rows only, with the highest object_id first.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1861561598, """SELECT * FROM LayerObjectDb WHERE acc_id = ? AND layer_id=? AND is_draft=0 ORDER BY object_id DESC""",
        2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    /**
     * Names the query when it is printed.
     */
    public override fun toString(): String = "LayerObjectDb.sq:getAllByLayerId"
  }

  private inner class GetAllDraftsQuery<out T : Any>(
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllDrafts, mapper) {
    /**
     * The SQL has no ORDER BY, so drafts come back in whatever order the database returns them.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1258855163, """SELECT * FROM LayerObjectDb WHERE acc_id = ? AND layer_id=? AND is_draft=1""", 2)
        {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    public override fun toString(): String = "LayerObjectDb.sq:getAllDrafts"
  }

  private inner class GetAllByObjectIdQuery<out T : Any>(
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val object_id: Long,
    @JvmField
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByObjectId, mapper) {
    /**
     * Filters on all three ids, with no condition on is_draft.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-482710844, """SELECT * FROM LayerObjectDb WHERE acc_id = ? AND object_id=? AND layer_id=?""",
        3) {
      bindLong(1, acc_id)
      bindLong(2, object_id)
      bindLong(3, layer_id)
    }

    public override fun toString(): String = "LayerObjectDb.sq:getAllByObjectId"
  }

  private inner class GetAllQuery<out T : Any>(
    @JvmField
    public val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    /**
     * Returns every row of the account, drafts included, in no specified order.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1873809357, """SELECT * FROM LayerObjectDb WHERE acc_id =?""", 1) {
      bindLong(1, acc_id)
    }

    public override fun toString(): String = "LayerObjectDb.sq:getAll"
  }
}
