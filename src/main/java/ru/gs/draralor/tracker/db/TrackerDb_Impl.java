/*
 * Builds the Room database for the tracker's seven tables: location fixes, gauge data, places,
 * per-sender settings, common settings and a log. It implements `TrackerDb` by supplying a schema
 * callback, a change tracker and one lazily created DAO per table. On open, `createOpenHelper`
 * hands Room a delegate. Room uses it to create a fresh schema, drop and recreate tables, or check
 * after a migration that every table matches the expected shape. `createInvalidationTracker` lists
 * the same table names so observers learn of writes. `clearAllTables` empties all tables in one
 * transaction. Each DAO getter caches its instance on this object.
 */
package ru.gs.draralor.tracker.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.gs.draralor.tracker.db.dao.CommonSettingsDao;
import ru.gs.draralor.tracker.db.dao.CommonSettingsDao_Impl;
import ru.gs.draralor.tracker.db.dao.GaugeDataDao;
import ru.gs.draralor.tracker.db.dao.GaugeDataDao_Impl;
import ru.gs.draralor.tracker.db.dao.GlobalLocationDao;
import ru.gs.draralor.tracker.db.dao.GlobalLocationDao_Impl;
import ru.gs.draralor.tracker.db.dao.LocalLocationDao;
import ru.gs.draralor.tracker.db.dao.LocalLocationDao_Impl;
import ru.gs.draralor.tracker.db.dao.PlaceDao;
import ru.gs.draralor.tracker.db.dao.PlaceDao_Impl;
import ru.gs.draralor.tracker.db.dao.SenderSettingsDao;
import ru.gs.draralor.tracker.db.dao.SenderSettingsDao_Impl;
import ru.gs.draralor.tracker.db.dao.TrackerLogDao;
import ru.gs.draralor.tracker.db.dao.TrackerLogDao_Impl;

@SuppressWarnings("unchecked")
public final class TrackerDb_Impl extends TrackerDb {
  /**
   * Each of the seven DAO caches starts null and is filled at most once by its getter. `volatile`
   * lets a thread that sees a non-null value without taking the lock also see a fully built DAO.
   */
  private volatile GlobalLocationDao _globalLocationDao;

  private volatile LocalLocationDao _localLocationDao;

  private volatile GaugeDataDao _gaugeDataDao;

  private volatile PlaceDao _placeDao;

  private volatile SenderSettingsDao _senderSettingsDao;

  private volatile CommonSettingsDao _commonSettingsDao;

  private volatile TrackerLogDao _trackerLogDao;

  /**
   * Room calls this once while building the database. It wraps the schema delegate and its two
   * hash strings in a `RoomOpenHelper` callback, then asks the configured factory for an open
   * helper bound to that callback. The helper does not open the file here; creation, migration and
   * validation happen on the first request for a readable or writable database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 6 is what Room compares against the stored database version to choose between
    // create, migrate and validate. The two strings after the delegate are the current and legacy
    // identity hashes. Room checks them against the value kept in `room_master_table` to detect a
    // schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs only on a brand-new file, or after `dropAllTables` during a destructive rebuild. `IF
      // NOT EXISTS` makes a repeat call skip tables that already exist, not fail. These statements
      // must match `validateMigration` column for column, or a migrated database and a fresh one
      // would differ.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every location column except `provider` and `sender_settings_id` is `NOT NULL`. `id` is
        // an `AUTOINCREMENT` key, so SQLite never reuses a deleted row's id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `speed` INTEGER NOT NULL, `height` INTEGER NOT NULL, `nav_time` INTEGER NOT NULL, `gps_count` INTEGER NOT NULL, `provider` TEXT, `course` INTEGER NOT NULL, `hdop` INTEGER NOT NULL, `sender_settings_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gauge_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` BLOB, `sender_settings_id` TEXT)");
        // Same layout as `global_location`, except that `course` and `hdop` give way to a single
        // `accuracy` column, so this table has 10 columns against 11.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `speed` INTEGER NOT NULL, `height` INTEGER NOT NULL, `nav_time` INTEGER NOT NULL, `gps_count` INTEGER NOT NULL, `provider` TEXT, `accuracy` INTEGER NOT NULL, `sender_settings_id` TEXT)");
        // `use_for_geofence` is the one `INTEGER` column here allowed to be null, unlike `radius`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_id` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `radius` INTEGER NOT NULL, `use_for_geofence` INTEGER, `sender_settings_id` TEXT)");
        // Unlike the other tables, the key is the caller-supplied text `unique_id`, not an
        // auto-numbered id. Inserting a row with an existing `unique_id` therefore breaks the key
        // constraint, unless the DAO uses a replace or ignore strategy. Every tuning column after
        // `port` is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sender_settings` (`unique_id` TEXT NOT NULL, `glonass_id` INTEGER NOT NULL, `host` TEXT, `port` INTEGER NOT NULL, `updates_provider` INTEGER, `lm_provider` TEXT, `fused_priority` INTEGER, `use_ar` INTEGER, `use_geofence` INTEGER, `geofence_radius` INTEGER, `use_places_for_sleep` INTEGER, `sending_interval` INTEGER, `still_to_sleep_threshold` INTEGER, `in_place_area_for_sleep_threshold` INTEGER, `max_place_r_for_geofence` INTEGER, `max_accuracy_error` INTEGER, `fast_act_time_int` INTEGER, `fast_act_dist_int` INTEGER, `walking_act_time_int` INTEGER, `walking_act_dist_int` INTEGER, `time_int_without_ar` INTEGER, `dist_int_without_ar` INTEGER, PRIMARY KEY(`unique_id`))");
        // The link column here is `sender_id`, not the `sender_settings_id` the other tables use.
        // Queries joining logs to settings must use this name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracker_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `value` TEXT, `sender_id` TEXT)");
        // Holds the same 18 tuning columns as `sender_settings` (from `updates_provider` to
        // `dist_int_without_ar`), with an auto-numbered key in place of the sender identity
        // fields. If a column is added to one table, the other must change to match, or the shared
        // fields no longer line up.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updates_provider` INTEGER, `lm_provider` TEXT, `fused_priority` INTEGER, `use_ar` INTEGER, `use_geofence` INTEGER, `geofence_radius` INTEGER, `use_places_for_sleep` INTEGER, `sending_interval` INTEGER, `still_to_sleep_threshold` INTEGER, `in_place_area_for_sleep_threshold` INTEGER, `max_place_r_for_geofence` INTEGER, `max_accuracy_error` INTEGER, `fast_act_time_int` INTEGER, `fast_act_dist_int` INTEGER, `walking_act_time_int` INTEGER, `walking_act_dist_int` INTEGER, `time_int_without_ar` INTEGER, `dist_int_without_ar` INTEGER)");
        // Room's own bookkeeping table. It holds the schema identity that is checked on every
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the fixed single slot Room reads, and `INSERT OR REPLACE` overwrites it
        // instead of adding a second row. The text stored must equal the identity hash passed to
        // `RoomOpenHelper` above, or the next open reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aeeaa3c24b3f99a60ce99fb9b34c2e88')");
      }

      // Used when Room rebuilds the database instead of migrating it. It runs before
      // `createAllTables`, so all stored data is lost. `room_master_table` is not dropped here,
      // and `createAllTables` rewrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `global_location`");
        _db.execSQL("DROP TABLE IF EXISTS `gauge_data`");
        _db.execSQL("DROP TABLE IF EXISTS `local_location`");
        _db.execSQL("DROP TABLE IF EXISTS `place`");
        _db.execSQL("DROP TABLE IF EXISTS `sender_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `tracker_log`");
        _db.execSQL("DROP TABLE IF EXISTS `common_settings`");
      }

      // Runs after `createAllTables` on a new database only. It forwards the event, in
      // registration order, to callbacks added through the database builder, if any were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class's database field must be set before the change tracker is started and
        // before user callbacks run, since both may issue queries through it.
        mDatabase = _db;
        // Sets up Room's change-tracking table and triggers on this connection. Without this,
        // observed queries would not be notified of later writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It drops Room's full-text-search sync triggers so
      // migrations can alter tables without stale triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity 11 equals this table's column count. The map is keyed by column
        // name, so comparison ignores column order.
        final HashMap<String, TableInfo.Column> _columnsGlobalLocation = new HashMap<String, TableInfo.Column>(11);
        // The arguments are name, declared type, not-null flag and position within the primary
        // key. A position of 1 marks `id` as the sole key column, and 0 means the column is not
        // part of the key.
        _columnsGlobalLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGlobalLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsGlobalLocation.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsGlobalLocation.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0));
        _columnsGlobalLocation.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsGlobalLocation.put("nav_time", new TableInfo.Column("nav_time", "INTEGER", true, 0));
        _columnsGlobalLocation.put("gps_count", new TableInfo.Column("gps_count", "INTEGER", true, 0));
        // `false` matches the `TEXT` column created without `NOT NULL`. A migration that added
        // `NOT NULL` here would fail validation.
        _columnsGlobalLocation.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsGlobalLocation.put("course", new TableInfo.Column("course", "INTEGER", true, 0));
        _columnsGlobalLocation.put("hdop", new TableInfo.Column("hdop", "INTEGER", true, 0));
        _columnsGlobalLocation.put("sender_settings_id", new TableInfo.Column("sender_settings_id", "TEXT", false, 0));
        // No foreign keys or indices are expected. A migration that creates one on this table
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalLocation = new TableInfo("global_location", _columnsGlobalLocation, _foreignKeysGlobalLocation, _indicesGlobalLocation);
        // A table missing from the file yields a `TableInfo` with no columns. That never equals
        // the expected one, so a forgotten `CREATE TABLE` in a migration also throws.
        final TableInfo _existingGlobalLocation = TableInfo.read(_db, "global_location");
        // Equality covers the name, each column's type, nullability and key position, the foreign
        // keys, and the indices.
        if (!_infoGlobalLocation.equals(_existingGlobalLocation)) {
          throw new IllegalStateException("Migration didn't properly handle global_location(ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation).\n"
                  + " Expected:\n" + _infoGlobalLocation + "\n"
                  + " Found:\n" + _existingGlobalLocation);
        }
        // Three columns: the key, a nullable `BLOB` payload and the nullable sender link.
        final HashMap<String, TableInfo.Column> _columnsGaugeData = new HashMap<String, TableInfo.Column>(3);
        _columnsGaugeData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGaugeData.put("data", new TableInfo.Column("data", "BLOB", false, 0));
        _columnsGaugeData.put("sender_settings_id", new TableInfo.Column("sender_settings_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGaugeData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGaugeData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGaugeData = new TableInfo("gauge_data", _columnsGaugeData, _foreignKeysGaugeData, _indicesGaugeData);
        final TableInfo _existingGaugeData = TableInfo.read(_db, "gauge_data");
        if (!_infoGaugeData.equals(_existingGaugeData)) {
          throw new IllegalStateException("Migration didn't properly handle gauge_data(ru.gs.draralor.tracker.db.entity.GaugeData).\n"
                  + " Expected:\n" + _infoGaugeData + "\n"
                  + " Found:\n" + _existingGaugeData);
        }
        // Ten columns. `accuracy` stands in for `course` and `hdop`, as in the `CREATE` statement.
        final HashMap<String, TableInfo.Column> _columnsLocalLocation = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocalLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsLocalLocation.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsLocalLocation.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0));
        _columnsLocalLocation.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsLocalLocation.put("nav_time", new TableInfo.Column("nav_time", "INTEGER", true, 0));
        _columnsLocalLocation.put("gps_count", new TableInfo.Column("gps_count", "INTEGER", true, 0));
        _columnsLocalLocation.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsLocalLocation.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0));
        _columnsLocalLocation.put("sender_settings_id", new TableInfo.Column("sender_settings_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalLocation = new TableInfo("local_location", _columnsLocalLocation, _foreignKeysLocalLocation, _indicesLocalLocation);
        final TableInfo _existingLocalLocation = TableInfo.read(_db, "local_location");
        if (!_infoLocalLocation.equals(_existingLocalLocation)) {
          throw new IllegalStateException("Migration didn't properly handle local_location(ru.gs.draralor.tracker.db.entity.TrackerLocalLocation).\n"
                  + " Expected:\n" + _infoLocalLocation + "\n"
                  + " Found:\n" + _existingLocalLocation);
        }
        // Seven columns. `radius` is required, while `place_id`, `use_for_geofence` and the sender
        // link may be null.
        final HashMap<String, TableInfo.Column> _columnsPlace = new HashMap<String, TableInfo.Column>(7);
        _columnsPlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlace.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0));
        _columnsPlace.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsPlace.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsPlace.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0));
        _columnsPlace.put("use_for_geofence", new TableInfo.Column("use_for_geofence", "INTEGER", false, 0));
        _columnsPlace.put("sender_settings_id", new TableInfo.Column("sender_settings_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlace = new TableInfo("place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
        final TableInfo _existingPlace = TableInfo.read(_db, "place");
        if (!_infoPlace.equals(_existingPlace)) {
          throw new IllegalStateException("Migration didn't properly handle place(ru.gs.draralor.tracker.db.entity.TrackerPlace).\n"
                  + " Expected:\n" + _infoPlace + "\n"
                  + " Found:\n" + _existingPlace);
        }
        // Twenty-two columns, the most of any table. `unique_id`, `glonass_id` and `port` are the
        // only required ones.
        final HashMap<String, TableInfo.Column> _columnsSenderSettings = new HashMap<String, TableInfo.Column>(22);
        // The text key has position 1 and not-null `true`, matching `NOT NULL` together with
        // `PRIMARY KEY(unique_id)`.
        _columnsSenderSettings.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsSenderSettings.put("glonass_id", new TableInfo.Column("glonass_id", "INTEGER", true, 0));
        _columnsSenderSettings.put("host", new TableInfo.Column("host", "TEXT", false, 0));
        _columnsSenderSettings.put("port", new TableInfo.Column("port", "INTEGER", true, 0));
        _columnsSenderSettings.put("updates_provider", new TableInfo.Column("updates_provider", "INTEGER", false, 0));
        _columnsSenderSettings.put("lm_provider", new TableInfo.Column("lm_provider", "TEXT", false, 0));
        _columnsSenderSettings.put("fused_priority", new TableInfo.Column("fused_priority", "INTEGER", false, 0));
        _columnsSenderSettings.put("use_ar", new TableInfo.Column("use_ar", "INTEGER", false, 0));
        _columnsSenderSettings.put("use_geofence", new TableInfo.Column("use_geofence", "INTEGER", false, 0));
        _columnsSenderSettings.put("geofence_radius", new TableInfo.Column("geofence_radius", "INTEGER", false, 0));
        _columnsSenderSettings.put("use_places_for_sleep", new TableInfo.Column("use_places_for_sleep", "INTEGER", false, 0));
        _columnsSenderSettings.put("sending_interval", new TableInfo.Column("sending_interval", "INTEGER", false, 0));
        _columnsSenderSettings.put("still_to_sleep_threshold", new TableInfo.Column("still_to_sleep_threshold", "INTEGER", false, 0));
        _columnsSenderSettings.put("in_place_area_for_sleep_threshold", new TableInfo.Column("in_place_area_for_sleep_threshold", "INTEGER", false, 0));
        _columnsSenderSettings.put("max_place_r_for_geofence", new TableInfo.Column("max_place_r_for_geofence", "INTEGER", false, 0));
        _columnsSenderSettings.put("max_accuracy_error", new TableInfo.Column("max_accuracy_error", "INTEGER", false, 0));
        _columnsSenderSettings.put("fast_act_time_int", new TableInfo.Column("fast_act_time_int", "INTEGER", false, 0));
        _columnsSenderSettings.put("fast_act_dist_int", new TableInfo.Column("fast_act_dist_int", "INTEGER", false, 0));
        _columnsSenderSettings.put("walking_act_time_int", new TableInfo.Column("walking_act_time_int", "INTEGER", false, 0));
        _columnsSenderSettings.put("walking_act_dist_int", new TableInfo.Column("walking_act_dist_int", "INTEGER", false, 0));
        _columnsSenderSettings.put("time_int_without_ar", new TableInfo.Column("time_int_without_ar", "INTEGER", false, 0));
        _columnsSenderSettings.put("dist_int_without_ar", new TableInfo.Column("dist_int_without_ar", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSenderSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSenderSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSenderSettings = new TableInfo("sender_settings", _columnsSenderSettings, _foreignKeysSenderSettings, _indicesSenderSettings);
        final TableInfo _existingSenderSettings = TableInfo.read(_db, "sender_settings");
        if (!_infoSenderSettings.equals(_existingSenderSettings)) {
          throw new IllegalStateException("Migration didn't properly handle sender_settings(ru.gs.draralor.tracker.db.entity.SenderSettings).\n"
                  + " Expected:\n" + _infoSenderSettings + "\n"
                  + " Found:\n" + _existingSenderSettings);
        }
        // Four columns. `date` is required, while `value` and `sender_id` may be null.
        final HashMap<String, TableInfo.Column> _columnsTrackerLog = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackerLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrackerLog.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsTrackerLog.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsTrackerLog.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackerLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackerLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackerLog = new TableInfo("tracker_log", _columnsTrackerLog, _foreignKeysTrackerLog, _indicesTrackerLog);
        final TableInfo _existingTrackerLog = TableInfo.read(_db, "tracker_log");
        if (!_infoTrackerLog.equals(_existingTrackerLog)) {
          throw new IllegalStateException("Migration didn't properly handle tracker_log(ru.gs.draralor.tracker.db.entity.TrackerLog).\n"
                  + " Expected:\n" + _infoTrackerLog + "\n"
                  + " Found:\n" + _existingTrackerLog);
        }
        // Nineteen columns: the auto-numbered key plus the 18 nullable tuning columns shared with
        // `sender_settings`.
        final HashMap<String, TableInfo.Column> _columnsCommonSettings = new HashMap<String, TableInfo.Column>(19);
        _columnsCommonSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCommonSettings.put("updates_provider", new TableInfo.Column("updates_provider", "INTEGER", false, 0));
        _columnsCommonSettings.put("lm_provider", new TableInfo.Column("lm_provider", "TEXT", false, 0));
        _columnsCommonSettings.put("fused_priority", new TableInfo.Column("fused_priority", "INTEGER", false, 0));
        _columnsCommonSettings.put("use_ar", new TableInfo.Column("use_ar", "INTEGER", false, 0));
        _columnsCommonSettings.put("use_geofence", new TableInfo.Column("use_geofence", "INTEGER", false, 0));
        _columnsCommonSettings.put("geofence_radius", new TableInfo.Column("geofence_radius", "INTEGER", false, 0));
        _columnsCommonSettings.put("use_places_for_sleep", new TableInfo.Column("use_places_for_sleep", "INTEGER", false, 0));
        _columnsCommonSettings.put("sending_interval", new TableInfo.Column("sending_interval", "INTEGER", false, 0));
        _columnsCommonSettings.put("still_to_sleep_threshold", new TableInfo.Column("still_to_sleep_threshold", "INTEGER", false, 0));
        _columnsCommonSettings.put("in_place_area_for_sleep_threshold", new TableInfo.Column("in_place_area_for_sleep_threshold", "INTEGER", false, 0));
        _columnsCommonSettings.put("max_place_r_for_geofence", new TableInfo.Column("max_place_r_for_geofence", "INTEGER", false, 0));
        _columnsCommonSettings.put("max_accuracy_error", new TableInfo.Column("max_accuracy_error", "INTEGER", false, 0));
        _columnsCommonSettings.put("fast_act_time_int", new TableInfo.Column("fast_act_time_int", "INTEGER", false, 0));
        _columnsCommonSettings.put("fast_act_dist_int", new TableInfo.Column("fast_act_dist_int", "INTEGER", false, 0));
        _columnsCommonSettings.put("walking_act_time_int", new TableInfo.Column("walking_act_time_int", "INTEGER", false, 0));
        _columnsCommonSettings.put("walking_act_dist_int", new TableInfo.Column("walking_act_dist_int", "INTEGER", false, 0));
        _columnsCommonSettings.put("time_int_without_ar", new TableInfo.Column("time_int_without_ar", "INTEGER", false, 0));
        _columnsCommonSettings.put("dist_int_without_ar", new TableInfo.Column("dist_int_without_ar", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonSettings = new TableInfo("common_settings", _columnsCommonSettings, _foreignKeysCommonSettings, _indicesCommonSettings);
        final TableInfo _existingCommonSettings = TableInfo.read(_db, "common_settings");
        if (!_infoCommonSettings.equals(_existingCommonSettings)) {
          throw new IllegalStateException("Migration didn't properly handle common_settings(ru.gs.draralor.tracker.db.entity.CommonSettings).\n"
                  + " Expected:\n" + _infoCommonSettings + "\n"
                  + " Found:\n" + _existingCommonSettings);
        }
      }

      // Left empty because `onPreMigrate` removed no state that this schema would need to restore
      // afterwards.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "aeeaa3c24b3f99a60ce99fb9b34c2e88", "cec5e833a158a6c6d41a9a69693ae340");
    // A null `configuration.name` makes the framework helper open an in-memory database. Otherwise
    // the name is the database file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite binding can be swapped
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room calls this while constructing the database. It registers the tables whose writes should
   * wake observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names used in DAO queries. A table left out here would
    // change without notifying any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "global_location","gauge_data","local_location","place","sender_settings","tracker_log","common_settings");
  }

  /**
   * Deletes every row but keeps the tables and schema. It must not be called on the main thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so either every table is emptied or, on failure,
      // none is. With no foreign keys declared, their order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `global_location`");
      _db.execSQL("DELETE FROM `gauge_data`");
      _db.execSQL("DELETE FROM `local_location`");
      _db.execSQL("DELETE FROM `place`");
      // Removing the `sender_settings` rows does not touch rows in other tables that still carry a
      // matching `sender_settings_id`. Each table is emptied by its own statement.
      _db.execSQL("DELETE FROM `sender_settings`");
      _db.execSQL("DELETE FROM `tracker_log`");
      _db.execSQL("DELETE FROM `common_settings`");
      // If any delete throws, this line is skipped and `endTransaction` rolls the whole batch
      // back.
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and vacuum below also run when a delete threw, after the rollback.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves logged pages into the main file before vacuuming.
      // The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // `VACUUM` fails inside a transaction. It is skipped when the caller had already opened an
      // outer transaction, so in that case the freed space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read serves the common case, and the locked second
   * check makes sure two racing threads build only one DAO.
   */
  @Override
  public GlobalLocationDao globalLocationDao() {
    if (_globalLocationDao != null) {
      return _globalLocationDao;
    } else {
      // All seven getters lock the database object itself, so a thread creating one DAO briefly
      // blocks another creating a different DAO.
      synchronized(this) {
        // Another thread may have filled the field between the unlocked check and acquiring the
        // lock. Re-checking here prevents a second instance.
        if(_globalLocationDao == null) {
          _globalLocationDao = new GlobalLocationDao_Impl(this);
        }
        return _globalLocationDao;
      }
    }
  }

  /**
   * Same lazy, once-only pattern as `globalLocationDao`, caching the `local_location` DAO.
   */
  @Override
  public LocalLocationDao localLocationDao() {
    if (_localLocationDao != null) {
      return _localLocationDao;
    } else {
      synchronized(this) {
        if(_localLocationDao == null) {
          _localLocationDao = new LocalLocationDao_Impl(this);
        }
        return _localLocationDao;
      }
    }
  }

  /**
   * Same pattern, caching the `gauge_data` DAO.
   */
  @Override
  public GaugeDataDao gaugeDataDao() {
    if (_gaugeDataDao != null) {
      return _gaugeDataDao;
    } else {
      synchronized(this) {
        if(_gaugeDataDao == null) {
          _gaugeDataDao = new GaugeDataDao_Impl(this);
        }
        return _gaugeDataDao;
      }
    }
  }

  /**
   * Same pattern, caching the `place` DAO.
   */
  @Override
  public PlaceDao placeDao() {
    if (_placeDao != null) {
      return _placeDao;
    } else {
      synchronized(this) {
        if(_placeDao == null) {
          _placeDao = new PlaceDao_Impl(this);
        }
        return _placeDao;
      }
    }
  }

  /**
   * Same pattern, caching the `sender_settings` DAO.
   */
  @Override
  public SenderSettingsDao senderSettingsDao() {
    if (_senderSettingsDao != null) {
      return _senderSettingsDao;
    } else {
      synchronized(this) {
        if(_senderSettingsDao == null) {
          _senderSettingsDao = new SenderSettingsDao_Impl(this);
        }
        return _senderSettingsDao;
      }
    }
  }

  /**
   * Same pattern, caching the `common_settings` DAO.
   */
  @Override
  public CommonSettingsDao commonSettingsDao() {
    if (_commonSettingsDao != null) {
      return _commonSettingsDao;
    } else {
      synchronized(this) {
        if(_commonSettingsDao == null) {
          _commonSettingsDao = new CommonSettingsDao_Impl(this);
        }
        return _commonSettingsDao;
      }
    }
  }

  /**
   * Same pattern, caching the `tracker_log` DAO. After the first call, every later call returns
   * the same instance.
   */
  @Override
  public TrackerLogDao trackerLogDao() {
    if (_trackerLogDao != null) {
      return _trackerLogDao;
    } else {
      synchronized(this) {
        if(_trackerLogDao == null) {
          _trackerLogDao = new TrackerLogDao_Impl(this);
        }
        return _trackerLogDao;
      }
    }
  }
}
