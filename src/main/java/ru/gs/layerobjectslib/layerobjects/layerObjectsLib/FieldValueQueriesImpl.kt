/*
 * Wraps the FieldValue table in SQL calls made through a SqlDriver: one parameterised read and
 * four writes. Each write runs its statement and then calls notifyQueries with the shared getAll
 * list, so any live GetAllQuery is told its data changed and re-runs. The list is reached through
 * database.fieldValueQueries, so the database must be built before any write.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import ru.gs.layerobjectslib.layerobjects.FieldValue
import ru.gs.layerobjectslib.layerobjects.FieldValueQueries

internal class FieldValueQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), FieldValueQueries {
  /**
   * Holds the GetAllQuery objects that currently have listeners; the Query base class adds and
   * removes them, and every write passes this list to notifyQueries.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  public override fun <T : Any> getAll(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long,
    mapper: (
      layer_object_id: Long,
      layer_id: Long,
      key_name: String,
      acc_id: Long,
      value_: String?
    ) -> T
  ): Query<T> = GetAllQuery(layer_object_id, layer_id, acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)
    )
  }

  public override fun getAll(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long
  ): Query<FieldValue> = getAll(layer_object_id, layer_id, acc_id) { layer_object_id_, layer_id_,
      key_name, acc_id_, value_ ->
    FieldValue(layer_object_id_, layer_id_, key_name, acc_id_, value_)
  }

  public override fun insert(
    layer_id: Long,
    layer_object_id: Long,
    key_name: String,
    acc_id: Long,
    value_: String?
  ) {
    // The number is the driver's statement identifier, which lets the driver cache the prepared
    // statement; notifyQueries reuses the same number.
    driver.execute(-879946830,
        """INSERT INTO  FieldValue (layer_id,layer_object_id,key_name,acc_id, value ) VALUES (?,?,?,?, ?)""",
        5) {
          bindLong(1, layer_id)
          bindLong(2, layer_object_id)
          bindString(3, key_name)
          bindLong(4, acc_id)
          bindString(5, value_)
        }
    // Called after the insert so that observers re-run getAll and see the new row.
    notifyQueries(-879946830) { database.fieldValueQueries.getAll }
  }

  public override fun deleteAll(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long
  ): Unit {
    driver.execute(2010183773,
        """DELETE FROM FieldValue WHERE acc_id = ? AND layer_object_id=? AND layer_id=?""",
        3) {
          bindLong(1, acc_id)
          bindLong(2, layer_object_id)
          bindLong(3, layer_id)
        }
    notifyQueries(2010183773) { database.fieldValueQueries.getAll }
  }

  public override fun deleteByLayerId(
    acc_id: Long,
    layer_id: Long
  ): Unit {
    // Leaves out layer_object_id, so this clears the rows of every object in the layer for that
    // account.
    driver.execute(-2027578447, """DELETE FROM FieldValue WHERE acc_id = ? AND layer_id=?""", 2) {
          bindLong(1, acc_id)
          bindLong(2, layer_id)
        }
    notifyQueries(-2027578447) { database.fieldValueQueries.getAll }
  }

  public override fun deleteByKeyName(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
    key_name: String
  ): Unit {
    // Matches all four key columns, so it deletes only the rows for one field name.
    driver.execute(1493701359,
        """DELETE FROM FieldValue WHERE acc_id = ?  AND layer_object_id=?  AND layer_id=?  AND key_name=?""",
        4) {
          bindLong(1, acc_id)
          bindLong(2, layer_object_id)
          bindLong(3, layer_id)
          bindString(4, key_name)
        }
    notifyQueries(1493701359) { database.fieldValueQueries.getAll }
  }

  /**
   * Captures its three filter values, so re-running it after a notification repeats the same
   * filtered SELECT.
   */
  private inner class GetAllQuery<out T : Any>(
    public val layer_object_id: Long,
    public val layer_id: Long,
    public val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAll, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-945521820,
        """SELECT * FROM FieldValue WHERE layer_object_id=? AND layer_id=? AND acc_id = ?""", 3) {
          bindLong(1, layer_object_id)
          bindLong(2, layer_id)
          bindLong(3, acc_id)
        }

    /**
     * Names the .sq file and query in logs instead of the default object text.
     */
    public override fun toString(): String = "FieldValue.sq:getAll"
  }
}
