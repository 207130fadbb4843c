/*
 * Contract for one table row: it fills itself from a Cursor, packs its fields into ContentValues
 * and carries an _id, where 0 means not yet inserted.
 */
package ru.gs.dbmodule.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public interface TableEntry extends SavableToDbModel, BaseColumns {
	long NO_ID_VALUE = 0;

	void fillFromDb(Cursor c);

	long get_Id();

	void set_Id(long id);

	void packToDb(ContentValues cv);
}
