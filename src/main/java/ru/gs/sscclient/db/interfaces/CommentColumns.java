/*
 * Every value is lower-case snake_case, and accid comes first as in most sibling interfaces.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "comments" table, as the table creates them and its entries read and write them.
 */
public interface CommentColumns {
    String COLUMN_ACCID = "accid";
    /**
     * This is named task_id, whereas TaskColumns and ShortTaskColumns have no task_id and use
     * news_id.
     */
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_COMMENT_ID = "comment_id";
    String COLUMN_REF_ID = "ref_id";
    String COLUMN_LEVEL = "level";
    String COLUMN_USER_ID = "user_id";
    String COLUMN_DATE = "date";
    String COLUMN_UPDATE_TEXT = "update_text";
    String COLUMN_FIO = "fio";
    String COLUMN_COMMENT = "comment";
    String COLUMN_STATE = "state";
}
