/*
 * Stores, counts and trims rows of the global_location table through Room's RoomDatabase, where
 * rows are grouped by sender settings id. Writes use one insertion adapter or one of three
 * reusable prepared DELETE statements, and each write runs in its own transaction that commits
 * only once setTransactionSuccessful is reached. Reads build a RoomSQLiteQuery, run it with
 * DBUtil.query and copy columns by name onto TrackerGlobalLocation fields. getFirstNItems and
 * deleteFirstNItems share the same filter, id ordering and limit, so reading N rows and then
 * deleting N removes exactly the rows read when the table has not changed between the two calls.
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

import ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalLocationDao_Impl implements GlobalLocationDao {
  // Database that every statement, query and transaction in this class runs on.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR ABORT statement for TrackerGlobalLocation, so a constraint
  // conflict throws rather than replacing an existing row.
  private final EntityInsertionAdapter __insertionAdapterOfTrackerGlobalLocation;

  // Reusable statement that trims the lowest-id rows of one sender settings id; deleteFirstNItems
  // binds it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFirstNItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Filtered delete; the _1 suffix only separates it from the unfiltered deleteAll statement
  // above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public GlobalLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerGlobalLocation = new EntityInsertionAdapter<TrackerGlobalLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL when the entity id is still 0, so such an entity is inserted
        // without an explicit id, while any other id, such as 5, is stored as given and aborts if
        // it collides.
        return "INSERT OR ABORT INTO `global_location`(`id`,`lat`,`lon`,`speed`,`height`,`nav_time`,`gps_count`,`provider`,`course`,`hdop`,`sender_settings_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerGlobalLocation value) {
        // Positions are 1-based and must follow the column order in createQuery: id 1, lat 2 …
        // hdop 10, sender_settings_id 11.
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.lat);
        stmt.bindDouble(3, value.lon);
        stmt.bindLong(4, value.speed);
        stmt.bindLong(5, value.height);
        stmt.bindLong(6, value.navTime);
        stmt.bindLong(7, value.gpsCount);
        // provider and senderSettingsId can be null, so they are bound with bindNull instead of
        // bindString.
        if (value.provider == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provider);
        }
        stmt.bindLong(9, value.course);
        stmt.bindLong(10, value.hdop);
        if (value.senderSettingsId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.senderSettingsId);
        }
      }
    };
    this.__preparedStmtOfDeleteFirstNItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite accepts ORDER BY and LIMIT on DELETE only when built with an optional flag, so
        // the rows are chosen in a subquery. For ids 3, 7 and 9 under one sender settings id, a
        // count of 2 deletes ids 3 and 7.
        final String _query = "DELETE FROM global_location WHERE id IN (SELECT id from global_location WHERE sender_settings_id = ? ORDER BY id LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM global_location";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL parameter never matches with =, so a null senderSettingsId deletes nothing.
        final String _query = "DELETE FROM global_location WHERE sender_settings_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(TrackerGlobalLocation loc) {
    // Room's check that this blocking call is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in finally rolls back unless setTransactionSuccessful ran, so an aborted
      // insert leaves nothing behind.
      __insertionAdapterOfTrackerGlobalLocation.insert(loc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveList(List<TrackerGlobalLocation> loc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction. If any element aborts, the exception skips
      // setTransactionSuccessful and none of the list is kept. An empty list commits nothing.
      __insertionAdapterOfTrackerGlobalLocation.insert(loc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirstNItems(int count, String senderSettingsId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out a compiled statement that is shared between calls. It is returned with
    // release in finally, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFirstNItems.acquire();
    int _argIndex = 1;
    if (senderSettingsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderSettingsId);
    }
    _argIndex = 2;
    // The count fills the subquery's LIMIT. A count of 0 deletes nothing, and a negative count
    // means no limit in SQLite, so every row of that sender settings id is deleted.
    _stmt.bindLong(_argIndex, count);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFirstNItems.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Unfiltered: removes the rows of every sender settings id.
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
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM global_location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the 0 fallback only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room for reuse, so it must not be touched after this.
      _statement.release();
    }
  }

  @Override
  public int count(String senderSettingsId) {
    // Counts one sender settings id's rows; a null id counts 0 because = never matches NULL.
    final String _sql = "SELECT COUNT(*) FROM global_location WHERE sender_settings_id = ?";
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
      final int _result;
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
  public List<TrackerGlobalLocation> getFirstNItems(int count, String senderSettingsId) {
    // Oldest rows first by id, with the same filter and limit as the trimming DELETE, so a caller
    // can read a batch and then delete that same batch. A negative count returns every matching
    // row.
    final String _sql = "SELECT * FROM global_location WHERE sender_settings_id = ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (senderSettingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderSettingsId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop, and the lookup throws if a
      // column is missing, so the mapping does not depend on the column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfNavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_time");
      final int _cursorIndexOfGpsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_count");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfHdop = CursorUtil.getColumnIndexOrThrow(_cursor, "hdop");
      final int _cursorIndexOfSenderSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_settings_id");
      // The list is sized from the cursor's row count to avoid regrowing while rows are copied.
      final List<TrackerGlobalLocation> _result = new ArrayList<TrackerGlobalLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerGlobalLocation _item;
        _item = new TrackerGlobalLocation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lon = _cursor.getDouble(_cursorIndexOfLon);
        _item.speed = _cursor.getInt(_cursorIndexOfSpeed);
        _item.height = _cursor.getInt(_cursorIndexOfHeight);
        _item.navTime = _cursor.getLong(_cursorIndexOfNavTime);
        _item.gpsCount = _cursor.getInt(_cursorIndexOfGpsCount);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.course = _cursor.getInt(_cursorIndexOfCourse);
        _item.hdop = _cursor.getInt(_cursorIndexOfHdop);
        _item.senderSettingsId = _cursor.getString(_cursorIndexOfSenderSettingsId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
