/*
 * Stores and loads TrackerPlace rows in the place table through a RoomDatabase, grouped by sender
 * settings id. Writes go through one reusable insertion adapter or one shared delete statement,
 * each inside a transaction that commits only when no exception escapes. Reads bind the sender id
 * to a pooled query, turn each cursor row into a TrackerPlace, and close the cursor and release
 * the query even on failure. Every public method first asserts it is not running inside a
 * suspending transaction.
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
import ru.gs.draralor.tracker.db.entity.TrackerPlace;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaceDao_Impl implements PlaceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrackerPlace;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerPlace = new EntityInsertionAdapter<TrackerPlace>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row whose key already exists, and nullif turns an id of 0 into
        // NULL, so objects still holding the default id are not all written as row 0.
        return "INSERT OR REPLACE INTO `place`(`id`,`place_id`,`lat`,`lon`,`radius`,`use_for_geofence`,`sender_settings_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerPlace value) {
        // Bind positions 1 to 7 follow the column order in the INSERT above, so a new column must
        // be added to both in the same place.
        stmt.bindLong(1, value.id);
        if (value.placeId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.placeId);
        }
        stmt.bindDouble(3, value.lat);
        stmt.bindDouble(4, value.lon);
        stmt.bindLong(5, value.radius);
        // The boolean flag is stored as an integer through Converters and read back with the
        // matching toUseFeature call in getAll.
        stmt.bindLong(6, Converters.toInt(value.useForGeoFence));
        if (value.senderSettingsId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.senderSettingsId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, a comparison with NULL is never true, so a null sender id deletes no rows.
        final String _query = "DELETE FROM place WHERE sender_settings_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(TrackerPlace place) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackerPlace.insert(place);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveList(List<TrackerPlace> places) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackerPlace.insert(places);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String senderSettings) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared and reused, so it is released in the finally block after the
    // transaction ends, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (senderSettings == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderSettings);
    }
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
  public List<TrackerPlace> getAll(String senderSettings) {
    final String _sql = "SELECT * FROM place WHERE sender_settings_id = ?";
    // The 1 is the number of bind arguments the pooled query must hold, matching the single
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sender id binds NULL, which matches no row, so the method returns an empty list
    // instead of the rows whose id is NULL.
    if (senderSettings == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderSettings);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name, so the loop does not depend on the column order
      // that SELECT * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfUseForGeoFence = CursorUtil.getColumnIndexOrThrow(_cursor, "use_for_geofence");
      final int _cursorIndexOfSenderSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_settings_id");
      // The cursor's row count sets the list's starting capacity.
      final List<TrackerPlace> _result = new ArrayList<TrackerPlace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerPlace _item;
        final String _tmpPlaceId;
        _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLon;
        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        final int _tmpRadius;
        _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
        final String _tmpSenderSettingsId;
        _tmpSenderSettingsId = _cursor.getString(_cursorIndexOfSenderSettingsId);
        // The constructor takes only five fields, so id and the geofence flag are set on the
        // object after it is built.
        _item = new TrackerPlace(_tmpPlaceId,_tmpLat,_tmpLon,_tmpRadius,_tmpSenderSettingsId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.useForGeoFence = Converters.toUseFeature(_cursor.getInt(_cursorIndexOfUseForGeoFence));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
