/*
 * Runs the SQL for the LocalObjectChangedGeometry table through a SqlDriver: two reads and three
 * writes, filtered by account, layer object and layer. Each read returns a Query object that keeps
 * its parameters and runs its SELECT again each time it executes, turning every cursor row into a
 * value through a caller's mapper or a default constructor. Queries that have listeners are kept
 * in the two copy-on-write lists. Every write then calls notifyQueries on both lists, reached
 * through the database object, so that listeners of either read query again.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.GetAllByLayerObjectId
import ru.gs.layerobjectslib.layerobjects.LocalObjectChangedGeometry
import ru.gs.layerobjectslib.layerobjects.LocalObjectChangedGeometryQueries

internal class LocalObjectChangedGeometryQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LocalObjectChangedGeometryQueries {
  /**
   * Holds the live getAll queries that a write must notify; a copy-on-write list lets it be
   * changed while being iterated.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByLayerObjectId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position, so they depend on the column order that SELECT * returns; the
   * not-null assertions throw if columns 0, 1 or 3 hold NULL.
   */
  override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      acc_id: Long,
      layer_object_id: Long,
      coordinates_as_json: String?,
      layer_id: Long
    ) -> T
  ): Query<T> = GetAllQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  /**
   * Same query, with a mapper that builds the table's row type.
   */
  override fun getAll(acc_id: Long, layer_id: Long): Query<LocalObjectChangedGeometry> = getAll(acc_id, layer_id) { acc_id, layer_object_id, coordinates_as_json, layer_id ->
    LocalObjectChangedGeometry(
      acc_id,
      layer_object_id,
      coordinates_as_json,
      layer_id
    )
  }

  /**
   * Only coordinates_as_json is selected, so the mapper receives a single nullable value from
   * column 0.
   */
  override fun <T : Any> getAllByLayerObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
    mapper: (coordinates_as_json: String?) -> T
  ): Query<T> = GetAllByLayerObjectIdQuery(acc_id, layer_object_id, layer_id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  override fun getAllByLayerObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long
  ): Query<GetAllByLayerObjectId> = getAllByLayerObjectId(acc_id, layer_object_id, layer_id) { coordinates_as_json ->
    GetAllByLayerObjectId(
      coordinates_as_json
    )
  }

  /**
   * INSERT OR REPLACE replaces an existing row that conflicts with the new one instead of failing.
   */
  override fun insert(
    acc_id: Long,
    layer_object_id: Long?,
    coordinates_as_json: String?,
    layer_id: Long
  ) {
    driver.execute(967780407, """INSERT OR REPLACE INTO LocalObjectChangedGeometry (acc_id,layer_object_id,coordinates_as_json,layer_id) VALUES (?, ?,?,?)""", 4) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindString(3, coordinates_as_json)
      bindLong(4, layer_id)
    }
    // Notifies every query in both lists, including queries whose parameters do not match the row
    // that was written.
    notifyQueries(967780407, {database.localObjectChangedGeometryQueries.getAll + database.localObjectChangedGeometryQueries.getAllByLayerObjectId})
  }

  /**
   * Removes the account's rows in every layer.
   */
  override fun deleteAll(acc_id: Long) {
    driver.execute(-943531592, """DELETE FROM LocalObjectChangedGeometry WHERE acc_id = ?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(-943531592, {database.localObjectChangedGeometryQueries.getAll + database.localObjectChangedGeometryQueries.getAllByLayerObjectId})
  }

  /**
   * For example, deleteByObjectId(5, 12, 3) removes only rows with acc_id 5, layer_object_id 12
   * and layer_id 3, yet a live getAll(5, 7) is still notified.
   */
  override fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long
  ) {
    driver.execute(-1797084614, """DELETE FROM LocalObjectChangedGeometry WHERE acc_id = ? AND layer_object_id=?AND layer_id=?""", 3) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindLong(3, layer_id)
    }
    notifyQueries(-1797084614, {database.localObjectChangedGeometryQueries.getAll + database.localObjectChangedGeometryQueries.getAllByLayerObjectId})
  }

  /**
   * Passing getAll to Query puts this query in that list once it has listeners, which is how
   * writes reach it.
   */
  private inner class GetAllQuery<out T : Any>(
    @JvmField
    val acc_id: Long,
    @JvmField
    val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(902205417, """SELECT * FROM LocalObjectChangedGeometry WHERE acc_id = ?AND layer_id = ?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    override fun toString(): String = "LocalObjectChangedGeometry.sq:getAll"
  }

  /**
   * Registers itself in the getAllByLayerObjectId list, so the same notify step as GetAllQuery
   * reaches it.
   */
  private inner class GetAllByLayerObjectIdQuery<out T : Any>(
    @JvmField
    val acc_id: Long,
    @JvmField
    val layer_object_id: Long,
    @JvmField
    val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByLayerObjectId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(76714731, """SELECT coordinates_as_json FROM LocalObjectChangedGeometry WHERE acc_id = ? AND layer_object_id=?AND layer_id=?""", 3) {
      bindLong(1, acc_id)
      bindLong(2, layer_object_id)
      bindLong(3, layer_id)
    }

    override fun toString(): String = "LocalObjectChangedGeometry.sq:getAllByLayerObjectId"
  }
}
