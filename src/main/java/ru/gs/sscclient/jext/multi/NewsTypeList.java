/*
 * Receives an account's task types as a JSON array and rewrites them in the database: the
 * account's old types and department links are deleted, then each type is saved as new so it
 * writes its links again. The read methods append types from the database without clearing the
 * list.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Task types of one account: read from the server ("newstypes", array "newstypes") and kept in the "NEWSTYPES" table, where a
 * save replaces the account's previous rows.
 */
public class NewsTypeList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    public NewsTypeList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new NewsType(accId);
    }

    @Override
    public String getInnerTag() {
        // The inner tag names the array in the response; the rest path is the request path.
        return "newstypes";
    }

    @Override
    public String getRestPath() {
        return "newstypes";
    }

    @Override
    public List<? extends NewsType> getItems() {
        return (List<? extends NewsType>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.NEWSTYPES.getWritableDb();
        db.beginTransaction();
        try {
            DB.NEWSTYPES.deleteOld(accId);
            // the department links are written again with the types
            DB.NEWSTYPESDEPARTMENTS.deleteOld(accId);
            for (NewsType item : getItems()) {
                // Resetting the id makes NewsType.saveToDb treat the type as new, which is what
                // makes it write its department links.
                item.set_Id(NewsType.NO_ID_VALUE);
                item.saveToDb();
            }
            db.setTransactionSuccessful();
            FileLog.i("NewsTypeList: update in db successed");
        } catch (Exception e) {
            // On failure the transaction is not marked successful, so endTransaction rolls the
            // deletes back.
            FileLog.e("NewsTypeList: update in db failed", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void fillFromDb() {
        items.addAll(DB.NEWSTYPES.getEntriesAll(accId));
    }

    /** Adds the types that the department may use, the latest chosen first. */
    public void getNewsTypesByDepartment(long departmentId) {
        items.addAll(DB.NEWSTYPES.getNewsTypesByDepartment(accId, departmentId));
    }
}
