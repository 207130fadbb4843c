/*
 * Declares the MapInfo table schema: twelve columns built from its column list, plus three alter
 * queries registered in the constructor. newEntry returns null and save has an empty body. select
 * and getWhereClause follow the same pattern as the other tables, querying the readable database
 * with a plain where string.
 */
package ru.gs.sscclient.db.tables;

import android.database.Cursor;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.fragments.prefs.maps.MapInfoColumns;

import timber.log.Timber;

public class TMapInfo extends Table implements MapInfoColumns {
    public TMapInfo(Database db) {

        super(db);

        // Keys 90, 91 and 92 hold alter queries for three columns. Each of those columns also
        // appears in tableColumns.
        alterTableSqlMap.put(90, getAlterQuery("map_file_url", "text"));
        alterTableSqlMap.put(91, getAlterQuery("map_file_size", "integer"));
        alterTableSqlMap.put(92, getAlterQuery("is_need_update", "integer"));
    }

    @Override
    protected TableEntry newEntry() {
        return null;
    }

    @Override
    public String getTableName() {
        return "MapInfo";
    }

    @Override
    protected Column[] tableColumns() {

        return new Column[]{
                new Column("region_translations"),
                new Column("qualified_name"),
                new Column("id", "integer"),
                new Column("name"),
                new Column("update_date", "integer"),
                new Column("geometry_simplified"),
                new Column("download_url"),
                new Column("map_file_url"),
                new Column("file_size", "integer"),
                new Column("map_file_size", "integer"),
                new Column("download_id", "integer"),
                new Column("is_need_update", "integer"),
        };
    }

    @Override
    protected Cursor select(String where) {

        // Reassigns the inherited db field before each query and returns the cursor still open for
        // the caller.
        db = database.getReadableDatabase();

        Cursor cursor = db.query(table_name, null, where, null, null, null, null);
        Timber.tag("db select " + table_name)
                .i("whereClause=" + where + " and decs order");

        return cursor;
    }

    /**
     * Formats the id unquoted. For example, _id 7 yields "_id = 7".
     */
    public String getWhereClause(long _id) {
        return String.format(
                "%s = %s",
                "_id", _id);
    }

    public void getByDownloadId(Long downloadId) {

    }

    public void getByQualifiedName(String qualifiedName) {
        getFieldClause("qualified_name", qualifiedName);
    }

    public long getDownloadId(String qualifiedName) {
        return 0;
    }

    @Override
    public long removeEntry(TableEntry entry) {
        return super.removeEntry(entry);
    }

    public void removeAll() {
        delete("");
    }

    @Override
    public void save(TableEntry entry) {
    }


}
