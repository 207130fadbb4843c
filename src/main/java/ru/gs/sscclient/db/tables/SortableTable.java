/*
 * Base table that adds a long "dateForSort" column and registers, under upgrade key 77, an ALTER
 * that adds it to existing tables. getEntriesOrderedByDate appends a newest-first sort on that
 * column to a caller's filter.
 */
package ru.gs.sscclient.db.tables;

import java.util.Calendar;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.ColumnDateForSort;

public abstract class SortableTable extends Table implements ColumnDateForSort {

    public SortableTable(Database db) {
        super(db);

        // The default timestamp is read when this constructor builds the SQL, so rows already
        // present later receive that construction-time value.
        alterTableSqlMap.put(77, getAlterQueryIfNotExists("dateForSort", "long"));
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[] {
                new Column( "dateForSort", "long" )
        };
    }

    public List<? extends TableEntry> getEntriesOrderedByDate(String selection) {
        // The selection is joined as plain text ahead of the sort clause, so it must not carry its
        // own ORDER BY.
        return getEntries(selection + " ORDER BY " + "dateForSort" + " DESC");
    }

    protected String getAlterQueryIfNotExists(String columnNameForAdd, String type) {

        StringBuilder sb = new StringBuilder();

        // Produces e.g. "ALTER TABLE <table> ADD COLUMN dateForSort long DEFAULT <current time in
        // ms>".
        sb.append( String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s", table_name, columnNameForAdd,
                type, Calendar.getInstance().getTimeInMillis() ) );

        return sb.toString();
    }

}
