/*
 * Account-bound list of categories: createNewItem stamps each parsed category with accId.
 * saveAllToDb rewrites the account's stored rows inside one SQLite transaction, and fillFromDb
 * appends the stored rows to the held items.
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
 * Task categories of one account: read from the server ("category", array "categories") and kept in the "CATEGORIES" table, where a
 * save replaces the account's previous rows.
 */
public class CategoryList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    public CategoryList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Category(accId);
    }

    @Override
    public String getInnerTag() {
        return "categories";
    }

    @Override
    public String getRestPath() {
        return "category";
    }

    @Override
    public List<? extends Category> getItems() {
        return (List<? extends Category>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.CATEGORIES.getWritableDb();
        db.beginTransaction();
        try {
            DB.CATEGORIES.deleteOld(accId);
            for (Category item : getItems()) {
                // Each id is reset to Category.NO_ID_VALUE before saving, because the rows it
                // could refer to were just deleted.
                item.set_Id(Category.NO_ID_VALUE);
                item.saveToDb();
            }
            // Marked successful only after every save; endTransaction in finally then commits,
            // while an exception skips this line and the delete is rolled back with the inserts.
            db.setTransactionSuccessful();
            FileLog.i("CategoryList: update in db successed");
        } catch (Exception e) {
            FileLog.e("CategoryList: update in db failed", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void fillFromDb() {
        // Appends without clearing, so calling it twice lists each category twice.
        items.addAll(DB.CATEGORIES.getEntriesAll(accId));
    }
}
