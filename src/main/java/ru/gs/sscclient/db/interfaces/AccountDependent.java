/*
 * Its constant has the same value as the COLUMN_ACCID of each per-table column interface.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Marks a table whose rows belong to one account, kept in the "accid" column.
 */
public interface AccountDependent {
    String COLUMN_ACCID = "accid";
}
