/*
 * Persists GaugeData rows (an id, a data blob and a sender settings id) in gauge_data and treats
 * each sender's rows as a queue ordered by id. getFirstNItems and deleteFirstNItems share the same
 * WHERE and ORDER BY id LIMIT clause. As a result, reading the first N rows for a sender and then
 * deleting the first N removes the same rows, provided nothing changed them in between. Writes and
 * deletes each run in their own transaction, and queries acquire a pooled statement that they
 * release along with their cursor.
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

import ru.gs.draralor.tracker.db.entity.GaugeData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GaugeDataDao_Impl implements GaugeDataDao {
  private final RoomDatabase __db;

  // Plain insert adapter: a conflicting id aborts the statement instead of replacing the stored
  // row.
  private final EntityInsertionAdapter __insertionAdapterOfGaugeData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFirstNItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The _1 suffix separates the per-sender delete from the table-wide one used by the overloaded
  // deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public GaugeDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGaugeData = new EntityInsertionAdapter<GaugeData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so new rows get their key from the database;
        // a nonzero id that already exists makes OR ABORT throw.
        return "INSERT OR ABORT INTO `gauge_data`(`id`,`data`,`sender_settings_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GaugeData value) {
        stmt.bindLong(1, value.id);
        // A null blob or null sender id is bound as NULL instead of being passed to bindBlob or
        // bindString.
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.data);
        }
        if (value.senderSettingsId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.senderSettingsId);
        }
      }
    };
    this.__preparedStmtOfDeleteFirstNItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes through a subquery so that the LIMIT applies to the lowest ids of one sender;
        // with count 2 and ids 3, 5 and 9 for that sender, 3 and 5 are removed and 9 is kept.
        final String _query = "DELETE FROM gauge_data WHERE id IN (SELECT id from gauge_data WHERE sender_settings_id = ? ORDER BY id LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gauge_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gauge_data WHERE sender_settings_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final GaugeData gaugeData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGaugeData.insert(gaugeData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveList(final List<GaugeData> gaugeDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction: if one row aborts, the call throws,
      // setTransactionSuccessful is skipped and no row of the list is kept.
      __insertionAdapterOfGaugeData.insert(gaugeDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirstNItems(int count, String senderSettingsId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFirstNItems.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL, and since sender_settings_id = NULL is never true in SQL,
    // nothing is deleted.
    if (senderSettingsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderSettingsId);
    }
    _argIndex = 2;
    // Bound as the LIMIT; in SQLite a negative count sets no upper bound and deletes every row of
    // that sender, while 0 deletes none.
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
    // Acquire and release are paired around the transaction so the shared statement goes back to
    // its pool even when the delete throws.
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
    // Removes every row of one sender; a null id, compared with = NULL, matches no rows.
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
    final String _sql = "SELECT COUNT(*) FROM gauge_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only guards against a cursor without rows.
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
  public int count(String senderSettingsId) {
    final String _sql = "SELECT COUNT(*) FROM gauge_data WHERE sender_settings_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sender id makes the count 0 even if rows with a NULL sender exist, because = NULL
    // never matches.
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
  public List<GaugeData> getFirstNItems(int count, String senderSettingsId) {
    final String _sql = "SELECT * FROM gauge_data WHERE sender_settings_id = ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (senderSettingsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderSettingsId);
    }
    _argIndex = 2;
    // Uses the same ORDER BY id LIMIT as the delete, so this returns the rows deleteFirstNItems
    // would remove, lowest id first.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfSenderSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_settings_id");
      // Capacity is taken from the cursor's row count; an empty result gives an empty list, never
      // null.
      final List<GaugeData> _result = new ArrayList<GaugeData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GaugeData _item;
        _item = new GaugeData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.data = _cursor.getBlob(_cursorIndexOfData);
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
