/*
 * TASK_ID, IS_DRAFT and STATE are upper case, while accid stays lower case.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "TasksUploadWorks" table, as the table creates them and its entries read and write them.
 */
public interface TaskUploadRequestInfoColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_TASK_ID = "TASK_ID";
    String COLUMN_IS_DRAFT = "IS_DRAFT";
    String COLUMN_STATE = "STATE";
}
