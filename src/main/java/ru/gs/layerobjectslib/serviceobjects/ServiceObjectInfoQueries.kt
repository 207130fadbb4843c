/*
 * Declares account-scoped queries over object ids: list all, delete all, and insert one.
 */
package ru.gs.layerobjectslib.serviceobjects

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ServiceObjectInfoQueries : Transacter {
  fun getAll(acc_id: Long): Query<Long>

  fun deleteAll(acc_id: Long): Unit

  fun insert(acc_id: Long?, id: Long): Unit
}
