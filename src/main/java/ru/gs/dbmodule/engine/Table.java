/*
 * Base class for one SQLite table. Subclasses supply the table name, the column list and an empty
 * entry; this class creates the table and indexes, and runs versioned ALTER statements on upgrade.
 * Reads go through select, and each cursor row becomes an entry via newEntry then fillFromDb.
 * Writes pack an entry into ContentValues and choose insert or update by whether its id equals
 * NO_ID_VALUE. Every query call fetches a fresh readable or writable handle from the database
 * object and stores it in the db field.
 */
package ru.gs.dbmodule.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Table implements BaseColumns {

	/**
	 * Maps a schema version to the single SQL statement that onUpgrade runs when an upgrade passes
	 * that version.
	 */
	protected Map<Integer, String> alterTableSqlMap = new HashMap<Integer, String>();

	protected Database database;
	/**
	 * Holds the handle from the most recent query call; every select, insert, update and delete
	 * overwrites it.
	 */
	public SQLiteDatabase db;
	
	protected String table_name;
	/**
	 * Filters rows by the accId column in the paged select.
	 */
	public long acc_id;

	/**
	 * table_name is read from the subclass's getTableName while the superclass constructor runs.
	 * That override must not rely on subclass fields, because Java has not initialized them yet at
	 * this point.
	 */
	public Table(Database database) {
		this.database = database;
		table_name = this.getTableName();
	}

	public Table(Database dbHelper, long acc_id) {
		this.database = dbHelper;
		this.acc_id = acc_id;
		table_name = this.getTableName();
	}

	public SQLiteDatabase getWritableDb() {
		return database.getWritableDatabase();
	}

	public abstract String getTableName();

	public List<? extends TableEntry> getEntriesAll() {
		return getEntries(null);
	}

	/**
	 * A null whereClause selects every row. If reading any row throws, the error is logged and an
	 * empty list replaces the partial result; the cursor is closed on every path.
	 */
	public List<? extends TableEntry> getEntries(String whereClause) {
		Cursor c = select(whereClause);
        List<TableEntry> entries;

        try {
            entries = new ArrayList<TableEntry>();
            while (c.moveToNext()) {
                TableEntry entry = getEntry(c);
                entries.add(entry);
            }
        } catch (Exception ex){
            Log.e("CURSOR NOT CLOSED", String.valueOf(ex.getMessage()));
            return new ArrayList<TableEntry>();
        } finally {
            c.close();
        }
		return entries;
	}

	/**
	 * Same mapping as getEntries, but rows come newest _ID first, and exceptions while reading
	 * propagate to the caller.
	 */
	public List<? extends TableEntry> getEntriesOrderDesc(String whereClause) {
		Cursor c = selectOrderDesc(whereClause);
		List<TableEntry> entries = new ArrayList<TableEntry>();
		while (c.moveToNext()) {
			TableEntry entry = getEntry(c);
			entries.add(entry);
		}
		c.close();
		return entries;
	}

	protected abstract TableEntry newEntry();

	protected TableEntry getEntry(Cursor c) {
		TableEntry entry = newEntry();
		entry.fillFromDb(c);
		return entry;
	}

	/**
	 * Example: an entry with id 0 (NO_ID_VALUE) is inserted and takes the new row id; an entry
	 * with id 5 updates the row where _id=5. A failed insert returns -1 from SQLiteDatabase, and
	 * that becomes the entry's id.
	 */
	public void save(TableEntry entry) {
		if (entry.get_Id() == TableEntry.NO_ID_VALUE)
			entry.set_Id(insertEntry(entry));
		else
			updateEntry(entry);
	}

	public long insertEntry(TableEntry entry) {
		ContentValues cv = new ContentValues();
		entry.packToDb(cv);
		long id = insert(cv);
		return id;
	}

	public long updateEntry(TableEntry entry) {
		ContentValues cv = new ContentValues();
		entry.packToDb(cv);
		// Returns the number of rows updated, not a row id.
		return update(cv, TableEntry._ID + "=" + entry.get_Id());
	}

	/**
	 * Returns the number of rows deleted, or NO_ID_VALUE (0) with an error log for an entry that
	 * was never saved, so both no-delete cases return 0.
	 */
	public long removeEntry(TableEntry entry) {
		if (entry.get_Id() == TableEntry.NO_ID_VALUE) {
			Log.e("removeEntry " + table_name, "removes the entry that isn't exist");
			return TableEntry.NO_ID_VALUE;
		} else {
			return delete(TableEntry._ID + "=" + entry.get_Id());
		}
	}

	/**
	 * Null columns make SQLite return all columns of each row.
	 */
	protected Cursor select(String whereClause) {
		db = database.getReadableDatabase();
		Cursor c = db.query(table_name, null, whereClause, null, null, null, null);
		Log.i("db select " + table_name, "whereClause=" + whereClause);
		return c;
	}

	protected Cursor selectOrderDesc(String whereClause) {
		db = database.getReadableDatabase();
		Cursor c = db.query(table_name, null, whereClause, null, null, null, _ID + " desc");
		Log.i("db select " + table_name, "whereClause=" + whereClause);
		return c;
	}

	protected Cursor select(String[] fields, String ggg, String[] args, String groupBy, String havingBy, String orderBy, String limit) {
		db = database.getReadableDatabase();
		Cursor c = db.query(table_name, fields, ggg, args, groupBy, havingBy, orderBy, limit);
		Log.i("db select " + table_name, "whereClause=" + ggg + " " + orderBy);
		return c;
	}

	/**
	 * Pages the current account's rows with LIMIT start, count; for example, start 20 and count 10
	 * skip 20 rows and return rows 21 to 30.
	 */
	protected Cursor select(String[] fields, int start, int count) {
		db = database.getReadableDatabase();
		return db.query(table_name, fields, "accId=" + acc_id, null, null, null, null, start + ", " + count);
	}

	protected long insert(ContentValues cv) {
		db = database.getWritableDatabase();
		long id = db.insert(table_name, null, cv);
		Log.i("db insert " + table_name, "id=" + id);
		return id;
	}


	protected int update(ContentValues cv, String whereClause) {
		db = database.getWritableDatabase();
		int count = db.update(table_name, cv, whereClause, null);
		Log.i("db update " + table_name, "rowsCount=" + count + " whereClause=" + whereClause);
		return count;
	}


	public int delete(String whereClause) {
		db = database.getWritableDatabase();
		int count = db.delete(table_name, whereClause, null);
		Log.i("db delete " + table_name, "rowsCount=" + count + " whereClause=" + whereClause);
		return count;
	}

	protected abstract Column[] tableColumns();

	/**
	 * _id always comes first. No comma is added between columns here, so each Column's getSqlView
	 * must supply its own leading separator.
	 */
	protected String getCreateQueryBody() {
		StringBuilder sb = new StringBuilder(_ID + " integer primary key autoincrement");
		for (Column c : tableColumns()) {
			sb.append(c.getSqlView());
		}
		return sb.toString();
	}

	/**
	 * Example: for table track with an indexed column time, this also runs CREATE INDEX
	 * track_time_idx ON track(time).
	 */
	protected void onCreate(SQLiteDatabase db) {
		String createQuery = "CREATE TABLE " + table_name + " (" + getCreateQueryBody() + ")";
		db.execSQL(createQuery);
		for (Column c : tableColumns())
			if (c.isIndex)
				db.execSQL(String.format("CREATE INDEX %s_%s_idx ON %s(%s)", table_name, c.name, table_name, c.name));
		Log.i("Create " + table_name, createQuery);
	}

	/**
	 * Runs the stored statements for versions oldVersion+1 through newVersion in order; for
	 * example, upgrading from 2 to 4 tries keys 3 and 4. A failing statement is printed and
	 * skipped, so later versions still run. Nothing is logged when the map is empty.
	 */
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (!alterTableSqlMap.isEmpty()) {
			for (int i = oldVersion + 1; i <= newVersion; i++) {
				if (alterTableSqlMap.containsKey(i)) {
					try {
						db.execSQL(alterTableSqlMap.get(i));
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			Log.i("Upgrade " + table_name, "from " + oldVersion + " to " + newVersion);
		}
	}

	/**
	 * These account hooks only log here; a subclass overrides them to react to account changes.
	 */
	protected void onAccountChange(Account oldAccount, Account newAccount) {
		Log.i("onAccountChange " + table_name, "from " + oldAccount + " to " + newAccount);
	}

	public void onAccountDelete(Account account) {
		Log.i("onAccountDelete " + table_name, "delete " + account);
	}

	public void onAccountNew(Account newAccount) {
		Log.i("onAccountNew " + table_name, "new " + newAccount);
	}

	// методы для построения частей запросов
	protected String getFieldClauseNotEqual(String field, long value) {
		return String.format("%s<>%s", field, value);
	}

	protected String getFieldClauseNotEqual(String field, String value) {
		return String.format("%s<>'%s'", field, value);
	}

	protected String getFieldClause(String field, boolean value) {
		return String.format("%s=%s", field, value);
	}

	/**
	 * When or is false the comparison is negated; for example, getFieldClause("done", true, false)
	 * gives done!=true.
	 */
	protected String getFieldClause(String field, boolean value, boolean or) {
		if (or) {
			return getFieldClause(field, value);
		} else
			return String.format("%s!=%s", field, value);
	}

	protected String getFieldClause(String field, String value, boolean or) {
		if (or) {
			return getFieldClause(field, value);
		} else
			return String.format("%s!='%s'", field, value);
	}

	protected String getFieldClause(String field, long value) {
		return String.format("%s=%s", field, value);
	}

	protected String getFieldClause(String field, String value) {
		return String.format("%s='%s'", field, value);
	}

	protected String getLikeFieldClause(String field, String value) {
		// Matches value anywhere in the field; for example, name and ab give name LIKE '%ab%'.
		return field + " LIKE '%" + value + "%'";
	}

	/**
	 * Produces a fragment with a leading space, such as LIMIT '0', '20', to append to a query.
	 */
	protected String getRangeClause(int start, int count) {
		return String.format(" LIMIT '%s', '%s'", start, count);
	}

	protected String getFieldClauseGreater(String field, String value) {
		return String.format("%s > %s", field, value);
	}

	public String getNameById(int id) {
		return "ID = " + id;
	}

	protected String getAlterQuery(String fieldName, String fieldType) {
		return "ALTER TABLE " + table_name + " ADD COLUMN " + fieldName + " " + fieldType;
	}

	/**
	 * String defaults are wrapped in double quotes and other values use toString. Example: (flag,
	 * integer, 0) gives ALTER TABLE t ADD COLUMN flag integer DEFAULT 0. A null default throws
	 * NullPointerException.
	 */
	protected String getAlterQuery(String newFieldName, String fieldType, Object defaultValue) {
		String result = getAlterQuery(newFieldName, fieldType);
		String def = defaultValue instanceof String ? " DEFAULT \"" + defaultValue + "\"" : " DEFAULT " + defaultValue.toString();
		return result + def;
	}
}
