/*
 * Holds one account's user types and stores the whole list at once. saveAllToDb deletes that
 * account's rows and inserts the current items in one SQLite transaction. If anything throws, it
 * falls back to deleting and saving each item through its own saveToDb.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.dbmodule.engine.SqlStatementPrepareHelper;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JUserTypesList;
import ru.gs.sscclient.db.DB;

import timber.log.Timber;

public class UserTypesList extends JUserTypesList implements SavableToDbModelList {


    long accId;

    public UserTypesList(long accId) {
        this.accId = accId;
    }

    /**
     * Each item parsed from JSON starts with this list's account id and an empty title, so every
     * saved row carries the right accid.
     */
    @Override
    protected ParsableJson createNewItem() {
        return new UserType(accId, "");
    }

    @Override
    public List<? extends UserType> getItems() {
        return (List<? extends UserType>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        // The delete and every insert share one transaction. If it is ended without
        // setTransactionSuccessful, the delete is rolled back too.
        SQLiteDatabase db = DB.USER_TYPES.getWritableDb();
        try {
            Timber.tag("db").d("started USER_TYPES list saving");
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(SqlStatementPrepareHelper.getDeleteQueryForStatement(DB.USER_TYPES.getTableName(), accId));
            statement.executeUpdateDelete();
            // One compiled insert is reused for every item. Bindings are cleared before each row
            // so no value carries over.
            statement = db.compileStatement(SqlStatementPrepareHelper.getQueryForStatement(DB.USER_TYPES.getTableName(), DB.USER_TYPES.tableColumns()));

            for (UserType type : getItems()) {
                statement.clearBindings();
                int i = 1;
                // Positions 1 to 7 must follow the column order the insert was built from; a new
                // column needs a matching bind here.
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, type.accId);
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, type.getId());
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, type.getTitle());
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, Types.convert(type.isDefault()));
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, Types.convert(type.isUseAvatars()));
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, Types.convert(type.isUseInitials()));
                SqlStatementPrepareHelper.bindStringOrNull(statement, i++, type.getIconUpdateDate());
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            Timber.tag("db").d("finished USER_TYPES list saving");
        } catch (Exception e) {
            Timber.tag("db").d("error USER_TYPES list saving, save in standard way");
            // Ending without marking success discards the partial batch before the slower per-row
            // save runs.
            db.endTransaction();
            DB.USER_TYPES.deleteOld(accId);
            for (UserType type : getItems()) {
                type.saveToDb();
            }
        }
    }

    @Override
    public void fillFromDb() {
        // Appends to the current items without clearing them, so calling it twice duplicates
        // entries.
        items.addAll(DB.USER_TYPES.getEntriesAll(accId));
    }

    public void addAll(UserTypesList userList) {
        items.addAll(userList.getItems());
    }
}
