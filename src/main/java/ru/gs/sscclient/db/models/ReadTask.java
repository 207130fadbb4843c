/*
 * Row of the read-tasks table that pairs an account id with a news id. fillFromDb loads it from a
 * cursor's "_id", "accid" and "news_id" columns, packToDb writes back only accid and news_id, and
 * saveToDb hands the object to DB.READ_TASKS.
 */
package ru.gs.sscclient.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;

public class ReadTask implements TableEntry {

	private long _id;
	protected long accId;
	int newsId;

	public ReadTask() {
	}

	public ReadTask(long account_id, int news_id) {
		accId = account_id;
		newsId = news_id;
	}

	@Override
	public long get_Id() {
		return _id;
	}

	@Override
	public void set_Id(long id) {
		_id = id;
	}
	
	@Override
	public void fillFromDb(Cursor cursor) {
		// All three columns must be in the cursor's projection; getColumnIndex returns -1 for a
		// missing column and the read then fails.
		_id = cursor.getLong(cursor.getColumnIndex("_id"));
		accId = cursor.getLong(cursor.getColumnIndex("accid"));
		newsId = cursor.getInt(cursor.getColumnIndex("news_id"));
	}

	@Override
	public void packToDb(ContentValues cv) {
		// _id is not packed, so the row key is never written through these values.
		cv.put("accid", accId);
		cv.put("news_id", newsId);
	}

	@Override
	public void saveToDb() {
		DB.READ_TASKS.save(this);
	}

	public int getNewsId() {
		return newsId;
	}
}
