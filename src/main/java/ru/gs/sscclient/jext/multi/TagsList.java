/*
 * Holds the tags of one account, parsed from JSON into Tag items through createNewItem, and syncs
 * them with the tags table. saveAllToDb replaces the account's stored rows in one transaction with
 * a bulk insert, and on any exception falls back to saving item by item. fillFromDb and addAll
 * append to the current items.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.dbmodule.engine.SqlStatementPrepareHelper;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JTagList;
import ru.gs.sscclient.db.DB;

import timber.log.Timber;

public class TagsList extends JTagList implements SavableToDbModelList {
    long accId;

    public TagsList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        // Each parsed item gets this list's accId, so saveAllToDb writes rows under the same
        // account it deletes by.
        return new Tag(accId);
    }

    @Override
    public List<? extends Tag> getItems() {
        return (List<? extends Tag>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.TAGS.getWritableDb();

        try {
            Timber.tag("db").d("started TAGS list saving");

            db.beginTransaction();

            // The delete runs inside the transaction before the inserts, so a failure rolls back
            // both and the account's old rows survive until the fallback path.
            db.compileStatement(
                    SqlStatementPrepareHelper.getDeleteQueryForStatement(
                            DB.TAGS.getTableName(), accId
                    )
            ).executeUpdateDelete();

            SQLiteStatement stmt = db.compileStatement(
                    SqlStatementPrepareHelper.getQueryForStatement(
                            DB.TAGS.getTableName(),
                            DB.TAGS.tableColumns()
                    )
            );

            for (Tag item : getItems()) {
                stmt.clearBindings();

                // Positions 1 to 4 are accid, tag id, title and color in that order; they must
                // match the column list the insert was compiled from.
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 1, item.accId);
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 2, item.getId());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 3, item.getTitle());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 4, item.getColor());

                stmt.executeInsert();
            }

            db.setTransactionSuccessful();

            db.endTransaction();

            Timber.tag("db").d("finished TAGS list saving");

        } catch (Exception e) {
            // Ending without setTransactionSuccessful rolls back the delete and any inserts; the
            // account's rows are then cleared and each tag is written one by one through
            // DB.TAGS.save.
            Timber.tag("db").d("error TAGS list saving, save in standard way");
            db.endTransaction();

            DB.TAGS.deleteOld(accId);

            for (Tag item : getItems()) {
                item.saveToDb();
            }
        }
    }

    @Override
    public void fillFromDb() {
        // Appends without clearing, so calling it twice puts every stored tag in the list twice.
        items.addAll(DB.TAGS.getEntriesAll(accId));
    }

    public void addAll(TagsList tl) {
        items.addAll(tl.getItems());
    }
}
