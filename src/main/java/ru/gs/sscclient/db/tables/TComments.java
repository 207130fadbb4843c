/*
 * Holds task comments for all accounts in one comments table, always filtered by accid and
 * task_id. The state column separates shown rows (RowState.NORMAL) from rows marked NEED_SEND. A
 * null comment_id marks the rows the send methods pick, and a null ref_id marks a root comment
 * rather than a reply. Methods without an accId argument read the current AppAccount, which must
 * exist.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.CommentColumns;
import ru.gs.sscclient.db.models.AccountDependentTable;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.jext.mono.MonoComment;
import ru.gs.sscclient.mymodels.AppAccount;

public class TComments extends AccountDependentTable implements CommentColumns {

    public TComments(Database database) {
        super(database);
    }

    @Override
    protected TableEntry newEntry() {
        return new MonoComment();
    }

    @Override
    protected Column[] tableColumns() {
        // The text-like columns use Column's default type.
        return new Column[]{
                new Column("accid", "integer"),
                new Column("task_id", "integer"),
                new Column("comment_id",  "integer"),
                new Column("ref_id", "integer"),
                new Column("level", "integer"),
                new Column("user_id","integer"),
                new Column("date"),
                new Column("update_text"),
                new Column("fio"),
                new Column("comment"),
                new Column("state", "integer")
        };
    }

    public List<? extends MonoComment> getEntriesAll(long accId, int taskId) {
        return (List<? extends MonoComment>) getEntries(getCommentsWhereClause(accId, taskId));
    }

    public List<? extends MonoComment> getConstantComments(long accId, int taskId) {
        return (List<? extends MonoComment>) getEntries(getConstantCommentsWhereClause(accId, taskId));
    }

    public List<? extends MonoComment> getConstantRootCommentsOrderDesc(long accId, int taskId) {
        return (List<? extends MonoComment>) getEntriesOrderDesc(getConstantCommentsWhereClause(accId, taskId) + " and ref_id is null");
    }

    public List<? extends MonoComment> getConstantCommentsToComments(long accId, int taskId) {
        return (List<? extends MonoComment>) getEntries(getConstantCommentsWhereClause(accId, taskId) + " and ref_id is not null");
    }

    public MonoComment getCommentEntry(long accId, int taskId, Integer commentId) {

        // Returning early matters because the clause would otherwise read "comment_id = null",
        // which matches nothing in SQL.
        if(commentId == null)
            return null;

        final List<? extends TableEntry> commentList = getEntries(getCommentWhereClause(accId, taskId, commentId));

        return commentList.isEmpty() ? null : (MonoComment) commentList.get(0);
    }

    /**
     * This base clause has no state condition, so it covers rows in every state. Callers extend it
     * by appending " and ...".
     */
    protected String getCommentsWhereClause(long accId, int taskId) {
        return String.format("%s = %s and %s = %s ",
                "accid", accId, "task_id", taskId);
    }

    protected String getConstantCommentsWhereClause(long accId, int taskId) {
        return String.format("%s = %s and %s = %s and %s = %s",
                "accid", accId, "task_id", taskId, "state",
                RowState.NORMAL.getIndex());
    }

    protected String getCommentWhereClause(long accId, int taskId, Integer commentId) {
        return String.format("%s = %s and %s = %s and %s = %s", "accid", accId, "task_id", taskId, "comment_id",
                commentId);
    }

    /**
     * Rewrites every packed field of the row matched by account, task and comment id, and returns
     * the row count. A null getId() matches nothing and gives 0.
     */
    public int updateComment(MonoComment comment) {
        ContentValues contentValues = new ContentValues();
        comment.packToDb(contentValues);
        return update(contentValues, getCommentWhereClause(comment.getAccId(), comment.getNewsId(), comment.getId()));
    }

    public List<? extends MonoComment> getRootCommentsForSendOrderDesc(int taskId) {
        final long accId = AppAccount.get().get_Id();
        return (List<? extends MonoComment>) getEntriesOrderDesc(getCommentsWhereClause(accId, taskId) + " and comment_id is null and ref_id is null");
    }

    public List<? extends MonoComment> getRootCommentsForSend(int taskId) {
        final long accId = AppAccount.get().get_Id();
        return (List<? extends MonoComment>) getEntries(getCommentsWhereClause(accId, taskId) + " and comment_id is null and ref_id is null");
    }

    public List<? extends MonoComment> getCommentsToCommentsForSend(int taskId) {
        final long accId = AppAccount.get().get_Id();
        return (List<? extends MonoComment>) getEntries(getCommentsWhereClause(accId, taskId) + " and comment_id is null and ref_id is not null");
    }

    /**
     * Selects rows that are both in NEED_SEND state and have a null comment_id.
     */
    public List<? extends MonoComment> getCommentsForSending(long accId, int taskId) {
        final String whereClause = String.format("%s and comment_id is null and %s = %s",
                getCommentsWhereClause(accId, taskId), "state", RowState.NEED_SEND.getIndex());
        return (List<? extends MonoComment>) getEntries(whereClause);
    }

    /**
     * Deletes every NEED_SEND row of the task for the current account, whatever its comment_id.
     */
    public void deleteCommentsForSending(int taskId) {
        final long accId = AppAccount.get().get_Id();
        delete(String.format("%s = %s and %s = %s and %s = %s",
                "accid", accId, "task_id", taskId, "state", RowState.NEED_SEND.getIndex()));
    }

    public int deleteOld(long acc_id) {
        final String whereClause = getFieldClause("accid", acc_id);
        return delete(whereClause);
    }

    @Override
    public String getTableName() {
        return "comments";
    }
}
