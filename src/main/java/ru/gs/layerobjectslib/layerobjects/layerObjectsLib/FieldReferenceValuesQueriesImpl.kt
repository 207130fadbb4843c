/*
 * Runs the FieldReferenceValues SQL statements through a SqlDriver: one filtered select that
 * returns live Query objects, plus an insert and two deletes. Each GetAllQuery registers in the
 * shared getAll list. Every write runs its statement and then passes that list to notifyQueries,
 * so open getAll queries re-run after any change.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.FieldReferenceValues
import ru.gs.layerobjectslib.layerobjects.FieldReferenceValuesQueries

internal class FieldReferenceValuesQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), FieldReferenceValuesQueries {
  /**
   * Shared by every GetAllQuery, whatever its filter values. Any write therefore refreshes all
   * registered queries, not only those whose rows changed.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 4 as field_name, value_name, value, acc_id and layer_id. The
   * !! means a NULL cell throws while rows are mapped.
   */
  public override fun <T : Any> getAll(
    field_name: String,
    acc_id: Long,
    layer_id: Long,
    mapper: (
      field_name: String,
      value_name: String,
      value: String,
      acc_id: Long,
      layer_id: Long,
    ) -> T,
  ): Query<T> = GetAllQuery(field_name, acc_id, layer_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  public override fun getAll(
    field_name: String,
    acc_id: Long,
    layer_id: Long,
  ): Query<FieldReferenceValues> = getAll(field_name, acc_id, layer_id) { field_name_, value_name,
      value, acc_id_, layer_id_ ->
    FieldReferenceValues(
      field_name_,
      value_name,
      value,
      acc_id_,
      layer_id_
    )
  }

  public override fun insert(
    acc_id: Long,
    field_name: String,
    value_name: String,
    value: String,
    layer_id: Long,
  ): Unit {
    // The same integer identifies the statement to the driver and to notifyQueries. Placeholders
    // are 1-based, in the order of the column list.
    driver.execute(1833306894, """
        |INSERT INTO FieldReferenceValues(
        |    acc_id,
        |    field_name,
        |    value_name,
        |    value,
        |    layer_id
        |) VALUES (?,?,?,?,?)
        """.trimMargin(), 5) {
          bindLong(1, acc_id)
          bindString(2, field_name)
          bindString(3, value_name)
          bindString(4, value)
          bindLong(5, layer_id)
        }
    notifyQueries(1833306894) { database.fieldReferenceValuesQueries.getAll }
  }

  public override fun deleteAll(acc_id: Long): Unit {
    // Deletes the account's rows across all layers and field names. Listeners are notified even
    // when no row matched.
    driver.execute(1267364737, """DELETE FROM FieldReferenceValues WHERE acc_id =?""", 1) {
          bindLong(1, acc_id)
        }
    notifyQueries(1267364737) { database.fieldReferenceValuesQueries.getAll }
  }

  public override fun deleteByFieldName(acc_id: Long, field_name: String): Unit {
    driver.execute(-931356178, """DELETE FROM FieldReferenceValues WHERE acc_id =? AND field_name=?""", 2) {
          bindLong(1, acc_id)
          bindString(2, field_name)
        }
    notifyQueries(-931356178) { database.fieldReferenceValuesQueries.getAll }
  }

  private inner class GetAllQuery<out T : Any>(
    public val field_name: String,
    public val acc_id: Long,
    public val layer_id: Long,
    mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
  ) : Query<T>(getAll, mapper) {
    /**
     * DISTINCT collapses identical rows, so inserting the same five values twice maps to one
     * result.
     */
    public override fun execute(): com.squareup.sqldelight.db.SqlCursor =
        driver.executeQuery(1767731904, """SELECT DISTINCT * FROM FieldReferenceValues WHERE field_name =? AND acc_id=? AND layer_id=?""", 3) {
          bindString(1, field_name)
          bindLong(2, acc_id)
          bindLong(3, layer_id)
        }

    public override fun toString(): String = "FieldReferenceValues.sq:getAll"
  }
}
