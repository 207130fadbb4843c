/*
 * Reads and writes FieldMeta rows through a SqlDriver, with boolean columns stored as integers.
 * getAll builds a live Query filtered by account and layer and maps each cursor row by column
 * position through a caller-supplied mapper. A second overload of getAll maps rows straight to
 * FieldMeta. insert, deleteAll and deleteByLayerId run their statements directly, then call
 * notifyQueries with the getAll list on database.fieldMetaQueries, so observing getAll queries
 * re-run.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.FieldMeta
import ru.gs.layerobjectslib.layerobjects.FieldMetaQueries

internal class FieldMetaQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), FieldMetaQueries {
  /**
   * Listener list shared by every GetAllQuery through the Query constructor. The mutating methods
   * pass it to notifyQueries; copyOnWriteList allows iteration while entries change.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by index from SELECT *, so indexes 0 to 13 must follow the table's column
   * order. Each !! throws if a column is NULL. toInt on id truncates any value outside the Int
   * range. A boolean is true only when the stored value is exactly 1; a 2, for example, reads as
   * false.
   */
  public override fun <T : Any> getAll(
    acc_id: Long,
    layer_id: Long,
    mapper: (
      id: Int,
      acc_id: Long,
      key_name: String,
      layer_id: Long,
      human_name: String,
      is_title: Boolean,
      is_visible: Boolean,
      type_name: String,
      escape_html_symbols: Boolean,
      reference_field: Boolean,
      for_upsert: Boolean,
      is_visible_for_browse: Boolean,
      is_visible_for_edit: Boolean,
      for_search: Boolean
    ) -> T
  ): Query<T> = GetAllQuery(acc_id, layer_id) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getString(7)!!,
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L
    )
  }

  /**
   * Uses the generic overload with a mapper that passes the fourteen values to FieldMeta in the
   * same order.
   */
  public override fun getAll(acc_id: Long, layer_id: Long): Query<FieldMeta> = getAll(acc_id,
      layer_id) { id, acc_id_, key_name, layer_id_, human_name, is_title, is_visible, type_name,
      escape_html_symbols, reference_field, for_upsert, is_visible_for_browse, is_visible_for_edit,
      for_search ->
    FieldMeta(
      id,
      acc_id_,
      key_name,
      layer_id_,
      human_name,
      is_title,
      is_visible,
      type_name,
      escape_html_symbols,
      reference_field,
      for_upsert,
      is_visible_for_browse,
      is_visible_for_edit,
      for_search
    )
  }

  public override fun insert(
    acc_id: Long,
    key_name: String,
    layer_id: Long,
    human_name: String,
    is_title: Boolean,
    is_visible: Boolean,
    type_name: String,
    escape_html_symbols: Boolean,
    reference_field: Boolean,
    for_upsert: Boolean,
    is_visible_for_browse: Boolean,
    is_visible_for_edit: Boolean,
    for_search: Boolean
  ) {
    // The number is the statement identifier the driver uses to reuse the prepared statement. 13
    // is the count of placeholders bound below.
    driver.execute(-673080622, """
    |INSERT INTO FieldMeta(
    |    acc_id,
    |    key_name,
    |    layer_id,
    |    human_name,
    |    is_title,
    |    is_visible,
    |    type_name,
    |    escape_html_symbols,
    |    reference_field,
    |    for_upsert,
    |    is_visible_for_browse,
    |    is_visible_for_edit,
    |    for_search
    |) VALUES (?,?,?, ?, ?, ?,?,?,?,?,?,?,?)
    """.trimMargin(), 13) {
      bindLong(1, acc_id)
      bindString(2, key_name)
      bindLong(3, layer_id)
      bindString(4, human_name)
      // Each Boolean is bound as 1L or 0L, the encoding that getAll's comparison with 1 expects.
      bindLong(5, if (is_title) 1L else 0L)
      bindLong(6, if (is_visible) 1L else 0L)
      bindString(7, type_name)
      bindLong(8, if (escape_html_symbols) 1L else 0L)
      bindLong(9, if (reference_field) 1L else 0L)
      bindLong(10, if (for_upsert) 1L else 0L)
      bindLong(11, if (is_visible_for_browse) 1L else 0L)
      bindLong(12, if (is_visible_for_edit) 1L else 0L)
      bindLong(13, if (for_search) 1L else 0L)
    }
    // Runs after the write so that re-executed getAll queries see the new row.
    notifyQueries(-673080622) { database.fieldMetaQueries.getAll }
  }

  public override fun deleteAll(acc_id: Long) {
    // Removes the account's rows across all layers, and then notifies with its own identifier.
    driver.execute(1483316541, """DELETE FROM FieldMeta WHERE acc_id =?""", 1) {
      bindLong(1, acc_id)
    }
    notifyQueries(1483316541) { database.fieldMetaQueries.getAll }
  }

  public override fun deleteByLayerId(acc_id: Long, layer_id: Long) {
    driver.execute(1562843281,
        """DELETE FROM FieldMeta WHERE acc_id =? AND layer_id=?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }
    notifyQueries(1562843281) { database.fieldMetaQueries.getAll }
  }

  /**
   * acc_id and layer_id are fixed when the query is built, so every re-execution after a
   * notification repeats the same filter.
   */
  private inner class GetAllQuery<out T : Any>(
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-738655612,
        """SELECT  * FROM FieldMeta WHERE acc_id =? AND layer_id=?""", 2) {
      bindLong(1, acc_id)
      bindLong(2, layer_id)
    }

    public override fun toString(): String = "FieldMeta.sq:getAll"
  }
}
