/*
 * Runs the SQL of LocalObjectRemovedFilesQueries on the LocalObjectRemovedFiles table. Reads
 * return lazy Query objects that bind their saved arguments on every execute, so one watched Query
 * can re-read many times. Writes run at once and then notify both query lists of the instance
 * reached through database. A Query stays in its list while it has listeners, so every watched
 * read of this table reloads after a write.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.LocalObjectRemovedFiles
import ru.gs.layerobjectslib.layerobjects.LocalObjectRemovedFilesQueries

internal class LocalObjectRemovedFilesQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalObjectRemovedFilesQueries {
  /**
   * Copy-on-write, so a Query can join or leave the list while a notice walks it.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByLayerObjectId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Maps by column position (acc_id, layer_object_id, id, layer_id), so SELECT * needs the table
   * to keep that order; only layer_object_id may be NULL, and a NULL in any other column throws at
   * !!.
   */
  override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long?,
      id: Long,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * The trailing underscores keep the row values apart from the outer parameters of the same
   * names.
   */
  override fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectRemovedFiles> = getAll(acc_id, layer_id) {
      acc_id_, layer_object_id, id, layer_id_ ->
    LocalObjectRemovedFiles(
      acc_id_,
      layer_object_id,
      id,
      layer_id_
    )
  }

  override fun getAllByLayerObjectId(
    layer_object_id: Long?,
    acc_id: Long,
    layer_id: Long
  ): Query<Long> = GetAllByLayerObjectIdQuery(layer_object_id, acc_id, layer_id) { cursor ->
    cursor.getLong(0)!!
  }

  override fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long?,
    layer_id: Long
  ) {
    // Identifier null because the text varies: a null layer_object_id needs 'IS ?', since '= NULL'
    // matches no row, and one cached statement id can't stand for two texts.
    driver.execute(null, """DELETE FROM LocalObjectRemovedFiles WHERE acc_id = ? AND layer_object_id ${ if (layer_object_id == null) "IS" else "=" } ? AND layer_id = ?""", 3) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindLong(3, layer_id)
    }
    // Both lists are notified, since a removed row can drop out of either read.
    notifyQueries(-1_002_338_416) { database.localObjectRemovedFilesQueries.getAll + database.localObjectRemovedFilesQueries.getAllByLayerObjectId }
  }

  override fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    layer_id: Long
  ) {
    // A row that clashes with a unique or primary key replaces the old one instead of failing; a
    // null layer_object_id or id binds as SQL NULL.
    driver.execute(2_079_015_227, """
        |INSERT OR REPLACE INTO LocalObjectRemovedFiles(acc_id, layer_object_id, id, layer_id)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindLong(3, id)
      bindLong(4, layer_id)
    }
    notifyQueries(2_079_015_227) { database.localObjectRemovedFilesQueries.getAll + database.localObjectRemovedFilesQueries.getAllByLayerObjectId }
  }

  override fun deleteAll(acc_id: Long) {
    driver.execute(-1_761_530_648, """DELETE FROM LocalObjectRemovedFiles WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(-1_761_530_648) { database.localObjectRemovedFilesQueries.getAll + database.localObjectRemovedFilesQueries.getAllByLayerObjectId }
  }

  private inner class GetAllQuery<out T : Any>(
    @JvmField
    val acc_id: Long,
    @JvmField
    val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1_184_502_133,
        """SELECT * FROM LocalObjectRemovedFiles WHERE acc_id = ? AND layer_id = ?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    override fun toString(): String = "LocalObjectRemovedFiles.sq:getAll"
  }

  private inner class GetAllByLayerObjectIdQuery<out T : Any>(
    @JvmField
    val layer_object_id: Long?,
    @JvmField
    val acc_id: Long,
    @JvmField
    val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByLayerObjectId, mapper) {
    /**
     * A null identifier for the same reason as the delete; here layer_object_id binds first,
     * following the placeholder order.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT id FROM LocalObjectRemovedFiles WHERE layer_object_id ${ if (layer_object_id == null) "IS" else "=" } ? AND acc_id = ? AND layer_id = ?""", 3) {
      bindLong(1, layer_object_id)
      bindLong(2, acc_id)
      bindLong(3, layer_id)
    }

    override fun toString(): String = "LocalObjectRemovedFiles.sq:getAllByLayerObjectId"
  }
}
