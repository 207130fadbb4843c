/*
 * Reads and writes the local_location table through Room's RoomDatabase. Inserts go through one
 * INSERT OR ABORT adapter and deletes through two reusable prepared statements, and each runs in
 * its own transaction that commits only after setTransactionSuccessful is reached. Reads build a
 * RoomSQLiteQuery, bind parameters in order, run it through DBUtil.query and copy columns by name
 * into new TrackerLocalLocation objects. Every read and the filtered delete match
 * sender_settings_id with =, so a null id selects or deletes nothing, and each cursor and query is
 * released in a finally block.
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

import ru.gs.draralor.tracker.db.entity.TrackerLocalLocation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalLocationDao_Impl implements LocalLocationDao {
  // Database that every statement, query and transaction in this class runs on.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR ABORT statement for TrackerLocalLocation, so a constraint
  // conflict throws instead of overwriting a row.
  private final EntityInsertionAdapter __insertionAdapterOfTrackerLocalLocation;

  // Unfiltered delete that empties local_location for every sender settings id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Delete limited to one sender settings id; the _1 suffix only separates it from the unfiltered
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public LocalLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerLocalLocation = new EntityInsertionAdapter<TrackerLocalLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL when the entity id is still 0, so such an entity is inserted
        // without an explicit id, while a nonzero id is stored as given and aborts on a collision.
        return "INSERT OR ABORT INTO `local_location`(`id`,`lat`,`lon`,`speed`,`height`,`nav_time`,`gps_count`,`provider`,`accuracy`,`sender_settings_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerLocalLocation value) {
        // Bind positions are 1-based and follow the column list above. This table has a single
        // accuracy column at position 9, so sender_settings_id sits at 10.
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.lat);
        stmt.bindDouble(3, value.lon);
        stmt.bindLong(4, value.speed);
        stmt.bindLong(5, value.height);
        stmt.bindLong(6, value.navTime);
        stmt.bindLong(7, value.gpsCount);
        // Nullable strings are bound with bindNull instead of bindString.
        if (value.provider == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provider);
        }
        stmt.bindLong(9, value.accuracy);
        if (value.senderSettingsId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.senderSettingsId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_location";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_location WHERE sender_settings_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(TrackerLocalLocation loc) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in finally rolls back unless setTransactionSuccessful ran, so a failed
      // insert leaves no row.
      __insertionAdapterOfTrackerLocalLocation.insert(loc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveList(List<TrackerLocalLocation> loc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: an abort on any element throws before
      // setTransactionSuccessful, so none of the list is kept. An empty list commits nothing.
      __insertionAdapterOfTrackerLocalLocation.insert(loc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is returned with release in finally, after endTransaction, so
    // it is handed back even when the delete throws.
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
  public void deleteAll(String senderSettingsId) {
    __db.assertNotSuspendingTransaction();
    // A null senderSettingsId binds NULL, which = never matches, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    if (senderSettingsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderSettingsId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public List<TrackerLocalLocation> getLocationsByTime(long fromNavTime, long toNavTime,
      String senderSettingsId) {
    // BETWEEN includes both ends: from 100 to 200 returns rows with nav_time 100, 150 and 200.
    // When from is greater than to, the result is empty. There is no ORDER BY, so callers must not
    // rely on the row order.
    final String _sql = "SELECT * FROM local_location WHERE nav_time BETWEEN ? AND ? AND sender_settings_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Parameters bind in placeholder order: the lower bound first, then the upper bound, then the
    // sender settings id.
    _statement.bindLong(_argIndex, fromNavTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toNavTime);
    _argIndex = 3;
    if (senderSettingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderSettingsId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, and the lookup throws if a column is missing,
      // so the mapping does not depend on the column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfNavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_time");
      final int _cursorIndexOfGpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_count");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSenderSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_settings_id");
      // The list is sized from the cursor's row count, and it is empty rather than null when
      // nothing matches.
      final List<TrackerLocalLocation> _result = new ArrayList<TrackerLocalLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerLocalLocation _item;
        _item = new TrackerLocalLocation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lon = _cursor.getDouble(_cursorIndexOfLon);
        _item.speed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.height = _cursor.getInt(_cursorIndexOfHeight);
        _item.navTime = _cursor.getLong(_cursorIndexOfNavTime);
        _item.gpsCount = _cursor.getInt(_cursorIndexOfGpsCount);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.accuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        _item.senderSettingsId = _cursor.getString(_cursorIndexOfSenderSettingsId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackerLocalLocation> getAll(String senderSettingsId) {
    // Returns every row of one sender settings id, in no guaranteed order because the query has no
    // ORDER BY.
    final String _sql = "SELECT * FROM local_location WHERE sender_settings_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderSettingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderSettingsId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfNavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_time");
      final int _cursorIndexOfGpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_count");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSenderSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_settings_id");
      final List<TrackerLocalLocation> _result = new ArrayList<TrackerLocalLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerLocalLocation _item;
        _item = new TrackerLocalLocation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lon = _cursor.getDouble(_cursorIndexOfLon);
        _item.speed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.height = _cursor.getInt(_cursorIndexOfHeight);
        _item.navTime = _cursor.getLong(_cursorIndexOfNavTime);
        _item.gpsCount = _cursor.getInt(_cursorIndexOfGpsCount);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.accuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        _item.senderSettingsId = _cursor.getString(_cursorIndexOfSenderSettingsId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrackerLocalLocation getLastSaved(String senderSettingsId) {
    // The row with the greatest nav_time wins. When several rows share that nav_time, LIMIT 1
    // keeps only one of them, and which one is not defined.
    final String _sql = "SELECT * FROM local_location WHERE sender_settings_id = ? ORDER BY nav_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderSettingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderSettingsId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfNavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_time");
      final int _cursorIndexOfGpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_count");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSenderSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_settings_id");
      final TrackerLocalLocation _result;
      // Only the first row is read; the query's LIMIT 1 means there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new TrackerLocalLocation();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.lat = _cursor.getDouble(_cursorIndexOfLat);
        _result.lon = _cursor.getDouble(_cursorIndexOfLon);
        _result.speed = _cursor.getInt(_cursorIndexOfSpeed);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        _result.navTime = _cursor.getLong(_cursorIndexOfNavTime);
        _result.gpsCount = _cursor.getInt(_cursorIndexOfGpsCount);
        _result.provider = _cursor.getString(_cursorIndexOfProvider);
        _result.accuracy = _cursor.getInt(_cursorIndexOfAccuracy);
        _result.senderSettingsId = _cursor.getString(_cursorIndexOfSenderSettingsId);
      } else {
        // No matching row, including a null senderSettingsId, yields null, so callers must check
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object returns to Room for reuse and must not be used afterwards.
      _statement.release();
    }
  }
}
