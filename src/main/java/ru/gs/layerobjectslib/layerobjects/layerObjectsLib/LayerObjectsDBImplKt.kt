/*
 * Lets callers reach the generated database through LayerObjectsDB::class, returning the shared
 * Schema or wrapping a driver in a new implementation.
 */
@file:JvmName("LayerObjectsDBImplKt")

package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.db.SqlDriver

import ru.gs.layerobjectslib.layerobjects.LayerObjectsDB
import kotlin.reflect.KClass

internal val KClass<LayerObjectsDB>.schema: SqlDriver.Schema
  get() = LayerObjectsDBImpl.Schema

public fun KClass<LayerObjectsDB>.newInstance(driver: SqlDriver): LayerObjectsDB =
    LayerObjectsDBImpl(driver)
