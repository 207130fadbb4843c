/*
 * The values are upper case, unlike the lower-case accid they share the table with.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Tags" table, as the table creates them and its entries read and write them.
 */
public interface TagColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_TAG_ID = "TAG_ID";
    String COLUMN_TITLE = "TITLE";
    String COLUMN_COLOR = "COLOR";
}
