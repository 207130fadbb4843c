/*
 * Stores and reads per-account layer records in the LayerInfo table through the SqlDriver. The two
 * reads, getAll and getAllByGroup, return Query objects that register in the matching listener
 * list. Each write (insert, deleteAll, deleteByLayerId) runs its SQL and then calls notifyQueries
 * with both lists, so live queries re-run and see the change. Booleans are stored as 0/1 longs,
 * and reads map columns by position.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.LayerInfo
import ru.gs.layerobjectslib.layerobjects.LayerInfoQueries

internal class LayerInfoQueriesImpl(private val database: LayerObjectsDBImpl, private val driver: SqlDriver) : TransacterImpl(driver), LayerInfoQueries {
  /**
   * Listener registry handed to every GetAllQuery as its Query list. The write methods pass it to
   * notifyQueries, so a write reaches each registered getAll query.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllByGroup: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The cursor is read by index, and the query uses SELECT *, so indices 0 to 13 follow the
   * table's column order. Columns 0 to 8 are forced non-null with !!, so a NULL in any of them
   * throws. A flag column is true only when it holds exactly 1: for example 1 gives true, while 0
   * or 2 give false.
   */
  override fun <T : Any> getAll(acc_id: Long, id: Long, mapper: (
    acc_id: Long,
    id: Long,
    name: String,
    geometry_type: String,
    is_edit: Boolean,
    is_write: Boolean,
    is_read: Boolean,
    is_service_layer: Boolean,
    group_id: Long,
    style: String?,
    type_name: String?,
    layer_type: String?,
    title_format: String?,
    subtitle_format: String?
  ) -> T): Query<T> = GetAllQuery(acc_id, id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  /**
   * The default mapper builds LayerInfo in the same order. Its lambda parameters get a trailing
   * underscore so they do not shadow the outer acc_id and id.
   */
  override fun getAll(acc_id: Long, id: Long): Query<LayerInfo> = getAll(acc_id, id) { acc_id_, id_, name, geometry_type, is_edit, is_write, is_read, is_service_layer, group_id, style, type_name, layer_type, title_format, subtitle_format ->
    LayerInfo(
      acc_id_,
      id_,
      name,
      geometry_type,
      is_edit,
      is_write,
      is_read,
      is_service_layer,
      group_id,
      style,
      type_name,
      layer_type,
      title_format,
      subtitle_format
    )
  }

  /**
   * Same column mapping as getAll, but the rows are filtered by group_id, so one call can return
   * several layers.
   */
  override fun <T : Any> getAllByGroup(
    acc_id: Long,
    group_id: Long,
    mapper: (
      acc_id: Long,
      id: Long,
      name: String,
      geometry_type: String,
      is_edit: Boolean,
      is_write: Boolean,
      is_read: Boolean,
      is_service_layer: Boolean,
      group_id: Long,
      style: String?,
      type_name: String?,
      layer_type: String?,
      title_format: String?,
      subtitle_format: String?
    ) -> T
  ): Query<T> = GetAllByGroupQuery(acc_id, group_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  override fun getAllByGroup(acc_id: Long, group_id: Long): Query<LayerInfo>
      = getAllByGroup(acc_id, group_id) {
          acc_id, id, name, geometry_type, is_edit, is_write, is_read, is_service_layer, group_id, style, type_name, layer_type, title_format, subtitle_format ->
      LayerInfo(
          acc_id,
          id,
          name,
          geometry_type,
          is_edit,
          is_write,
          is_read,
          is_service_layer,
          group_id,
          style,
          type_name,
          layer_type,
          title_format,
          subtitle_format
      )
  }

  /**
   * All fourteen values are bound in the same order as the INSERT column list. The last five may
   * be null and are bound as SQL NULL.
   */
  override fun insert(
    acc_id: Long,
    id: Long,
    name: String,
    geometry_type: String,
    is_edit: Boolean,
    is_write: Boolean,
    is_read: Boolean,
    is_service_layer: Boolean,
    group_id: Long,
    style: String?,
    type_name: String?,
    layer_type: String?,
    title_format: String?,
    subtitle_format: String?
  ) {
    driver.execute(629652050, """
        |INSERT INTO LayerInfo(
        |    acc_id,
        |    id,
        |    name,
        |    geometry_type,
        |    is_edit,
        |    is_write,
        |    is_read,
        |    is_service_layer,
        |    group_id,
        |    style,
        |    type_name,
        |    layer_type,
        |    title_format,
        |    subtitle_format
        |) VALUES (?, ?,?, ?,?,?,?,
        |?,?,?,?,?,?,?)
    """.trimMargin(), 14) {
      // Bind indices are 1-based and match the positions of the question marks.
      bindLong(1, acc_id)
      bindLong(2, id)
      bindString(3, name)
      bindString(4, geometry_type)
      // Each flag is stored as true to 1 and false to 0, which the mappers read back by comparing
      // with 1L.
      bindLong(5, if (is_edit) 1L else 0L)
      bindLong(6, if (is_write) 1L else 0L)
      bindLong(7, if (is_read) 1L else 0L)
      bindLong(8, if (is_service_layer) 1L else 0L)
      bindLong(9, group_id)
      bindString(10, style)
      bindString(11, type_name)
      bindString(12, layer_type)
      bindString(13, title_format)
      bindString(14, subtitle_format)
    }
    // Runs after execute, so re-run queries see the new row. Both lists are notified because the
    // row can appear in either result.
    notifyQueries(629652050) { database.layerInfoQueries.getAll + database.layerInfoQueries.getAllByGroup }
  }

  override fun deleteAll(acc_id: Long) {
    // Removes every layer of the account. If no row matches, listeners are still notified.
    driver.execute(1867861437, """DELETE FROM LayerInfo WHERE acc_id =?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(1867861437) { database.layerInfoQueries.getAll + database.layerInfoQueries.getAllByGroup }
  }

  override fun deleteByLayerId(acc_id: Long, id: Long) {
    // Removes at most the rows matching both account and layer id.
    driver.execute(330066193, """DELETE FROM LayerInfo WHERE acc_id =? AND id=?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, id)
    }
    notifyQueries(330066193) { database.layerInfoQueries.getAll + database.layerInfoQueries.getAllByGroup }
  }

  /**
   * An inner class, so execute uses this instance's driver and registers in its getAll list. The
   * query parameters are fixed at construction, and each execution or re-run issues the SELECT
   * again with them.
   */
  private inner class GetAllQuery<out T : Any>(
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    /**
     * Parameter 1 is acc_id and parameter 2 is id, in the order of the WHERE clause.
     */
    override fun execute(): SqlCursor = driver.executeQuery(564077060, """SELECT * FROM LayerInfo WHERE acc_id =? AND id =?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, id)
    }

    override fun toString(): String = "LayerInfo.sq:getAll"
  }

  /**
   * The same pattern as GetAllQuery, keyed by group_id instead of the layer id.
   */
  private inner class GetAllByGroupQuery<out T : Any>(
    @JvmField
    public val acc_id: Long,
    @JvmField
    public val group_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllByGroup, mapper) {
    /**
     * Parameter 1 is acc_id and parameter 2 is group_id.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1695612476, """SELECT * FROM LayerInfo WHERE acc_id =? AND group_id =?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, group_id)
    }

    override fun toString(): String = "LayerInfo.sq:getAllByGroup"
  }
}
