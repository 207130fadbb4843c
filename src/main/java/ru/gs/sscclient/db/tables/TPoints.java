/*
 * Stores geometry points (lat, lon) tied to a news item and a named geometry field, per account,
 * in the Point table. save decides between insert and update by probing for the entry's _id. The
 * where-clause helpers build the text filters used for listing points, taking the last point and
 * deleting all points of a news item.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.PointColumns;
import ru.gs.sscclient.jext.mono.MonoPoint;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

public class TPoints extends Table implements PointColumns {

    public TPoints(Database database) {
		super(database);
	}

    @Override
    protected TableEntry newEntry() {
        return new MonoPoint();
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[] {
                new Column("accid", "integer not null", true),
                new Column("lat"),
                new Column("lon"),
                new Column("newsId"),
                new Column("geometryFieldName"),
        };
    }

    @Override
    public void save(TableEntry entry) {
        // Entries other than MonoPoint are ignored. A point is inserted when its _id is 0 or no
        // row of the current AppAccount has that _id. The new row id from insertEntry is then
        // written back into the entry, so a later save updates the row.
        if (entry instanceof MonoPoint) {
            MonoPoint point = (MonoPoint) entry;
            Cursor allDataFromDb = select(getWhereClause(AppAccount.get().get_Id(), entry.get_Id()));

            boolean needInsertRecord = entry.get_Id() == 0 || allDataFromDb.getCount() == 0;
            allDataFromDb.close();
            if (needInsertRecord) {
                entry.set_Id(insertEntry(entry));
            } else {
                updatePoint(point);
            }
        }
    }

    @Override
	protected Cursor select(String whereClause) {
		db = database.getReadableDatabase();
		Cursor c = db.query(table_name, null, whereClause, null, null, null,
				null);
		Timber.tag("db select " + table_name).i(
				"whereClause=" + whereClause + " and decs order");
		return c;
	}

	public String getWhereClause(long itemId, long entryId) {
		return String.format("%s = %s and %s = %s", "accid", itemId,
				"_id", entryId);
	}

	public String getWhereClauseWithCount(final long itemId, final Long newsId, final int count) {
		// The order by and limit ride inside the condition text itself. Example: (5, 12L, 1) gives
		// "accid = 5 and newsId = 12 order by _id desc limit 1". A null newsId formats as the text
		// null, and "= null" matches no row.
		return String.format("%s = %s and %s = %s order by _id desc limit %s", "accid", itemId,
				"newsId", newsId, count);
	}

	public String getWhereClauseWithoutCount(final long itemId, final Long newsId) {
		return String.format("%s = %s and %s = %s", "accid", itemId,
				"newsId", newsId);
	}

	public int updatePoint(MonoPoint entry) {
        ContentValues values = new ContentValues();
        entry.packToDb(values);
        return update(values, (getFieldClause("accid", AppAccount.get().get_Id())
                + " and " + getFieldClause("_id", entry.get_Id())));
    }

	public List<MonoPoint> getAll(final Long accId, final Long newsId) {
		return (List<MonoPoint>) getEntries(getWhereClauseWithoutCount(accId, newsId));
	}

	public MonoPoint getLastRow(final Long accId, final Long newsId) {
		// Asks for the single row with the highest _id for the news item; returns null when the
		// item has no points.
		final List<MonoPoint> entries = (List<MonoPoint>) getEntries(getWhereClauseWithCount(accId, newsId, 1));
		if(entries != null && entries.size() > 0) {
			return entries.get(0);
		}
		return null;
	}

	@Override
    public long removeEntry(TableEntry entry) {
        return super.removeEntry(entry);
    }

	public void deleteAll(final Long accId, final Long newsId) {
		delete(getWhereClauseWithoutCount(accId, newsId));
	}

	@Override
	public String getTableName() {
		return "Point";
	}
}
