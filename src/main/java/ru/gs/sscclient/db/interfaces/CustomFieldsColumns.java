/*
 * Declares just two columns: the owning account and one named json.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "CustomFields" table, as the table creates them and its entries read and write them.
 */
public interface CustomFieldsColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_JSON = "json";
}
