/*
 * Creates an Android SQLite driver for the LayerObjectsDB schema, backed by a database file named
 * LayerObjectsDB in the given context.
 */
package ru.gs.layerobjectslib.domain

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import ru.gs.layerobjectslib.layerobjects.LayerObjectsDB

class DriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(LayerObjectsDB.Companion.Schema, context, "LayerObjectsDB")
    }
}
