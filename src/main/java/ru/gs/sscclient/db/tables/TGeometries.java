/*
 * Stores MonoGeom entries in the Geometry table, keyed by accid and the row _id. save counts the
 * rows matching the current account and the entry's _id, then either inserts or calls updateGeom.
 * updateGeom rewrites that row with the values from packToDb. select opens the readable database
 * on each call and returns an open cursor that the caller closes, as save does.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.GeometryColumns;
import ru.gs.sscclient.jext.mono.MonoGeom;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

public class TGeometries extends Table implements GeometryColumns {
    public TGeometries(Database db) {
        super(db);
    }

    @Override
    protected TableEntry newEntry() {
        return new MonoGeom();
    }

    @Override
    public String getTableName() {
        return "Geometry";
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null", true),
                new Column("geometry_json"),
                new Column("geometry_date"),
        };
    }

    @Override
    public void save(TableEntry entry) {
        // Entries that are not MonoGeom are ignored without any error.
        if (entry instanceof MonoGeom) {
            MonoGeom geom = (MonoGeom) entry;
            Cursor cursor = select(getWhereClause(AppAccount.get().get_Id(), entry.get_Id()));
            int count = cursor.getCount();
            cursor.close();

            // A zero _id, or no matching row for the current account, leads to an insert. The id
            // returned by insertEntry is written back into the entry so later saves take the
            // update branch. For example, a new geometry with _id 0 is inserted and receives its
            // row id; saving it again finds one row and updates it.
            if (entry.get_Id() == 0 || count == 0) {
                entry.set_Id(insertEntry(entry));
            } else {
                updateGeom(geom);
            }
        }
    }


    @Override
    protected Cursor select(String where) {

        // Reassigns the inherited db field on every call before querying.
        db = database.getReadableDatabase();

        Cursor cursor = db.query(table_name, null, where, null, null, null, null);
        Timber.tag("db select " + table_name)
                .i("whereClause=" + where + " and decs order");

        return cursor;
    }

    /**
     * Values are formatted unquoted because both are numbers. For example, accid 3 and _id 5 give
     * "accid = 3 and _id = 5".
     */
    public String getWhereClause(long accid, long _id) {
        return String.format(
                "%s = %s and %s = %s",
                "accid", accid,
                "_id", _id);
    }

    public int updateGeom(MonoGeom md) {
        ContentValues initialValues = new ContentValues();

        md.packToDb(initialValues);

        // The update is limited to the current AppAccount id, not to an account stored on md, and
        // to md's own _id.
        return update(initialValues, getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("_id", md.get_Id()));
    }

    public List<MonoGeom> getAll(Long accid) {
        return (List<MonoGeom>) getEntries(getFieldClause("accid", accid.longValue()));
    }

    @Override
    public long removeEntry(TableEntry entry) {
        return super.removeEntry(entry);
    }


}
