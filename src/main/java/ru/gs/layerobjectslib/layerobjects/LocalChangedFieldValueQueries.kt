/*
 * Declares the queries over locally stored field values of layer objects. Each row is scoped by
 * account, layer, object and key name and carries a nullable value and a modified flag. Reads
 * return a Query, either of LocalChangedFieldValue or of whatever a caller-supplied mapper builds
 * from the columns. Since it extends Transacter, callers can group inserts and deletes into one
 * transaction.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LocalChangedFieldValueQueries : Transacter {
  /**
   * The mapper is called with the columns in the listed order, so a lambda that swaps two Long
   * parameters still compiles but gets the wrong ids.
   */
  fun <T : Any> getAll(acc_id: Long, layer_id: Long, mapper: (layer_object_id: Long, key_name: String, acc_id: Long, value_: String?, modified: Boolean, layer_id: Long) -> T): Query<T>

  fun getAll(acc_id: Long, layer_id: Long): Query<LocalChangedFieldValue>

  /**
   * Argument order here is object, layer, account, unlike getAll, which takes account first.
   */
  fun <T : Any> getAllByObjectId(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long,
    mapper: (
      layer_object_id: Long,
      key_name: String,
      acc_id: Long,
      value_: String?,
      modified: Boolean,
      layer_id: Long,
    ) -> T,
  ): Query<T>

  fun getAllByObjectId(
    layer_object_id: Long,
    layer_id: Long,
    acc_id: Long,
  ): Query<LocalChangedFieldValue>

  fun deleteByKeyName(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
    key_name: String,
  )

  fun deleteUnModified(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
  )

  fun deleteByObjectId(
    acc_id: Long,
    layer_object_id: Long,
    layer_id: Long,
  )

  /**
   * Only the account is given, so no layer or object narrows this delete.
   */
  fun deleteAll(acc_id: Long)

  fun insert(
    layer_object_id: Long,
    key_name: String,
    acc_id: Long,
    value: String?,
    modified: Boolean,
    layer_id: Long,
  )
}
