/*
 * Keeps one json text column per row beside accid in the CustomFields table. Rows are loaded as
 * CustomField, and deleteOld clears all rows of an account.
 */
package ru.gs.sscclient.db.tables;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.CustomFieldsColumns;
import ru.gs.sscclient.db.models.AccountDependentTable;
import ru.gs.sscclient.jext.multi.CustomField;

public class TCustomFields extends AccountDependentTable implements CustomFieldsColumns {
    public TCustomFields(Database database) {
        super(database);
    }

    @Override
    protected TableEntry newEntry() {
        return new CustomField();
    }

    @Override
    public Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null"),
                new Column("json"),
        };
    }

    @Override
    public List<CustomField> getEntriesAll() {
        // Narrows the base list type. The elements are CustomField instances because newEntry
        // creates them.
        return (List<CustomField>) super.getEntriesAll();
    }

    public int deleteOld(long acc_id) {
        final String whereClause = getFieldClause("accid", acc_id);
        return delete(whereClause);
    }

    @Override
    public String getTableName() {
        return "CustomFields";
    }
}
