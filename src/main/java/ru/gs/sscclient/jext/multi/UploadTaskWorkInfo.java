/*
 * Records the upload work state of one task for an account: the task id, whether it is a draft,
 * and a State value, stored as a row of the upload-works table. equals and hashCode use only
 * account, task id and draft flag, so two records that differ only in state compare equal.
 * fillFromDb and packToDb map the same four columns, converting the draft flag through
 * Types.convert and storing the state by its enum name.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.Objects;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.TaskUploadRequestInfoColumns;
import ru.gs.sscclient.mymodels.AppAccount;

public class UploadTaskWorkInfo implements TableEntry, TaskUploadRequestInfoColumns, Serializable {
    long accId;
    long _id;

    private long taskId;
    private boolean isDraft;
    private State state;

    @Override
    public String toString() {
        return "UploadTaskWorkInfo{" +
                "taskId=" + taskId +
                ", isDraft=" + isDraft +
                ", state=" + state +
                '}';
    }

    public long getTaskId() {
        return taskId;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public UploadTaskWorkInfo() {
    }

    public UploadTaskWorkInfo(long accId) {
        this.accId = accId;
    }

    /**
     * Takes the account from the current AppAccount; state stays null here, but packToDb calls
     * state.name(), so a state must be set before saving.
     */
    public UploadTaskWorkInfo(long taskId, boolean isDraft) {
        this.accId = AppAccount.get().get_Id();
        this.taskId = taskId;
        this.isDraft = isDraft;
    }

    public UploadTaskWorkInfo(long taskId, boolean isDraft, State state) {
        this.accId = AppAccount.get().get_Id();
        this.taskId = taskId;
        this.isDraft = isDraft;
        this.state = state;
    }

    /**
     * isFinished is true only for SUCCEEDED, FAILED and CANCELLED; ENQUEUED, RUNNING and BLOCKED
     * count as not finished.
     */
    public enum State {
        ENQUEUED, RUNNING, BLOCKED, SUCCEEDED, FAILED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UploadTaskWorkInfo workInfo = (UploadTaskWorkInfo) o;
        return (accId == workInfo.accId) && getTaskId() == workInfo.getTaskId() && isDraft() == workInfo.isDraft();
    }

    @Override
    public int hashCode() {
        return Objects.hash(accId, getTaskId(), isDraft());
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long _id) {
        this._id = _id;
    }

    @Override
    public void fillFromDb(Cursor c) {
        accId = c.getLong(c.getColumnIndex("accid"));
        _id = c.getLong(c.getColumnIndex("_id"));
        taskId = c.getInt(c.getColumnIndex("TASK_ID"));
        isDraft = Types.convert(c.getInt(c.getColumnIndex("IS_DRAFT")));
        // valueOf throws IllegalArgumentException unless the stored string is one of the six
        // constant names, so the STATE column must hold exactly what name() wrote.
        state = State.valueOf(c.getString(c.getColumnIndex("STATE")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("TASK_ID", taskId);
        cv.put("IS_DRAFT", Types.convert(isDraft));
        cv.put("STATE", state.name());
    }

    @Override
    public void saveToDb() {
        DB.TASKS_UPLOAD_WORKS.save(this);
    }
}
