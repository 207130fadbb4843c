/*
 * Room-backed implementation of TrackerLogDao for the tracker_log table: it saves one row, deletes
 * rows by date, and runs three reads that map rows back into TrackerLog objects. The constructor
 * builds the insert adapter and the shared delete statement once, and the other methods reuse
 * them. The two writes run inside a transaction that is ended in finally. Each read acquires a
 * pooled RoomSQLiteQuery, walks a cursor, and releases both in finally. Every method first asserts
 * it is not inside a suspending transaction.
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

import ru.gs.draralor.tracker.db.entity.TrackerLog;

public final class TrackerLogDao_Impl implements TrackerLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackerLog> __insertionAdapterOfTrackerLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public TrackerLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerLog = new EntityInsertionAdapter<TrackerLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks the key; a new TrackerLog with
        // the default id 0 gets a generated id, while an id of 5 is inserted as 5 and INSERT OR
        // ABORT fails if 5 already exists.
        return "INSERT OR ABORT INTO `tracker_log`(`id`,`date`,`value`,`sender_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, TrackerLog value) {
        __stmt.bindLong(1, value.id);
        __stmt.bindLong(2, value.date);
        // Null strings are bound as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.value == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.value);
        }
        if (value.senderId == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.senderId);
        }
      }
    };
    // Compiled once and lent out by acquire and taken back by release in deleteOlderThan, so
    // release has to run even when the delete throws.
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracker_log WHERE date < ?";
        return _query;
      }
    };
  }

  @Override
  public void save(TrackerLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackerLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(Long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // A null date makes the condition date < NULL, which is never true, so nothing is deleted.
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, date);
    }
    // The argument is bound before the transaction opens, and finally ends the transaction before
    // returning the statement.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public List<TrackerLog> getAll(String uuid) {
    final String _sql = "SELECT * FROM tracker_log WHERE sender_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid makes the condition sender_id = NULL, which matches no row, so the result is an
    // empty list.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      // Sized to the row count; with no matching rows the loop never runs and an empty list is
      // returned, never null.
      final List<TrackerLog> _result = new ArrayList<TrackerLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerLog _item;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        // The constructor has no id parameter, so the id read from the cursor is assigned
        // afterwards.
        _item = new TrackerLog(_tmpDate,_tmpValue,_tmpSenderId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackerLog> getAll() {
    // Same row mapping as the filtered getAll, with no filter and no arguments to bind.
    final String _sql = "SELECT * FROM tracker_log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final List<TrackerLog> _result = new ArrayList<TrackerLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerLog _item;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item = new TrackerLog(_tmpDate,_tmpValue,_tmpSenderId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackerLog> getTrackerLogByTime(long startTime, long endTime, String senderId) {
    // BETWEEN includes both ends; with startTime 100 and endTime 200, rows dated 100 and 200 are
    // returned, and if startTime is greater than endTime nothing matches.
    final String _sql = "SELECT * FROM tracker_log WHERE date BETWEEN ? AND ? AND sender_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (senderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final List<TrackerLog> _result = new ArrayList<TrackerLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackerLog _item;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item = new TrackerLog(_tmpDate,_tmpValue,_tmpSenderId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
