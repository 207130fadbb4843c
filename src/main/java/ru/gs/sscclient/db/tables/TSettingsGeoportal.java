/*
 * Stores geoportal connection settings for an account (url, port, login, password, token, its ttl
 * and the time it was last refreshed) in a table named Report, and reads them back as
 * GeoportalAccount entries. save probes for the row by the entry's own account id and _id, then
 * inserts or updates. getGeoportalSettingsByAccId returns the first row of an account.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.GeoportalSettingsColumns;
import ru.gs.sscclient.jext.mono.GeoportalAccount;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

@Deprecated
public class TSettingsGeoportal extends Table implements GeoportalSettingsColumns {

    public TSettingsGeoportal(Database database) {
		super(database);
	}

    @Override
    protected TableEntry newEntry() {
        return new GeoportalAccount();
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[] {
                new Column("accid", "integer not null", true),
                new Column("geoportal_url"),
                new Column("geoportal_port"),
                new Column("geoportal_login"),
                new Column("geoportal_password"),
                new Column("geoportal_token"),
                new Column("geoportal_ttl", "long"),
                new Column("geoportal_token_last_refreshed", "long"),
        };
    }

    @Override
    public void save(TableEntry entry) {
        // Entries other than GeoportalAccount are ignored. A settings row is inserted when its _id
        // is 0 or the probe finds nothing, and the new row id is written back so that the next
        // save updates.
        if (entry instanceof GeoportalAccount) {
            GeoportalAccount g = (GeoportalAccount) entry;
            Cursor allDataFromDb = select(getWhereClause(g.getAccId(), entry.get_Id()));

            boolean needInsertRecord = entry.get_Id() == 0 || allDataFromDb.getCount() == 0;
            allDataFromDb.close();
            if (needInsertRecord) {
                entry.set_Id(insertEntry(entry));
            } else {
                updateReport(g);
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

	public int updateReport(GeoportalAccount entry) {
        ContentValues values = new ContentValues();
        entry.packToDb(values);
        // The row is matched by the current AppAccount id, not the entry's accId, together with
        // the entry's _id.
        return update(values, (getFieldClause("accid", AppAccount.get().get_Id())
                + " and " + getFieldClause("_id", entry.get_Id())));
    }

	public GeoportalAccount getGeoportalSettingsByAccId(Long currentAccId) {
		// currentAccId is unboxed, so it must not be null; when the account has several rows, the
		// first one returned wins.
		List<GeoportalAccount> entries = (List<GeoportalAccount>) getEntries(getFieldClause("accid", currentAccId.longValue()));
		if(entries != null && entries.size() > 0){
			return entries.get(0);
		} else {
			return null;
		}
	}

	@Override
    public long removeEntry(TableEntry entry) {
        return super.removeEntry(entry);
    }

	@Override
	public String getTableName() {
		return "Report";
	}
}
