/*
 * Builds the SQLDelight database object for layer objects on top of one SqlDriver. It extends
 * TransacterImpl, so transactions run on that driver, and it exposes one query holder per table,
 * each built from this instance and the driver. The nested Schema reports version 8. Its create
 * method builds every table at once for a new database. Its migrate method upgrades an existing
 * file in ascending version steps, and a jump across several versions runs every step in between
 * in order.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import ru.gs.layerobjectslib.layerobjects.LayerObjectsDB

/**
 * Each query holder gets this instance alongside the same driver, so all of them share one
 * connection source and one transacter.
 */
internal class LayerObjectsDBImpl(
  driver: SqlDriver
) : TransacterImpl(driver), LayerObjectsDB {
  /**
   * Kotlin initializes these properties eagerly in declaration order during construction, so
   * creating the database builds every query holder up front.
   */
  override val activeLayersQueries: ActiveLayersQueriesImpl = ActiveLayersQueriesImpl(this,
      driver)

  override val fieldMetaQueries: FieldMetaQueriesImpl = FieldMetaQueriesImpl(this, driver)

  override val fieldReferenceValuesQueries: FieldReferenceValuesQueriesImpl =
      FieldReferenceValuesQueriesImpl(this, driver)

  override val fieldValueQueries: FieldValueQueriesImpl = FieldValueQueriesImpl(this, driver)

  override val layerGroupQueries: LayerGroupQueriesImpl = LayerGroupQueriesImpl(this, driver)

  override val layerInfoQueries: LayerInfoQueriesImpl = LayerInfoQueriesImpl(this, driver)

  override val layerObjectDbQueries: LayerObjectDbQueriesImpl = LayerObjectDbQueriesImpl(this,
      driver)

  override val localChangedFieldValueQueries: LocalChangedFieldValueQueriesImpl =
      LocalChangedFieldValueQueriesImpl(this, driver)

  override val localObjectChangedGeometryQueries: LocalObjectChangedGeometryQueriesImpl =
      LocalObjectChangedGeometryQueriesImpl(this, driver)

  override val localObjectFileQueries: LocalObjectFileQueriesImpl =
      LocalObjectFileQueriesImpl(this, driver)

  override val localObjectRemovedFilesQueries: LocalObjectRemovedFilesQueriesImpl =
      LocalObjectRemovedFilesQueriesImpl(this, driver)

  override val localObjectRemovedUrlsQueries: LocalObjectRemovedUrlsQueriesImpl =
      LocalObjectRemovedUrlsQueriesImpl(this, driver)

  override val localObjectUrlQueries: LocalObjectUrlQueriesImpl =
      LocalObjectUrlQueriesImpl(this, driver)

  override val objectFileQueries: ObjectFileQueriesImpl = ObjectFileQueriesImpl(this, driver)

  override val objectUrlQueries: ObjectUrlQueriesImpl = ObjectUrlQueriesImpl(this, driver)

  override val serviceObjectInfoQueries: ServiceObjectInfoQueriesImpl =
      ServiceObjectInfoQueriesImpl(this, driver)

  override val titleVariationsQueries: TitleVariationsQueriesImpl = TitleVariationsQueriesImpl(this,
      driver)

  /**
   * Returned by the schema extension on LayerObjectsDB::class. It is the single place where table
   * layout and upgrades are defined.
   */
  object Schema : SqlDriver.Schema {
    // Must stay in step with the last block in migrate (oldVersion <= 7 && newVersion > 7). A new
    // schema change needs a higher number here and a matching block there.
    override val version: Int
      get() = 8

    // Builds the full version-8 layout directly without going through migrate. Any column added by
    // a migration step must also be written here for new installs to match upgraded ones. Each
    // statement passes a null identifier and zero bound parameters, since it is one-off DDL.
    override fun create(driver: SqlDriver): Unit {
      // trimMargin strips each line up to and including its leading '|', so the source indentation
      // never reaches the SQL. Because name is the primary key, a second row with the same name
      // violates the key.
      driver.execute(null, """
          |CREATE TABLE ObjectUrl (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER,
          |id INTEGER,
          |name TEXT NOT NULL PRIMARY KEY,
          |url TEXT  NOT NULL,
          |layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE LocalObjectUrl (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER,
          |id INTEGER,
          |name TEXT NOT NULL PRIMARY KEY,
          |url TEXT  NOT NULL,
          |layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      // No key or unique constraint, so the table itself does not stop duplicate rows for the same
      // object_id, acc_id and layer_id.
      driver.execute(null, """CREATE TABLE LayerObjectDb (
          |  object_id INTEGER DEFAULT 0 NOT NULL,
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  layer_id INTEGER DEFAULT 0 NOT NULL,
          |  as_json TEXT NOT NULL,
          |  is_draft INTEGER NOT NULL DEFAULT 0,
          |  read_date INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE FieldReferenceValues (
          |  field_name TEXT NOT NULL,
          |  value_name TEXT NOT NULL,
          |  value TEXT NOT NULL,
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE LocalObjectFile (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER,
          |name TEXT NOT NULL PRIMARY KEY,
          |uuid TEXT,
          |path TEXT NOT NULL,
          |type INTEGER NOT NULL,
          | layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE FieldValue (
          |   layer_id INTEGER DEFAULT 0 NOT NULL,
          |   layer_object_id INTEGER DEFAULT 0 NOT NULL,
          |   key_name TEXT NOT NULL,
          |   acc_id INTEGER DEFAULT 0 NOT NULL,
          |   value TEXT
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE TitleVariations (
          |acc_id INTEGER NOT NULL ,
          |layer_id INTEGER DEFAULT 0 NOT NULL,
          |field_name TEXT NOT NULL,
          |is_title INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      // INTEGER PRIMARY KEY makes layer_object_id the SQLite rowid alias. That allows one geometry
      // row per object, and a null id on insert gets a fresh number.
      driver.execute(null, """
          |CREATE TABLE LocalObjectChangedGeometry (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER PRIMARY KEY,
          |coordinates_as_json TEXT,
          | layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE LocalChangedFieldValue (
          |   layer_object_id INTEGER DEFAULT 0 NOT NULL,
          |   key_name TEXT NOT NULL,
          |   acc_id INTEGER DEFAULT 0 NOT NULL,
          |   value TEXT,
          |   modified INTEGER NOT NULL DEFAULT 0,
          |   layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      // Rows inserted without group_id get -1, and the boolean-like is_* flags are stored as
      // integers defaulting to 0.
      driver.execute(null, """CREATE TABLE LayerInfo  (
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  id INTEGER DEFAULT 0 NOT NULL ,
          |  name TEXT NOT NULL,
          |  geometry_type TEXT NOT NULL,
          |  is_edit INTEGER  NOT NULL  DEFAULT 0,
          |  is_write INTEGER  NOT NULL  DEFAULT 0,
          |  is_read INTEGER  NOT NULL DEFAULT 0,
          |  is_service_layer INTEGER  NOT NULL DEFAULT 0,
          |  group_id INTEGER DEFAULT -1 NOT NULL,
          |  style TEXT ,
          |  type_name TEXT,
          |  layer_type TEXT,
          |  title_format TEXT,
          |  subtitle_format TEXT
          |)""".trimMargin(), 0)
      // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite hand out ever-increasing ids that are never
      // reused, tracked in its sqlite_sequence table.
      driver.execute(null, """CREATE TABLE FieldMeta  (
          |  id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  key_name TEXT NOT NULL,
          |  layer_id INTEGER DEFAULT 0 NOT NULL,
          |  human_name TEXT NOT NULL ,
          |  is_title INTEGER NOT NULL DEFAULT 0,
          |  is_visible INTEGER NOT NULL DEFAULT 0,
          |  type_name TEXT NOT NULL,
          |  escape_html_symbols INTEGER NOT NULL DEFAULT 0,
          |  reference_field INTEGER NOT NULL DEFAULT 0,
          |  for_upsert INTEGER NOT NULL DEFAULT 0,
          |  is_visible_for_browse INTEGER NOT NULL DEFAULT 0,
          |  is_visible_for_edit INTEGER NOT NULL DEFAULT 0,
          |  for_search INTEGER NOT NULL DEFAULT 0
          |)""".trimMargin(), 0)
      // Both ids default to -1 when an insert omits them.
      driver.execute(null, """CREATE TABLE ActiveLayers (
          |acc_id INTEGER DEFAULT 0 NOT NULL,
          |layer_id INTEGER DEFAULT -1 NOT NULL,
          |group_id INTEGER DEFAULT -1 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE LayerGroup (
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  id INTEGER DEFAULT -1 NOT NULL ,
          |  name TEXT NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE ObjectFile (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER,
          |id INTEGER,
          |name TEXT NOT NULL PRIMARY KEY,
          |url TEXT  NOT NULL,
          |url_absolute TEXT NOT NULL,
          |type INTEGER  NOT NULL,
          |layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      // With id as the primary key, each removed URL id can be recorded only once.
      driver.execute(null, """
          |CREATE TABLE LocalObjectRemovedUrls (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER,
          |id  INTEGER NOT NULL PRIMARY KEY,
          | layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      // With id as the primary key, each removed file id can be recorded only once.
      driver.execute(null, """
          |CREATE TABLE LocalObjectRemovedFiles (
          |acc_id INTEGER NOT NULL ,
          |layer_object_id INTEGER,
          |id INTEGER NOT NULL PRIMARY KEY,
          |layer_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      // acc_id is the primary key, so this table holds at most one row per account.
      driver.execute(null, """
          |CREATE TABLE ServiceObject (
          | acc_id INTEGER DEFAULT 0 NOT NULL PRIMARY KEY,
          | id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
    }

    // Each block tests a range, not equality. For oldVersion 5 and newVersion 8, the checks <= 1
    // through <= 4 fail and the blocks for 5, 6 and 7 run in that order. For oldVersion 1, all
    // seven blocks run.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
      // SQLite requires a non-null default when ALTER TABLE adds a NOT NULL column. Existing
      // LayerInfo rows therefore read 0 for the three new flags.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE LayerInfo ADD is_edit INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD is_write INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD is_read  INTEGER NOT NULL DEFAULT 0", 0)
      }
      // IF NOT EXISTS turns each create into a no-op when the table is already there.
      // FieldReferenceValues is created without layer_id here, and that column arrives in the
      // version-5 step.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """CREATE TABLE IF NOT EXISTS FieldReferenceValues (
          |  field_name TEXT NOT NULL,
          |  value_name TEXT NOT NULL,
          |  value TEXT NOT NULL,
          |  acc_id INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE IF NOT EXISTS LayerGroup (
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  id INTEGER DEFAULT -1 NOT NULL ,
          |  name TEXT NOT NULL
          |)""".trimMargin(), 0)
        driver.execute(null, """CREATE TABLE IF NOT EXISTS ActiveLayers (
          |acc_id INTEGER DEFAULT 0 NOT NULL,
          |layer_id INTEGER DEFAULT -1 NOT NULL,
          |group_id INTEGER DEFAULT -1 NOT NULL
          |)""".trimMargin(), 0)
        // Existing rows in these tables read layer_id 0 after the upgrade, and existing LayerInfo
        // rows read group_id -1.
        driver.execute(null, "ALTER TABLE LocalChangedFieldValue ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LocalObjectChangedGeometry ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LocalObjectFile ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LocalObjectRemovedFiles ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LocalObjectRemovedUrls ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LocalObjectUrl ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE ObjectFile ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE ObjectUrl ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD is_service_layer INTEGER  NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD group_id INTEGER DEFAULT -1 NOT NULL", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD  style TEXT", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD  type_name TEXT", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD  layer_type TEXT", 0)
        driver.execute(null, "ALTER TABLE FieldMeta ADD  for_upsert INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE FieldMeta ADD is_visible_for_browse INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE FieldMeta ADD  is_visible_for_edit INTEGER NOT NULL DEFAULT 0", 0)
      }
      // Rebuilds LayerObject by copying into a new table, dropping the old one and renaming the
      // copy. INSERT ... SELECT * matches columns by position, so the old table must have exactly
      // these five columns in this order. The drop comes only after the copy so no rows are lost.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """CREATE TABLE LayerObject_new (
          |object_id INTEGER DEFAULT 0 NOT NULL,
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  layer_id INTEGER DEFAULT 0 NOT NULL,
          |  geometry_as_json TEXT,
          |  is_draft INTEGER NOT NULL DEFAULT 0
          |)""".trimMargin(), 0)
        driver.execute(null, "INSERT INTO LayerObject_new SELECT * FROM LayerObject", 0)
        driver.execute(null, "DROP TABLE LayerObject", 0)
        driver.execute(null, "ALTER TABLE LayerObject_new RENAME TO LayerObject", 0)
      }
      // LayerObjectDb is created here without read_date, which the version-6 step adds later.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """CREATE TABLE LayerObjectDb (
          |object_id INTEGER DEFAULT 0 NOT NULL,
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  layer_id INTEGER DEFAULT 0 NOT NULL,
          |  as_json TEXT NOT NULL,
          |  is_draft INTEGER NOT NULL DEFAULT 0
          |)""".trimMargin(), 0)
      }
      // Existing FieldReferenceValues rows read layer_id 0.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, "ALTER TABLE FieldReferenceValues ADD layer_id INTEGER DEFAULT 0 NOT NULL", 0)
      }
      // Existing LayerObjectDb rows get read_date 0 from the column default.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """CREATE TABLE OfflineMode(
          |  acc_id INTEGER DEFAULT 0 NOT NULL,
          |  is_active INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
        driver.execute(null, "ALTER TABLE LayerObjectDb ADD read_date INTEGER DEFAULT 0 NOT NULL", 0)
      }
      // title_format and subtitle_format are nullable with no default, so existing LayerInfo rows
      // read NULL for both, while for_search reads 0.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, """CREATE TABLE TitleVariations (
          |acc_id INTEGER NOT NULL ,
          |layer_id INTEGER DEFAULT 0 NOT NULL,
          |field_name TEXT NOT NULL,
          |is_title INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD title_format TEXT", 0)
        driver.execute(null, "ALTER TABLE LayerInfo ADD subtitle_format TEXT", 0)
        driver.execute(null, "ALTER TABLE FieldMeta ADD for_search INTEGER NOT NULL DEFAULT 0", 0)
      }
    }
  }
}
