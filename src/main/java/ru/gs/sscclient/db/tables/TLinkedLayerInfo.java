/*
 * Stores LinkedLayerInfo rows that map a layer_id to its layer_pk_field text, per account. save
 * counts the rows matching the current account and the entry's _id. It inserts when the _id is 0
 * or no row is found, and calls updateEntry otherwise. findItemByLayerId returns the first row for
 * a layer. removeAll deletes by accid in a single statement.
 */
package ru.gs.sscclient.db.tables;

import android.database.Cursor;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.LinkedLayerInfoColumns;
import ru.gs.sscclient.jext.multi.lazy.LinkedLayerInfo;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

public class TLinkedLayerInfo extends Table implements LinkedLayerInfoColumns {
    public TLinkedLayerInfo(Database db) {
        super(db);
    }

    @Override
    protected TableEntry newEntry() {
        return new LinkedLayerInfo();
    }

    @Override
    public String getTableName() {
        return "LinkedLayerInfo";
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null"),
                new Column("layer_id", "integer not null"),
                new Column("layer_pk_field", "text not null"),
        };
    }

    @Override
    public void save(TableEntry entry) {
        // Entries of any other type are skipped without notice.
        if (entry instanceof LinkedLayerInfo) {
            LinkedLayerInfo info = (LinkedLayerInfo) entry;
            Cursor cursor = select(getWhereClause(AppAccount.get().get_Id(), entry.get_Id()));
            int count = cursor.getCount();
            cursor.close();

            // The id returned by insertEntry is stored back into the entry. A second save then
            // finds the row and updates it instead of inserting a copy.
            if (entry.get_Id() == 0 || count == 0) {
                entry.set_Id(insertEntry(entry));
            } else {
                updateEntry(info);
            }
        }
    }


    @Override
    protected Cursor select(String where) {

        // Reopens the readable database into the inherited db field on every select.
        db = database.getReadableDatabase();

        Cursor cursor = db.query(table_name, null, where, null, null, null, null);
        Timber.tag("db select " + table_name)
                .i("whereClause=" + where + " and decs order");

        return cursor;
    }

    /**
     * Both values are numeric, so they are written unquoted. For example, accid 2 and _id 9 give
     * "accid = 2 and _id = 9".
     */
    public String getWhereClause(long accid, long _id) {
        return String.format(
                "%s = %s and %s = %s",
                "accid", accid,
                "_id", _id);
    }


    /**
     * The Long and Integer parameters are unboxed, so passing null for either throws a
     * NullPointerException.
     */
    public LinkedLayerInfo findItemByLayerId(Long accid, Integer layer_id) {
        List<? extends TableEntry> ledEntries = getEntries(
                getFieldClause("accid", accid.longValue()) +
                        " and " + getFieldClause("layer_id", layer_id.intValue())
        );
        // Returns null when the layer has no row. When there are several rows, only the first is
        // used.
        if (ledEntries.size() == 0) {
            return null;
        }
        return (LinkedLayerInfo) ledEntries.get(0);
    }

    public List<LinkedLayerInfo> getAll(Long accid) {
        return (List<LinkedLayerInfo>) getEntries(
                getFieldClause("accid", accid.longValue()));
    }

    @Override
    public long removeEntry(TableEntry entry) {
        return super.removeEntry(entry);
    }

    public void removeAll(Long accid) {
        // Issues one delete over all of the account's rows. removeEntry, by contrast, works on a
        // single entry.
        delete(getFieldClause("accid", accid.longValue()));
    }

}
