/*
 * Declares no accid column, unlike most sibling interfaces.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Servers" table, as the table creates them and its entries read and write them.
 */
public interface ServerColumns {
    String COLUMN_URL = "url";
    String COLUMN_NAME = "name";
    String COLUMN_IS_PRIVATE = "is_private";
}
