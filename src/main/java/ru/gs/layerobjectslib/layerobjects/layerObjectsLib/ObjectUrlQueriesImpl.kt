/*
 * Runs the ObjectUrl table's queries over a SqlDriver: two filtered selects that return live Query
 * objects and five writes that insert or delete rows. Each select builds a private inner Query
 * whose execute runs the SQL and whose mapper turns each cursor row into the caller's type or an
 * ObjectUrl. Each write runs its statement and then calls notifyQueries with the getAll and
 * getAllByObjectId lists reached through database.objectUrlQueries, so the Query objects in those
 * lists re-run after the change. A nullable layer_object_id or id switches the SQL comparison
 * between = and IS.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.ObjectUrl
import ru.gs.layerobjectslib.layerobjects.ObjectUrlQueries

/**
 * Gets transaction support from TransacterImpl, built on the same driver that runs every statement
 * here.
 */
internal class ObjectUrlQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ObjectUrlQueries {
  /**
   * Listener registry for live getAll queries; each GetAllQuery hands this list to the Query base,
   * and every write passes it to notifyQueries.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByObjectId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns by position 0 to 5, so the order of SELECT * must match the table's column
   * order; id, name, url and layer_id are asserted non-null and throw if a row holds NULL, while
   * layer_object_id and acc_id may be null.
   */
  public override fun <T : Any> getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      id: Long,
      layer_object_id: Long?,
      acc_id: Long?,
      name: String,
      url: String,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(layer_object_id, acc_id, layer_id) { cursor ->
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
   * Maps each row straight into an ObjectUrl, keeping the same field order.
   */
  public override fun getAll(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectUrl> = getAll(layer_object_id, acc_id, layer_id) { id, layer_object_id, acc_id,
      name, url, layer_id ->
    ObjectUrl(
      id,
      layer_object_id,
      acc_id,
      name,
      url,
      layer_id
    )
  }

  /**
   * Uses the same row mapping as getAll, but the query registers with the getAllByObjectId list
   * instead.
   */
  public override fun <T : Any> getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      id: Long,
      layer_object_id: Long?,
      acc_id: Long?,
      name: String,
      url: String,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllByObjectIdQuery(layer_object_id, acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  public override fun getAllByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<ObjectUrl> = getAllByObjectId(layer_object_id, acc_id, layer_id) { id,
      layer_object_id, acc_id, name, url, layer_id ->
    ObjectUrl(
      id,
      layer_object_id,
      acc_id,
      name,
      url,
      layer_id
    )
  }

  public override fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    layer_id: Long
  ) {
    // INSERT OR REPLACE overwrites a row that conflicts on a unique or primary key instead of
    // failing; the six values are bound in the order of the column list.
    driver.execute(-1738249949, """INSERT OR REPLACE  INTO ObjectUrl (acc_id,layer_object_id,id,name, url,layer_id) VALUES (?, ?,?, ?,?,?)""", 6,
        ObjectUrlQueriesImplInsertClosure(acc_id, layer_object_id, id, name, url, layer_id))
    notifyQueries(-1738249949) { database.objectUrlQueries.getAll + database.objectUrlQueries.getAllByObjectId }
  }

  public override fun deleteByObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ) {
    // A null layer_object_id produces "layer_object_id IS ?" because "= NULL" is never true in
    // SQL; for example null, acc_id 3 and layer_id 7 delete that account's rows in layer 7 whose
    // layer_object_id is NULL. The SQL text depends on that null check, so no fixed statement
    // identifier is passed.
    driver.execute(null, """DELETE FROM ObjectUrl WHERE layer_object_id${if (layer_object_id == null) " IS " else "="}? AND acc_id = ? AND layer_id = ?""", 3) {
      this.bindLong(1, layer_object_id)
      this.bindLong(2, acc_id)
      this.bindLong(3, layer_id)
    }
    notifyQueries(1155314726) { database.objectUrlQueries.getAll + database.objectUrlQueries.getAllByObjectId }
  }

  /**
   * Clears each row of one layer for one account, whatever its layer_object_id.
   */
  public override fun deleteAllByLayerId(acc_id: Long, layer_id: Long) {
    driver.execute(-174780919, """DELETE FROM ObjectUrl WHERE acc_id = ? AND layer_id = ?""", 2) {
      this.bindLong(1, acc_id)
      this.bindLong(2, layer_id)
    }
    notifyQueries(-174780919) { database.objectUrlQueries.getAll + database.objectUrlQueries.getAllByObjectId }
  }

  public override fun deleteById(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long,
    id: Long?
  ) {
    // Each nullable key picks IS or = on its own, so four SQL texts are possible; with id null,
    // only rows whose id is NULL match, not every row of the object.
    driver.execute(null, """DELETE FROM ObjectUrl WHERE layer_object_id${if (layer_object_id == null) " IS " else "="}? AND acc_id = ? AND layer_id = ? AND id${if (id != null) "=" else " IS "}?""", 4) {
      this.bindLong(1, layer_object_id)
      this.bindLong(2, acc_id)
      this.bindLong(3, layer_id)
      this.bindLong(4, id)
    }
    notifyQueries(-1079252601) { database.objectUrlQueries.getAll + database.objectUrlQueries.getAllByObjectId }
  }

  /**
   * Removes the account's rows across all layers.
   */
  public override fun deleteAll(acc_id: Long) {
    driver.execute(242278732, """DELETE FROM ObjectUrl WHERE acc_id = ?""", 1) {
      this.bindLong(1, acc_id)
    }
    notifyQueries(242278732) { database.objectUrlQueries.getAll + database.objectUrlQueries.getAllByObjectId }
  }

  /**
   * Keeps its arguments so that each re-run after a notification binds the same filter values.
   */
  private inner class GetAllQuery<out T : Any>(
    public val layer_object_id: Long?,
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    /**
     * The SQL is rebuilt on each execute, so the IS or = choice follows the stored
     * layer_object_id.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ObjectUrl WHERE layer_object_id${if (layer_object_id == null) " IS " else "="}? AND acc_id = ? AND layer_id = ?""", 3) {
      bindLong(1, layer_object_id)
      bindLong(2, acc_id)
      bindLong(3, layer_id)
    }

    public override fun toString(): String = "ObjectUrl.sq:getAll"
  }

  /**
   * Binds the same three filters and runs the same SELECT as GetAllQuery; it differs only in
   * registering with getAllByObjectId and in its toString label.
   */
  private inner class GetAllByObjectIdQuery<out T : Any>(
    public val layer_object_id: Long?,
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByObjectId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM ObjectUrl WHERE layer_object_id${if (layer_object_id == null) " IS " else "="}? AND acc_id = ? AND layer_id = ?""", 3) {
      bindLong(1, layer_object_id)
      bindLong(2, acc_id)
      bindLong(3, layer_id)
    }

    public override fun toString(): String = "ObjectUrl.sq:getAllByObjectId"
  }
}
