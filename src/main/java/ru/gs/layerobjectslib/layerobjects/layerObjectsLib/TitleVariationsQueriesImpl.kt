/*
 * Runs the TitleVariations SQL statements through a SqlDriver and exposes the two reads as live
 * Query objects. Each read builds an inner Query that keeps the account id and runs its SELECT
 * again whenever it is executed. These queries register their listeners in one of two
 * copy-on-write lists. Each write goes straight to the driver and then calls notifyQueries with
 * both lists, so observers of titles and of subtitles refresh after any insert or delete. The
 * is_title flag is stored as 1 or 0 and turned back into a Boolean on read.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import ru.gs.layerobjectslib.layerobjects.TitleVariations
import ru.gs.layerobjectslib.layerobjects.TitleVariationsQueries

internal class TitleVariationsQueriesImpl(
  private val database: LayerObjectsDBImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), TitleVariationsQueries {
  /**
   * Listener registry shared by every GetAllTitlesQuery. Being copy-on-write, it can be iterated
   * during notification while queries are added or removed.
   */
  internal val getAllTitles: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllSubTitles: MutableList<Query<*>> = copyOnWriteList()

  public override fun <T : Any> getAllTitles(acc_id: Long, mapper: (
    acc_id: Long,
    layer_id: Long,
    field_name: String,
    is_title: Boolean
  ) -> T): Query<T> = GetAllTitlesQuery(acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!! == 1L
    )
  }

  public override fun getAllTitles(acc_id: Long): Query<TitleVariations> = getAllTitles(acc_id)
      { acc_id_, layer_id, field_name, is_title -> 
    TitleVariations(
      acc_id_,
      layer_id,
      field_name,
      is_title
    )
  }

  public override fun <T : Any> getAllSubTitles(acc_id: Long, mapper: (
    acc_id: Long,
    layer_id: Long,
    field_name: String,
    is_title: Boolean
  ) -> T): Query<T> = GetAllSubTitlesQuery(acc_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!! == 1L
    )
  }

  public override fun getAllSubTitles(acc_id: Long): Query<TitleVariations> =
      getAllSubTitles(acc_id) { acc_id_, layer_id, field_name, is_title -> 
    TitleVariations(
      acc_id_,
      layer_id,
      field_name,
      is_title
    )
  }

  public override fun insertTitleVariations(
    acc_id: Long,
    layer_id: Long,
    field_name: String,
    is_title: Boolean
  ): Unit {
    driver.execute(1352872973, """INSERT INTO TitleVariations (acc_id, layer_id, field_name, is_title) VALUES (?, ?, ?, ?)""", 4) {
          bindLong(1, acc_id)
          bindLong(2, layer_id)
          bindString(3, field_name)
          // The Boolean is stored as an integer: true binds 1 and false binds 0, which matches the
          // is_title=1 and is_title=0 filters of the two reads.
          bindLong(4, if (is_title) 1L else 0L)
        }
    // An insert can change both result sets, so listeners of titles and of subtitles are notified
    // together.
    notifyQueries(1352872973, { database.titleVariationsQueries.getAllTitles + database.titleVariationsQueries.getAllSubTitles })
  }

  public override fun deleteAll(acc_id: Long): Unit {
    driver.execute(633074628, """DELETE FROM TitleVariations WHERE acc_id = ?""", 1) {
          bindLong(1, acc_id)
        }
    notifyQueries(633074628, { database.titleVariationsQueries.getAllTitles + database.titleVariationsQueries.getAllSubTitles })
  }

  public override fun deleteByLayerId(acc_id: Long, layer_id: Long): Unit {
    driver.execute(-1572196904, """DELETE FROM TitleVariations WHERE acc_id = ? AND  layer_id = ?""", 2) {
          bindLong(1, acc_id)
          bindLong(2, layer_id)
        }
    notifyQueries(-1572196904, { database.titleVariationsQueries.getAllTitles + database.titleVariationsQueries.getAllSubTitles })
  }

  private inner class GetAllTitlesQuery<out T : Any>(
    public val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTitles, mapper) {
    /**
     * The statement runs anew on every execution, so its results reflect writes made after this
     * Query was created.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1585343704, """SELECT * FROM TitleVariations WHERE acc_id=? AND is_title=1""", 1) {
          bindLong(1, acc_id)
        }

    public override fun toString(): String = "TitleVariations.sq:getAllTitles"
  }

  private inner class GetAllSubTitlesQuery<out T : Any>(
    public val acc_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllSubTitles, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1013192034, """SELECT * FROM TitleVariations WHERE acc_id=? AND is_title=0""", 1) {
          bindLong(1, acc_id)
        }

    public override fun toString(): String = "TitleVariations.sq:getAllSubTitles"
  }
}
