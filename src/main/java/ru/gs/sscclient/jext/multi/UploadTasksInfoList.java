/*
 * Keeps a working list of UploadTaskWorkInfo records for one account and moves them between the
 * upload-works table and memory. Loaders pull subsets by state, and saveAllToDb replaces all of
 * the account's rows in one transaction. blockQueued and queueWhichBlocked switch records between
 * ENQUEUED and BLOCKED, saving each changed record at once. fillFromDb and fillAllExcept append to
 * items; only fillEnqueued clears first.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import java.util.ArrayList;
import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.dbmodule.engine.SqlStatementPrepareHelper;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.db.DB;

import timber.log.Timber;

public class UploadTasksInfoList implements SavableToDbModelList {
    long accId;
    private final List<UploadTaskWorkInfo> items = new ArrayList<>();

    public UploadTasksInfoList(long accId) {
        this.accId = accId;
    }

    protected UploadTaskWorkInfo createNewItem() {
        return new UploadTaskWorkInfo(accId);
    }

    public List<UploadTaskWorkInfo> getItems() {
        return items;
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.TASKS_UPLOAD_WORKS.getWritableDb();

        try {
            Timber.tag("db").d("started TASKS_UPLOAD_WORKS list saving");

            db.beginTransaction();

            db.compileStatement(
                    SqlStatementPrepareHelper.getDeleteQueryForStatement(
                            DB.TASKS_UPLOAD_WORKS.getTableName(), accId
                    )
            ).executeUpdateDelete();

            SQLiteStatement stmt = db.compileStatement(
                    SqlStatementPrepareHelper.getQueryForStatement(
                            DB.TASKS_UPLOAD_WORKS.getTableName(),
                            DB.TASKS_UPLOAD_WORKS.tableColumns()
                    )
            );

            for (UploadTaskWorkInfo item : getItems()) {

                stmt.clearBindings();

                // Binds accid, task id, the converted draft flag and the state name in the column
                // order the insert was compiled from.
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 1, item.accId);
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 2, item.getTaskId());
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 3, Types.convert(item.isDraft()));
                SqlStatementPrepareHelper.bindStringOrNull(stmt, 4, item.getState().name());

                stmt.executeInsert();
            }

            db.setTransactionSuccessful();

            db.endTransaction();

            Timber.tag("db").d("finished TASKS_UPLOAD_WORKS list saving");

        } catch (Exception e) {
            // The rollback restores the account's previous rows; they are then deleted, and each
            // item is saved individually through DB.TASKS_UPLOAD_WORKS.save.
            Timber.tag("db").d("error TASKS_UPLOAD_WORKS list saving, save in standard way");
            db.endTransaction();

            DB.TASKS_UPLOAD_WORKS.deleteOld(accId);

            for (UploadTaskWorkInfo item : getItems()) {
                item.saveToDb();
            }
        }
    }

    @Override
    public void fillFromDb() {
        items.addAll(DB.TASKS_UPLOAD_WORKS.getEntriesAll(accId));
    }

    /**
     * Clears first, so the list holds only what getEntriesAllWaitingUpload returns for this
     * account.
     */
    public void fillEnqueued() {
        items.clear();
        items.addAll(DB.TASKS_UPLOAD_WORKS.getEntriesAllWaitingUpload(accId));
    }

    public void fillAllExcept(UploadTaskWorkInfo.State... states) {
        items.addAll(DB.TASKS_UPLOAD_WORKS.getEntriesAllExcept(accId, states));
    }

    /**
     * Excluding SUCCEEDED, CANCELLED, ENQUEUED and RUNNING leaves BLOCKED and FAILED records, and
     * the method reports whether any exist. Because fillAllExcept appends, items already in the
     * list also count toward the result.
     */
    public boolean hasBlockedOrFailed() {
        fillAllExcept(
                UploadTaskWorkInfo.State.SUCCEEDED,
                UploadTaskWorkInfo.State.CANCELLED,
                UploadTaskWorkInfo.State.ENQUEUED,
                UploadTaskWorkInfo.State.RUNNING
        );
        return !items.isEmpty();
    }

    public void addAll(UploadTasksInfoList ul) {
        items.addAll(ul.getItems());
    }

    /**
     * Acts only on records already in items, so a loader must run first; each ENQUEUED record
     * becomes BLOCKED and is saved right away.
     */
    public void blockQueued() {
        for (UploadTaskWorkInfo uti : items) {
            if (uti.getState() == UploadTaskWorkInfo.State.ENQUEUED) {
                uti.setState(UploadTaskWorkInfo.State.BLOCKED);
                uti.saveToDb();
            }
        }
    }

    /**
     * Reloads all of the account's records by appending them to items, so records that were
     * already in the list are checked and changed as well.
     */
    public void queueWhichBlocked() {
        fillFromDb();
        if (getItems().stream().anyMatch(t -> t.getState() == UploadTaskWorkInfo.State.FAILED)) {
            //если есть упавший, то заблокированные не возобновляем
            return;
        }
        // Only BLOCKED records are touched; each goes back to ENQUEUED and is saved individually.
        for (UploadTaskWorkInfo uti : items) {
            if (uti.getState() == UploadTaskWorkInfo.State.BLOCKED) {
                uti.setState(UploadTaskWorkInfo.State.ENQUEUED);
                uti.saveToDb();
            }
        }
    }
}
