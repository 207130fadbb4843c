/*
 * Stores and loads SenderSettings rows in the sender_settings table, turning each object into 22
 * column values and back. The fields of a nested LocationCollectionSettings are spread over
 * columns 5 to 22, with Converters turning enums and flags into ints or strings. On read, the
 * nested object is rebuilt as null when all 18 of its columns are NULL. save and saveList bind
 * rows the same way but handle a key conflict differently: save overwrites, saveList fails. Every
 * write runs inside its own transaction, and pooled statements are acquired before use and
 * released in finally blocks.
 */
package ru.gs.draralor.tracker.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.gs.draralor.tracker.db.Converters;
import ru.gs.draralor.tracker.db.entity.SenderSettings;
import ru.gs.draralor.tracker.db.entity.helperClasses.LocationCollectionSettings;

/**
 * Each method checks it is not inside a suspending transaction, then either writes in a
 * transaction or reads through a cursor that it always closes.
 */
public final class SenderSettingsDao_Impl implements SenderSettingsDao {
  /**
   * The database that every statement, transaction and cursor below goes through.
   */
  private final RoomDatabase __db;

  /**
   * Adapter whose SQL overwrites a row that conflicts on a key. Used only by save.
   */
  private final EntityInsertionAdapter<SenderSettings> __insertionAdapterOfSenderSettings;

  /**
   * Adapter whose SQL fails on a key conflict. Used only by saveList. Its bind step is a copy of
   * the first adapter's, so the two must be changed together.
   */
  private final EntityInsertionAdapter<SenderSettings> __insertionAdapterOfSenderSettings_1;

  /**
   * Compiled statement shared across calls, so deleteAll must acquire it and hand it back with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement with one placeholder for the id. delete binds it on each call before running
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SenderSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSenderSettings = new EntityInsertionAdapter<SenderSettings>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order: placeholder n in bind fills the n-th column
        // listed here. Adding or moving a column means changing this list, both bind methods and
        // the reads in get and getAll together.
        return "INSERT OR REPLACE INTO `sender_settings`(`unique_id`,`glonass_id`,`host`,`port`,`updates_provider`,`lm_provider`,`fused_priority`,`use_ar`,`use_geofence`,`geofence_radius`,`use_places_for_sleep`,`sending_interval`,`still_to_sleep_threshold`,`in_place_area_for_sleep_threshold`,`max_place_r_for_geofence`,`max_accuracy_error`,`fast_act_time_int`,`fast_act_dist_int`,`walking_act_time_int`,`walking_act_dist_int`,`time_int_without_ar`,`dist_int_without_ar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SenderSettings value) {
        // String fields are checked for null because a null cannot be passed to bindString. A null
        // id is stored as SQL NULL.
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
        // glonassId and daemonPort are primitives, so they are always bound as numbers and have no
        // null case.
        stmt.bindLong(2, value.glonassId);
        if (value.daemonHost == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.daemonHost);
        }
        stmt.bindLong(4, value.daemonPort);
        // The nested settings object may be null. Its fields fill placeholders 5 to 22, or all of
        // those become NULL.
        final LocationCollectionSettings _tmpCollectionSettings = value.collectionSettings;
        if (_tmpCollectionSettings != null) {
          // Enums and booleans go through Converters as ints. lmProvider goes through Converters
          // as a string, and that string can be null, so it gets its own null check.
          stmt.bindLong(5, Converters.toInt(_tmpCollectionSettings.updatesProvider));
          final String _tmp = Converters.toString(_tmpCollectionSettings.lmProvider);
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          stmt.bindLong(7, Converters.toInt(_tmpCollectionSettings.fusedPriority));
          stmt.bindLong(8, Converters.toInt(_tmpCollectionSettings.useActivityRecognition));
          stmt.bindLong(9, Converters.toInt(_tmpCollectionSettings.useGeoFence));
          stmt.bindLong(10, _tmpCollectionSettings.geoFenceRadius);
          stmt.bindLong(11, Converters.toInt(_tmpCollectionSettings.usePlacesForSleep));
          stmt.bindLong(12, _tmpCollectionSettings.locationSendingInterval);
          stmt.bindLong(13, _tmpCollectionSettings.stillToSleepThreshold);
          stmt.bindLong(14, _tmpCollectionSettings.inPlaceAreaForSleepThreshold);
          stmt.bindLong(15, _tmpCollectionSettings.maxPlaceRadiusForGeoFence);
          stmt.bindLong(16, _tmpCollectionSettings.maxAccuracyError);
          stmt.bindLong(17, _tmpCollectionSettings.fastActTimeInt);
          stmt.bindLong(18, _tmpCollectionSettings.fastActDistanceInt);
          stmt.bindLong(19, _tmpCollectionSettings.walkingActTimeInt);
          stmt.bindLong(20, _tmpCollectionSettings.walkingActDistanceInt);
          stmt.bindLong(21, _tmpCollectionSettings.timeIntWithoutAr);
          stmt.bindLong(22, _tmpCollectionSettings.distanceIntWithoutAr);
        } else {
          // A missing nested object is stored as 18 NULL columns. get and getAll rely on this
          // all-NULL pattern to give back a null collectionSettings.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    this.__insertionAdapterOfSenderSettings_1 = new EntityInsertionAdapter<SenderSettings>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict fail the statement with an exception. In saveList this
        // ends the transaction without marking it successful, so rows from the same list that were
        // already inserted are rolled back.
        return "INSERT OR ABORT INTO `sender_settings`(`unique_id`,`glonass_id`,`host`,`port`,`updates_provider`,`lm_provider`,`fused_priority`,`use_ar`,`use_geofence`,`geofence_radius`,`use_places_for_sleep`,`sending_interval`,`still_to_sleep_threshold`,`in_place_area_for_sleep_threshold`,`max_place_r_for_geofence`,`max_accuracy_error`,`fast_act_time_int`,`fast_act_dist_int`,`walking_act_time_int`,`walking_act_dist_int`,`time_int_without_ar`,`dist_int_without_ar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SenderSettings value) {
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
        stmt.bindLong(2, value.glonassId);
        if (value.daemonHost == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.daemonHost);
        }
        stmt.bindLong(4, value.daemonPort);
        final LocationCollectionSettings _tmpCollectionSettings = value.collectionSettings;
        if (_tmpCollectionSettings != null) {
          stmt.bindLong(5, Converters.toInt(_tmpCollectionSettings.updatesProvider));
          final String _tmp = Converters.toString(_tmpCollectionSettings.lmProvider);
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          stmt.bindLong(7, Converters.toInt(_tmpCollectionSettings.fusedPriority));
          stmt.bindLong(8, Converters.toInt(_tmpCollectionSettings.useActivityRecognition));
          stmt.bindLong(9, Converters.toInt(_tmpCollectionSettings.useGeoFence));
          stmt.bindLong(10, _tmpCollectionSettings.geoFenceRadius);
          stmt.bindLong(11, Converters.toInt(_tmpCollectionSettings.usePlacesForSleep));
          stmt.bindLong(12, _tmpCollectionSettings.locationSendingInterval);
          stmt.bindLong(13, _tmpCollectionSettings.stillToSleepThreshold);
          stmt.bindLong(14, _tmpCollectionSettings.inPlaceAreaForSleepThreshold);
          stmt.bindLong(15, _tmpCollectionSettings.maxPlaceRadiusForGeoFence);
          stmt.bindLong(16, _tmpCollectionSettings.maxAccuracyError);
          stmt.bindLong(17, _tmpCollectionSettings.fastActTimeInt);
          stmt.bindLong(18, _tmpCollectionSettings.fastActDistanceInt);
          stmt.bindLong(19, _tmpCollectionSettings.walkingActTimeInt);
          stmt.bindLong(20, _tmpCollectionSettings.walkingActDistanceInt);
          stmt.bindLong(21, _tmpCollectionSettings.timeIntWithoutAr);
          stmt.bindLong(22, _tmpCollectionSettings.distanceIntWithoutAr);
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM sender_settings";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column only. The single placeholder is bound in delete.
        final String _query = "DELETE FROM sender_settings WHERE unique_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final SenderSettings settings) {
    // Room check against making this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so saving settings whose key already exists overwrites the
      // stored row instead of throwing.
      __insertionAdapterOfSenderSettings.insert(settings);
      // Must run before endTransaction. If an exception skips this line, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveList(final List<SenderSettings> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in as one transaction. A single conflicting item aborts it, so either
      // every item is stored or none is.
      __insertionAdapterOfSenderSettings_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released only after
    // endTransaction in the finally block, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows deleted is returned by executeUpdateDelete but ignored here. An empty
      // table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final String unique_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, unique_id = NULL is never true, so passing null deletes
    // nothing.
    if (unique_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unique_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM sender_settings";
    // Pooled query with zero arguments. It is released in the finally block together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always returns one row. The 0 fallback covers a cursor that unexpectedly has no
      // rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SenderSettings get(final String unique_id) {
    // A null id is bound as NULL, which matches no row, so get(null) returns null.
    final String _sql = "SELECT * FROM sender_settings WHERE unique_id = ?";
    // Pooled query sized for the one id argument, bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unique_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unique_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name, not assumed from SELECT *. A renamed or missing
      // column throws here instead of reading the wrong field.
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfGlonassId = CursorUtil.getColumnIndexOrThrow(_cursor, "glonass_id");
      final int _cursorIndexOfDaemonHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfDaemonPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUpdatesProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "updates_provider");
      final int _cursorIndexOfLmProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "lm_provider");
      final int _cursorIndexOfFusedPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "fused_priority");
      final int _cursorIndexOfUseActivityRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "use_ar");
      final int _cursorIndexOfUseGeoFence = CursorUtil.getColumnIndexOrThrow(_cursor, "use_geofence");
      final int _cursorIndexOfGeoFenceRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_radius");
      final int _cursorIndexOfUsePlacesForSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "use_places_for_sleep");
      final int _cursorIndexOfLocationSendingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sending_interval");
      final int _cursorIndexOfStillToSleepThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "still_to_sleep_threshold");
      final int _cursorIndexOfInPlaceAreaForSleepThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "in_place_area_for_sleep_threshold");
      final int _cursorIndexOfMaxPlaceRadiusForGeoFence = CursorUtil.getColumnIndexOrThrow(_cursor, "max_place_r_for_geofence");
      final int _cursorIndexOfMaxAccuracyError = CursorUtil.getColumnIndexOrThrow(_cursor, "max_accuracy_error");
      final int _cursorIndexOfFastActTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "fast_act_time_int");
      final int _cursorIndexOfFastActDistanceInt = CursorUtil.getColumnIndexOrThrow(_cursor, "fast_act_dist_int");
      final int _cursorIndexOfWalkingActTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "walking_act_time_int");
      final int _cursorIndexOfWalkingActDistanceInt = CursorUtil.getColumnIndexOrThrow(_cursor, "walking_act_dist_int");
      final int _cursorIndexOfTimeIntWithoutAr = CursorUtil.getColumnIndexOrThrow(_cursor, "time_int_without_ar");
      final int _cursorIndexOfDistanceIntWithoutAr = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_int_without_ar");
      final SenderSettings _result;
      // Only the first matching row is turned into an object. If more than one row shares the id,
      // the others are ignored.
      if(_cursor.moveToFirst()) {
        final LocationCollectionSettings _tmpCollectionSettings;
        // Treats the nested object as absent only when every one of its 18 columns is NULL, which
        // is exactly what bind writes for a null collectionSettings. If even one column holds a
        // value, a LocationCollectionSettings is built.
        if (_cursor.isNull(_cursorIndexOfUpdatesProvider) && _cursor.isNull(_cursorIndexOfLmProvider) && _cursor.isNull(_cursorIndexOfFusedPriority) && _cursor.isNull(_cursorIndexOfUseActivityRecognition) && _cursor.isNull(_cursorIndexOfUseGeoFence) && _cursor.isNull(_cursorIndexOfGeoFenceRadius) && _cursor.isNull(_cursorIndexOfUsePlacesForSleep) && _cursor.isNull(_cursorIndexOfLocationSendingInterval) && _cursor.isNull(_cursorIndexOfStillToSleepThreshold) && _cursor.isNull(_cursorIndexOfInPlaceAreaForSleepThreshold) && _cursor.isNull(_cursorIndexOfMaxPlaceRadiusForGeoFence) && _cursor.isNull(_cursorIndexOfMaxAccuracyError) && _cursor.isNull(_cursorIndexOfFastActTimeInt) && _cursor.isNull(_cursorIndexOfFastActDistanceInt) && _cursor.isNull(_cursorIndexOfWalkingActTimeInt) && _cursor.isNull(_cursorIndexOfWalkingActDistanceInt) && _cursor.isNull(_cursorIndexOfTimeIntWithoutAr) && _cursor.isNull(_cursorIndexOfDistanceIntWithoutAr)) {
          _tmpCollectionSettings = null;
        } else {
          _tmpCollectionSettings = new LocationCollectionSettings();
          // Converters turn the stored ints and strings back into the enum and boolean fields,
          // reversing the conversions in bind.
          _tmpCollectionSettings.updatesProvider = Converters.toLocationsProvider(_cursor.getInt(_cursorIndexOfUpdatesProvider));
          _tmpCollectionSettings.lmProvider = Converters.toLmProvider(_cursor.getString(_cursorIndexOfLmProvider));
          _tmpCollectionSettings.fusedPriority = Converters.toFusedPriority(_cursor.getInt(_cursorIndexOfFusedPriority));
          _tmpCollectionSettings.useActivityRecognition = Converters.toBoolean(_cursor.getInt(_cursorIndexOfUseActivityRecognition));
          _tmpCollectionSettings.useGeoFence = Converters.toBoolean(_cursor.getInt(_cursorIndexOfUseGeoFence));
          _tmpCollectionSettings.geoFenceRadius = _cursor.getInt(_cursorIndexOfGeoFenceRadius);
          _tmpCollectionSettings.usePlacesForSleep = Converters.toBoolean(_cursor.getInt(_cursorIndexOfUsePlacesForSleep));
          _tmpCollectionSettings.locationSendingInterval = _cursor.getInt(_cursorIndexOfLocationSendingInterval);
          _tmpCollectionSettings.stillToSleepThreshold = _cursor.getInt(_cursorIndexOfStillToSleepThreshold);
          _tmpCollectionSettings.inPlaceAreaForSleepThreshold = _cursor.getInt(_cursorIndexOfInPlaceAreaForSleepThreshold);
          _tmpCollectionSettings.maxPlaceRadiusForGeoFence = _cursor.getInt(_cursorIndexOfMaxPlaceRadiusForGeoFence);
          _tmpCollectionSettings.maxAccuracyError = _cursor.getInt(_cursorIndexOfMaxAccuracyError);
          _tmpCollectionSettings.fastActTimeInt = _cursor.getInt(_cursorIndexOfFastActTimeInt);
          _tmpCollectionSettings.fastActDistanceInt = _cursor.getInt(_cursorIndexOfFastActDistanceInt);
          _tmpCollectionSettings.walkingActTimeInt = _cursor.getInt(_cursorIndexOfWalkingActTimeInt);
          _tmpCollectionSettings.walkingActDistanceInt = _cursor.getInt(_cursorIndexOfWalkingActDistanceInt);
          _tmpCollectionSettings.timeIntWithoutAr = _cursor.getInt(_cursorIndexOfTimeIntWithoutAr);
          _tmpCollectionSettings.distanceIntWithoutAr = _cursor.getInt(_cursorIndexOfDistanceIntWithoutAr);
        }
        // The top-level fields are read straight from the cursor. The nested object built above,
        // or null, is attached last.
        _result = new SenderSettings();
        _result.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.glonassId = _cursor.getLong(_cursorIndexOfGlonassId);
        _result.daemonHost = _cursor.getString(_cursorIndexOfDaemonHost);
        _result.daemonPort = _cursor.getInt(_cursorIndexOfDaemonPort);
        _result.collectionSettings = _tmpCollectionSettings;
      } else {
        // No row matched the id, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a missing-column exception, so the cursor is closed and the
      // pooled query returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SenderSettings> getAll() {
    final String _sql = "SELECT * FROM sender_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same suspending-transaction check as the write methods, done before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfGlonassId = CursorUtil.getColumnIndexOrThrow(_cursor, "glonass_id");
      final int _cursorIndexOfDaemonHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfDaemonPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUpdatesProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "updates_provider");
      final int _cursorIndexOfLmProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "lm_provider");
      final int _cursorIndexOfFusedPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "fused_priority");
      final int _cursorIndexOfUseActivityRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "use_ar");
      final int _cursorIndexOfUseGeoFence = CursorUtil.getColumnIndexOrThrow(_cursor, "use_geofence");
      final int _cursorIndexOfGeoFenceRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_radius");
      final int _cursorIndexOfUsePlacesForSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "use_places_for_sleep");
      final int _cursorIndexOfLocationSendingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sending_interval");
      final int _cursorIndexOfStillToSleepThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "still_to_sleep_threshold");
      final int _cursorIndexOfInPlaceAreaForSleepThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "in_place_area_for_sleep_threshold");
      final int _cursorIndexOfMaxPlaceRadiusForGeoFence = CursorUtil.getColumnIndexOrThrow(_cursor, "max_place_r_for_geofence");
      final int _cursorIndexOfMaxAccuracyError = CursorUtil.getColumnIndexOrThrow(_cursor, "max_accuracy_error");
      final int _cursorIndexOfFastActTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "fast_act_time_int");
      final int _cursorIndexOfFastActDistanceInt = CursorUtil.getColumnIndexOrThrow(_cursor, "fast_act_dist_int");
      final int _cursorIndexOfWalkingActTimeInt = CursorUtil.getColumnIndexOrThrow(_cursor, "walking_act_time_int");
      final int _cursorIndexOfWalkingActDistanceInt = CursorUtil.getColumnIndexOrThrow(_cursor, "walking_act_dist_int");
      final int _cursorIndexOfTimeIntWithoutAr = CursorUtil.getColumnIndexOrThrow(_cursor, "time_int_without_ar");
      final int _cursorIndexOfDistanceIntWithoutAr = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_int_without_ar");
      // Sized to the row count up front. An empty table gives an empty list, not null.
      final List<SenderSettings> _result = new ArrayList<SenderSettings>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once, in
      // the order the query returns them.
      while(_cursor.moveToNext()) {
        final SenderSettings _item;
        final LocationCollectionSettings _tmpCollectionSettings;
        // Same all-NULL rule as in get, applied to each row on its own. A row can come back with
        // null collection settings while its neighbours have them.
        if (_cursor.isNull(_cursorIndexOfUpdatesProvider) && _cursor.isNull(_cursorIndexOfLmProvider) && _cursor.isNull(_cursorIndexOfFusedPriority) && _cursor.isNull(_cursorIndexOfUseActivityRecognition) && _cursor.isNull(_cursorIndexOfUseGeoFence) && _cursor.isNull(_cursorIndexOfGeoFenceRadius) && _cursor.isNull(_cursorIndexOfUsePlacesForSleep) && _cursor.isNull(_cursorIndexOfLocationSendingInterval) && _cursor.isNull(_cursorIndexOfStillToSleepThreshold) && _cursor.isNull(_cursorIndexOfInPlaceAreaForSleepThreshold) && _cursor.isNull(_cursorIndexOfMaxPlaceRadiusForGeoFence) && _cursor.isNull(_cursorIndexOfMaxAccuracyError) && _cursor.isNull(_cursorIndexOfFastActTimeInt) && _cursor.isNull(_cursorIndexOfFastActDistanceInt) && _cursor.isNull(_cursorIndexOfWalkingActTimeInt) && _cursor.isNull(_cursorIndexOfWalkingActDistanceInt) && _cursor.isNull(_cursorIndexOfTimeIntWithoutAr) && _cursor.isNull(_cursorIndexOfDistanceIntWithoutAr)) {
          _tmpCollectionSettings = null;
        } else {
          _tmpCollectionSettings = new LocationCollectionSettings();
          _tmpCollectionSettings.updatesProvider = Converters.toLocationsProvider(_cursor.getInt(_cursorIndexOfUpdatesProvider));
          _tmpCollectionSettings.lmProvider = Converters.toLmProvider(_cursor.getString(_cursorIndexOfLmProvider));
          _tmpCollectionSettings.fusedPriority = Converters.toFusedPriority(_cursor.getInt(_cursorIndexOfFusedPriority));
          _tmpCollectionSettings.useActivityRecognition = Converters.toBoolean(_cursor.getInt(_cursorIndexOfUseActivityRecognition));
          _tmpCollectionSettings.useGeoFence = Converters.toBoolean(_cursor.getInt(_cursorIndexOfUseGeoFence));
          _tmpCollectionSettings.geoFenceRadius = _cursor.getInt(_cursorIndexOfGeoFenceRadius);
          _tmpCollectionSettings.usePlacesForSleep = Converters.toBoolean(_cursor.getInt(_cursorIndexOfUsePlacesForSleep));
          _tmpCollectionSettings.locationSendingInterval = _cursor.getInt(_cursorIndexOfLocationSendingInterval);
          _tmpCollectionSettings.stillToSleepThreshold = _cursor.getInt(_cursorIndexOfStillToSleepThreshold);
          _tmpCollectionSettings.inPlaceAreaForSleepThreshold = _cursor.getInt(_cursorIndexOfInPlaceAreaForSleepThreshold);
          _tmpCollectionSettings.maxPlaceRadiusForGeoFence = _cursor.getInt(_cursorIndexOfMaxPlaceRadiusForGeoFence);
          _tmpCollectionSettings.maxAccuracyError = _cursor.getInt(_cursorIndexOfMaxAccuracyError);
          _tmpCollectionSettings.fastActTimeInt = _cursor.getInt(_cursorIndexOfFastActTimeInt);
          _tmpCollectionSettings.fastActDistanceInt = _cursor.getInt(_cursorIndexOfFastActDistanceInt);
          _tmpCollectionSettings.walkingActTimeInt = _cursor.getInt(_cursorIndexOfWalkingActTimeInt);
          _tmpCollectionSettings.walkingActDistanceInt = _cursor.getInt(_cursorIndexOfWalkingActDistanceInt);
          _tmpCollectionSettings.timeIntWithoutAr = _cursor.getInt(_cursorIndexOfTimeIntWithoutAr);
          _tmpCollectionSettings.distanceIntWithoutAr = _cursor.getInt(_cursorIndexOfDistanceIntWithoutAr);
        }
        _item = new SenderSettings();
        _item.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.glonassId = _cursor.getLong(_cursorIndexOfGlonassId);
        _item.daemonHost = _cursor.getString(_cursorIndexOfDaemonHost);
        _item.daemonPort = _cursor.getInt(_cursorIndexOfDaemonPort);
        // The nested object for this row, or null, is attached before the item is added to the
        // list.
        _item.collectionSettings = _tmpCollectionSettings;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query after the cursor is closed, whether the loop finished or threw.
      _statement.release();
    }
  }
}
