/*
 * Entry point to the local layer objects database: one Transacter that exposes a query object per
 * table, so work over several tables can share one transaction. The companion lets callers write
 * LayerObjectsDB(driver) and reach the Schema without naming the implementing class.
 */
package ru.gs.layerobjectslib.layerobjects

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import ru.gs.layerobjectslib.layerobjects.layerObjectsLib.newInstance
import ru.gs.layerobjectslib.layerobjects.layerObjectsLib.schema
import ru.gs.layerobjectslib.serviceobjects.ServiceObjectInfoQueries

interface LayerObjectsDB : Transacter {
  val activeLayersQueries: ActiveLayersQueries

  val fieldMetaQueries: FieldMetaQueries

  val fieldReferenceValuesQueries: FieldReferenceValuesQueries

  val fieldValueQueries: FieldValueQueries

  val layerGroupQueries: LayerGroupQueries

  val layerInfoQueries: LayerInfoQueries

  val layerObjectDbQueries: LayerObjectDbQueries

  val localChangedFieldValueQueries: LocalChangedFieldValueQueries

  val localObjectChangedGeometryQueries: LocalObjectChangedGeometryQueries

  val localObjectFileQueries: LocalObjectFileQueries

  val localObjectRemovedFilesQueries: LocalObjectRemovedFilesQueries

  val localObjectRemovedUrlsQueries: LocalObjectRemovedUrlsQueries

  val localObjectUrlQueries: LocalObjectUrlQueries

  val objectFileQueries: ObjectFileQueries

  val objectUrlQueries: ObjectUrlQueries

  val serviceObjectInfoQueries: ServiceObjectInfoQueries

  val titleVariationsQueries: TitleVariationsQueries

  companion object {
    /**
     * Fetched anew on every read through the schema extension; a SqlDriver.Schema is what creates
     * or migrates the tables.
     */
    val Schema: SqlDriver.Schema
      get() = LayerObjectsDB::class.schema

    operator fun invoke(driver: SqlDriver): LayerObjectsDB = LayerObjectsDB::class.newInstance(driver)
  }
}
