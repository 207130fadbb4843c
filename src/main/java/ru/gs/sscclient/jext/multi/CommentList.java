/*
 * Keeps a task's comments in one ordered list that is filled from the server or the database, then
 * shaped and stored. Replies are spliced in after the comment they reference, saveAllToDb writes
 * every item, and sendComments pushes only the ones still marked NEED_SEND. Each parsed item takes
 * the list's account and task id.
 */
package ru.gs.sscclient.jext.multi;

import java.util.Collection;
import java.util.List;

import ru.gs.rest.models.multi.JCommentList;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.jext.mono.MonoComment;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * The comments of one task, in display order: root comments, each followed by its replies. Read
 * from the server ("news/{id}/comments") or the database; comments written on the device wait in
 * the database (state NEED_SEND) until they are sent.
 */
public class CommentList extends JCommentList {

    protected long accId;

    /** A list of the current account's comments of the task. */
    public CommentList(int taskId) {
        // With no current account the list uses account id 0.
        this(AppAccount.get() != null ? AppAccount.get().get_Id() : 0, taskId);
    }

    public CommentList(long accId, int taskId) {
        super(taskId);
        this.accId = accId;
    }

    @Override
    protected MonoComment createNewItem() {
        return new MonoComment(accId, newsId);
    }

    @Override
    public List<? extends MonoComment> getItems() {
        return (List<? extends MonoComment>) super.getItems();
    }

    public void addAll(Collection<? extends MonoComment> comments) {
        items.addAll(comments);
    }

    /**
     * Puts the comment right after the comment with the given server id; when there is none (as
     * for id 0) it goes first.
     */
    public void addAfterId(int commentId, MonoComment comment) {
        // Replies inserted one by one after the same parent end up newest first: with [5, 6],
        // replies r1 then r2 to comment 5 give [5, r2, r1, 6].
        for (int i = 0; i < items.size(); i++) {
            Integer id = ((MonoComment) items.get(i)).getId();
            // Local comments without a server id (null) never match; a non-null id is compared by
            // value after unboxing.
            if (id != null && id == commentId) {
                items.add(i + 1, comment);
                return;
            }
        }
        items.add(0, comment);
    }

    /** Puts each reply right after the comment it answers (or first when that is not here). */
    public void mergeWithCommentsToComments(List<? extends MonoComment> commentsToComments) {
        for (MonoComment reply : commentsToComments) {
            Integer parent = reply.getReferenceId();
            // A reply with no reference id is treated as id 0, so it goes to the front.
            addAfterId(parent != null ? parent : 0, reply);
        }
    }

    /** Stores every comment; comments from the server (no state yet) are stored as sent. */
    public void saveAllToDb() {
        for (MonoComment comment : getItems()) {
            if (comment.getState() == null) {
                comment.setStateToNormal();
            }
            comment.saveToDb();
        }
    }

    /** Sends the comments written on the device that are not sent yet, in list order. */
    public void sendComments() throws Exception {
        for (MonoComment comment : getItems()) {
            // Comments in any other state, including null, are skipped.
            if (comment.getState() == RowState.NEED_SEND) {
                comment.sendComment();
                // The state changes only after sendComment returns; if it throws, the loop stops
                // and the comments after it stay unsent.
                comment.setStateToNormal();
                FileLog.i("CommentList: comment sent for task " + newsId);
            }
        }
    }

    /** Deletes the task's comments that were waiting to be sent. */
    public void deleteFromDb() {
        DB.COMMENTS.deleteCommentsForSending(newsId);
    }
}
