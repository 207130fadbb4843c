/*
 * All values are lower-case snake_case, led by accid and status_id.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Statuses" table, as the table creates them and its entries read and write them.
 */
public interface StatusColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_STATUS_ID = "status_id";
    String COLUMN_NAME = "name";
    String COLUMN_VISIBLE = "visible";
    /**
     * is_default is lower case here, while UserTypeColumns spells it IS_DEFAULT.
     */
    String COLUMN_IS_DEFAULT = "is_default";
    String COLUMN_IS_CLOSED = "is_closed";
    String COLUMN_COLOR = "color";
}
