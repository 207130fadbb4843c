/*
 * A per-account list of custom fields parsed from JSON that can be written to and read from the
 * local database. Each parsed item is created with the list's account id. saveAllToDb replaces the
 * account's stored rows inside one transaction, writing each item's account id and its JSON text.
 * If anything in that transaction throws, it is rolled back and the rows are rewritten one by one
 * through deleteOld and each item's saveToDb. fillFromDb appends whatever getEntriesAll returns to
 * the current items without clearing them first.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.dbmodule.engine.SqlStatementPrepareHelper;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JCustomFieldList;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.utils.logs.FileLog;

public class CustomFieldList extends JCustomFieldList implements SavableToDbModelList {
    /**
     * Account id handed to every item made by createNewItem and used to scope the delete in
     * saveAllToDb.
     */
    long accId;

    @Override
    protected ParsableJson createNewItem() {
        return new CustomField(accId);
    }

    public CustomFieldList(long accId) {
        this.accId = accId;
    }

    @Override
    public List<? extends CustomField> getItems() {
        // The unchecked cast relies on items holding only CustomField objects, which is what
        // createNewItem supplies.
        return (List<? extends CustomField>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.CUSTOM_FIELDS.getWritableDb();
        boolean failed = false;
        try {
            db.beginTransaction();
            // Removing the account's rows first makes the inserts below replace the stored set
            // rather than add to it; a later failure rolls this delete back too.
            SQLiteStatement statementDel = db.compileStatement(SqlStatementPrepareHelper.getDeleteQueryForStatement(DB.CUSTOM_FIELDS.getTableName(), accId));
            statementDel.clearBindings();
            statementDel.executeUpdateDelete();

            SQLiteStatement statement2 = db.compileStatement(SqlStatementPrepareHelper.getQueryForStatement(DB.CUSTOM_FIELDS.getTableName(), DB.CUSTOM_FIELDS.tableColumns()));
            for (CustomField item : getItems()) {
                statement2.clearBindings();
                // Column 1 gets the item's account id and column 2 the whole item serialized as
                // JSON text, in the column order the insert query was built from.
                SqlStatementPrepareHelper.bindStringOrNull(statement2, 1, item.accId);
                SqlStatementPrepareHelper.bindStringOrNull(statement2, 2, item.getJsonObject().toString());
                statement2.executeInsert();
            }
            db.setTransactionSuccessful();
            FileLog.i("CustomFieldList: update in db successed");
        } catch (Exception ex) {
            FileLog.e("CustomFieldList: update in db failed", ex);
            failed = true;
        } finally {
            // Without setTransactionSuccessful having run, ending the transaction rolls back both
            // the delete and every insert.
            db.endTransaction();
        }
        // The fallback runs outside any transaction, so a failure partway leaves only the items
        // saved so far.
        if (failed) {
            DB.CUSTOM_FIELDS.deleteOld(accId);
            for (CustomField item : getItems()) {
                item.saveToDb();
            }
        }
    }

    @Override
    public void fillFromDb() {
        items.addAll(DB.CUSTOM_FIELDS.getEntriesAll());
    }
}
