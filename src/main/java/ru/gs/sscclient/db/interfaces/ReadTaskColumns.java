/*
 * Declares only accid and news_id, with the same spellings TaskColumns uses.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "ReadTasks" table, as the table creates them and its entries read and write them.
 */
public interface ReadTaskColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_NEWS_ID = "news_id";
}
