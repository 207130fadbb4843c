/*
 * Holds the users of one account, optionally tied to a department through JUserList, and syncs
 * them with the users table. Items come from JSON through createNewItem, from a list given to the
 * constructor, or from the table through fillFromDb. saveAllToDb replaces every stored user of the
 * account in one transaction using a compiled insert with 17 bound positions. On any exception it
 * rolls back and saves the users one at a time.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.dbmodule.engine.SqlStatementPrepareHelper;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JUserList;
import ru.gs.sscclient.db.DB;

import timber.log.Timber;

public class UserList extends JUserList implements SavableToDbModelList {
    long accId;

    public UserList(long accId, Integer departmentId) {
        super(departmentId);
        this.accId = accId;
    }

    public UserList(long accId, Integer departmentId, List<? extends ParsableJson> userList) {
        super(departmentId);
        // The passed list becomes the backing list itself rather than a copy, so later changes
        // made through either reference show in both.
        this.items = (List<ParsableJson>) userList;
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new User(accId);
    }

    @Override
    public List<? extends User> getItems() {
        return (List<? extends User>) super.getItems();
    }

    /**
     * Filters in place: of users in departments 2, 5 and 2, filtering by 2 keeps the two from
     * department 2. Matches are collected first because items is cleared before they are added
     * back.
     */
    public void setItemsByDepartment(int departmentId) {
        List<User> employeesReport = new ArrayList<>();
        for (User newUser : getItems()) {
            if (newUser.getDepartmentId() == departmentId) {
                employeesReport.add(newUser);
            }
        }
        items.clear();
        items.addAll(employeesReport);
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.USERS.getWritableDb();

        try {
            Timber.tag("db").d("started users list saving");

            db.beginTransaction();

            // Deletes this account's rows inside the transaction, so on failure the rollback
            // restores them before the fallback runs.
            db.compileStatement(
                    SqlStatementPrepareHelper.getDeleteQueryForStatement(
                            DB.USERS.getTableName(), accId
                    )
            ).executeUpdateDelete();

            SQLiteStatement stmt = db.compileStatement(
                    SqlStatementPrepareHelper.getQueryForStatement(
                            DB.USERS.getTableName(),
                            DB.USERS.tableColumns()
                    )
            );

            for (User item : getItems()) {
                stmt.clearBindings();

                // Positions 1 to 17 are bound in a fixed order that must match the column list the
                // insert statement was compiled from; changing tableColumns() needs the same
                // change here.
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 1, item.accId);
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 2, item.getUserId());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 3, item.getLogin());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 4, item.getFio());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 5, item.getRoleId());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 6, item.getDepartmentId());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 7, item.getTaskCount());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 8, item.getAvatarUpdateDate());

                SqlStatementPrepareHelper.bindStringOrNull(stmt, 9, item.getUserTypeJson());     //userType

                SqlStatementPrepareHelper.bindStringOrNull(stmt, 10, item.getTagsJson());        //tags
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 11, item.getWorkGroupIdsListJson());        //workGroups
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 12, item.getOrganizationIdsListJson());        //organizations

                SqlStatementPrepareHelper.bindStringOrNull(stmt, 13, item.getUserInfo().getPassport());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 14, item.getUserInfo().getAddress());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 15, item.getUserInfo().getPhone());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 16, item.getUserInfo().getEmail());

                SqlStatementPrepareHelper.bindStringOrNull(stmt, 17, Types.convert(item.isTracking()));

                stmt.executeInsert();
            }

            db.setTransactionSuccessful();

            db.endTransaction();

            Timber.tag("db").d("finished users list saving");

        } catch (Exception e) {
            // endTransaction without setTransactionSuccessful rolls back; the account's old rows
            // are then deleted and each user is written through DB.USERS.save.
            Timber.tag("db").d("error users list saving, save in standard way");
            db.endTransaction();

            DB.USERS.deleteOld(accId);

            for (User item : getItems()) {
                item.saveToDb();
            }
        }
    }

    @Override
    public void fillFromDb() {
        // Appends the table rows after any existing items, so calling this after a JSON parse, or
        // twice, leaves duplicates.
        items.addAll(DB.USERS.getEntriesAll(accId));
    }

    /**
     * Adds the other list's users by reference; they keep their own accId, which saveAllToDb binds
     * as-is even though it deletes only by this list's accId.
     */
    public void addAll(UserList ul) {
        items.addAll(ul.getItems());
    }
}
