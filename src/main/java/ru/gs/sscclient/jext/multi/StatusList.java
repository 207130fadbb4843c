/*
 * Receives an account's task statuses as a JSON array and rewrites them in the database in one
 * transaction. Reads go through DB.STATUSES.getEntriesAll with the account id and the isUser flag,
 * so a user's list and an administrator's list can differ.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Task statuses of one account: read from the server ("statuses", array "statuses") and kept in the "STATUSES" table, where a
 * save replaces the account's previous rows.
 */
public class StatusList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    /** A user (not an administrator) sees only the visible statuses. */
    protected boolean isUser;

    public StatusList(long accId, boolean isUser) {
        this.accId = accId;
        this.isUser = isUser;
    }

    public StatusList(AppAccount account) {
        // Takes both the id and the role from the account.
        this(account.get_Id(), account.isUser());
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Status(accId);
    }

    @Override
    public String getInnerTag() {
        return "statuses";
    }

    @Override
    public String getRestPath() {
        return "statuses";
    }

    @Override
    public List<? extends Status> getItems() {
        return (List<? extends Status>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.STATUSES.getWritableDb();
        db.beginTransaction();
        try {
            DB.STATUSES.deleteOld(accId);
            for (Status item : getItems()) {
                // Each status is reset to NO_ID_VALUE before saving, after the delete removed the
                // account's old rows.
                item.set_Id(Status.NO_ID_VALUE);
                item.saveToDb();
            }
            db.setTransactionSuccessful();
            FileLog.i("StatusList: update in db successed");
        } catch (Exception e) {
            // Only logged; with no setTransactionSuccessful, endTransaction rolls the delete back.
            FileLog.e("StatusList: update in db failed", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void fillFromDb() {
        // Appends to the current items without clearing them.
        items.addAll(DB.STATUSES.getEntriesAll(accId, isUser));
    }

    /** Adds the statuses from the database that are not closed ones. */
    public void fillFromBbClosed() {
        // Same query as fillFromDb, then statuses whose isClosed is true are left out.
        for (Status status : DB.STATUSES.getEntriesAll(accId, isUser)) {
            if (!status.isClosed()) {
                items.add(status);
            }
        }
    }
}
