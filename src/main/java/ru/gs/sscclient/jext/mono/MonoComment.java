/*
 * Holds one comment on a news item for an account, together with a sync state (NORMAL or
 * NEED_SEND) that is stored as its index. fillFromDb and packToDb map the fields to and from the
 * comment columns, and saveToDb inserts or updates the row matching account, news id and comment
 * id.
 */
package ru.gs.sscclient.jext.mono;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.models.multi.JComment;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.CommentColumns;
import ru.gs.sscclient.db.models.RowState;

public class MonoComment extends JComment implements TableEntry, CommentColumns {
    long _id;
    public long newsCreateDate;
    long accId;
    /**
     * Stays null for objects built with the first two constructors until a state setter or
     * fillFromDb runs; packToDb calls state.getIndex(), so a state must be set before packing.
     */
    RowState state;

    public long getAccId() {
        return accId;
    }

    public MonoComment() {
    }

    public MonoComment(long accId, int newsId) {
        this.accId = accId;
        this.newsId = newsId;
    }

    public MonoComment(long accId, String fio, String date, String comment, int newsId, Integer refId, int level) {
        this.accId = accId;
        this.fio = fio;
        this.date = date;
        this.comment = comment;
        this.newsId = newsId;
        this.referenceId = refId;
        this.level = level;
        // New comments start with an empty update text rather than null.
        this.updateText = "";
        this.state = state;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {

    }

    public void setStateToNormal() {
        this.state = RowState.NORMAL;
    }

    public void setStateToNeedSend() {
        this.state = RowState.NEED_SEND;
    }

    /**
     * Returns null for a SQL NULL column instead of 0, so an unset ref_id reads back as a null
     * referenceId.
     */
    Integer getIntOrNull(Cursor r, String column) {
        if (!r.isNull(r.getColumnIndex(column))) {
            return r.getInt(r.getColumnIndex(column));
        } else return null;
    }

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        newsId = getIntOrNull(c, "task_id");
        commentId = getIntOrNull(c, "comment_id");
        referenceId = getIntOrNull(c, "ref_id");
        level = getIntOrNull(c, "level");
        userId = getIntOrNull(c, "user_id");
        date = c.getString(c.getColumnIndex("date"));
        updateText = c.getString(c.getColumnIndex("update_text"));
        fio = c.getString(c.getColumnIndex("fio"));
        comment = c.getString(c.getColumnIndex("comment"));
        state = RowState.valueOf(c.getInt(c.getColumnIndex("state")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("task_id", newsId);
        cv.put("comment_id", commentId);
        cv.put("ref_id", referenceId);
        cv.put("level", level);
        cv.put("user_id", userId);
        cv.put("date", date);
        cv.put("update_text", updateText);
        cv.put("fio", fio);
        cv.put("comment", comment);
        cv.put("state", state.getIndex());
    }

    @Override
    public void saveToDb() {
        // An existing row with the same accId, newsId and commentId is updated; otherwise a new
        // row is saved.
        if (DB.COMMENTS.getCommentEntry(accId, newsId, commentId) == null) DB.COMMENTS.save(this);
        else DB.COMMENTS.updateComment(this);
    }

    public RowState getState() {
        return state;
    }

    public void sendComment() throws Exception {
        // Sending runs through a new CommentForSending fill, and any exception propagates to the
        // caller.
        new CommentForSending().fillDataFromServer();
    }
}
