/*
 * Stores and loads CommonSettings in the common_settings table through a RoomDatabase. The
 * constructor prepares one insert adapter and one shared delete statement. save and deleteAll each
 * run their statement inside their own transaction, while get runs a one-row query and rebuilds
 * the object. The nested LocationCollectionSettings is flattened into eighteen columns on write
 * and rebuilt from them on read, with all-NULL columns standing for a null object. Statements and
 * cursors are acquired per call and released in finally blocks, so no method leaves one open.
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

import ru.gs.draralor.tracker.db.Converters;
import ru.gs.draralor.tracker.db.entity.CommonSettings;
import ru.gs.draralor.tracker.db.entity.helperClasses.LocationCollectionSettings;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonSettingsDao_Impl implements CommonSettingsDao {
  // Database that every operation runs against; it supplies the transactions and the context check
  // done before each call.
  private final RoomDatabase __db;

  // Builds and binds the upsert for one CommonSettings, reused by every call to save.
  private final EntityInsertionAdapter __insertionAdapterOfCommonSettings;

  // Reusable DELETE statement; each acquire must be paired with a release, as deleteAll does in
  // its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommonSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonSettings = new EntityInsertionAdapter<CommonSettings>(__db) {
      @Override
      public String createQuery() {
        // The id goes through nullif(?, 0), so an id of 0 is written as NULL and the database
        // picks the key, while a nonzero id that already exists makes REPLACE overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `common_settings`(`id`,`updates_provider`,`lm_provider`,`fused_priority`,`use_ar`,`use_geofence`,`geofence_radius`,`use_places_for_sleep`,`sending_interval`,`still_to_sleep_threshold`,`in_place_area_for_sleep_threshold`,`max_place_r_for_geofence`,`max_accuracy_error`,`fast_act_time_int`,`fast_act_dist_int`,`walking_act_time_int`,`walking_act_dist_int`,`time_int_without_ar`,`dist_int_without_ar`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonSettings value) {
        // Placeholders are numbered in the column order of the query above, so binding 1 through
        // 19 must stay in that order whenever columns change.
        stmt.bindLong(1, value.id);
        // The embedded settings fill columns 2 to 19; when the object is null every one of them is
        // bound NULL, which is the exact pattern get checks for to return a null
        // collectionSettings.
        if (value.collectionSettings != null) {
          // updatesProvider, fusedPriority and the three flags are turned into integers by
          // Converters, while the numeric fields are bound as they are.
          stmt.bindLong(2, Converters.toInt(value.collectionSettings.updatesProvider));
          // lmProvider is the one column stored as text; a null conversion result is bound as NULL
          // rather than passed to bindString.
          final String _tmp = Converters.toString(value.collectionSettings.lmProvider);
          if (_tmp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp);
          }
          stmt.bindLong(4, Converters.toInt(value.collectionSettings.fusedPriority));
          stmt.bindLong(5, Converters.toInt(value.collectionSettings.useActivityRecognition));
          stmt.bindLong(6, Converters.toInt(value.collectionSettings.useGeoFence));
          stmt.bindLong(7, value.collectionSettings.geoFenceRadius);
          stmt.bindLong(8, Converters.toInt(value.collectionSettings.usePlacesForSleep));
          stmt.bindLong(9, value.collectionSettings.locationSendingInterval);
          stmt.bindLong(10, value.collectionSettings.stillToSleepThreshold);
          stmt.bindLong(11, value.collectionSettings.inPlaceAreaForSleepThreshold);
          stmt.bindLong(12, value.collectionSettings.maxPlaceRadiusForGeoFence);
          stmt.bindLong(13, value.collectionSettings.maxAccuracyError);
          stmt.bindLong(14, value.collectionSettings.fastActTimeInt);
          stmt.bindLong(15, value.collectionSettings.fastActDistanceInt);
          stmt.bindLong(16, value.collectionSettings.walkingActTimeInt);
          stmt.bindLong(17, value.collectionSettings.walkingActDistanceInt);
          stmt.bindLong(18, value.collectionSettings.timeIntWithoutAr);
          stmt.bindLong(19, value.collectionSettings.distanceIntWithoutAr);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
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
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM common_settings";
        return _query;
      }
    };
  }

  @Override
  public void save(final CommonSettings commonSetting) {
    // Checks the calling context before any database work, so misuse fails here rather than
    // partway through a transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonSettings.insert(commonSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public CommonSettings get() {
    // LIMIT 1 with no ORDER BY reads at most one row; if the table held several, which one comes
    // back is not fixed by the query.
    final String _sql = "SELECT * FROM common_settings LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal, and the resulting cursor must be closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved before the cursor moves, so a missing column throws even when
      // the table is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
      final CommonSettings _result;
      // An empty table leaves _result null, so callers must handle a null return until settings
      // have been saved.
      if(_cursor.moveToFirst()) {
        final LocationCollectionSettings _tmpCollectionSettings;
        // collectionSettings becomes null only when all eighteen of its columns are NULL,
        // mirroring how bind writes a null object; a single non-NULL column is enough to build the
        // object from every column.
        if (! (_cursor.isNull(_cursorIndexOfUpdatesProvider) && _cursor.isNull(_cursorIndexOfLmProvider) && _cursor.isNull(_cursorIndexOfFusedPriority) && _cursor.isNull(_cursorIndexOfUseActivityRecognition) && _cursor.isNull(_cursorIndexOfUseGeoFence) && _cursor.isNull(_cursorIndexOfGeoFenceRadius) && _cursor.isNull(_cursorIndexOfUsePlacesForSleep) && _cursor.isNull(_cursorIndexOfLocationSendingInterval) && _cursor.isNull(_cursorIndexOfStillToSleepThreshold) && _cursor.isNull(_cursorIndexOfInPlaceAreaForSleepThreshold) && _cursor.isNull(_cursorIndexOfMaxPlaceRadiusForGeoFence) && _cursor.isNull(_cursorIndexOfMaxAccuracyError) && _cursor.isNull(_cursorIndexOfFastActTimeInt) && _cursor.isNull(_cursorIndexOfFastActDistanceInt) && _cursor.isNull(_cursorIndexOfWalkingActTimeInt) && _cursor.isNull(_cursorIndexOfWalkingActDistanceInt) && _cursor.isNull(_cursorIndexOfTimeIntWithoutAr) && _cursor.isNull(_cursorIndexOfDistanceIntWithoutAr))) {
          _tmpCollectionSettings = new LocationCollectionSettings();
          // Reverses the Converters calls used in bind, reading each field from its own resolved
          // column index.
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
        }  else  {
          _tmpCollectionSettings = null;
        }
        _result = new CommonSettings();
        // The id is read for every found row, independent of the embedded-object check.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.collectionSettings = _tmpCollectionSettings;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including exceptions
      // thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
