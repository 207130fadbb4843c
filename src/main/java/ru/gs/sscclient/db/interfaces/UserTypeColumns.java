/*
 * Apart from accid, every value is upper case.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "UserTypes" table, as the table creates them and its entries read and write them.
 */
public interface UserTypeColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_USER_TYPE_ID = "USER_TYPE_ID";
    String COLUMN_TITLE = "TITLE";
    /**
     * IS_DEFAULT is upper case here, while StatusColumns uses is_default.
     */
    String COLUMN_IS_DEFAULT = "IS_DEFAULT";
    String COLUMN_USE_AVATARS = "USE_AVATARS";
    String COLUMN_USE_INITIALS = "USE_INITIALS";
    String COLUMN_ICON_UPDATE_DATE = "ICON_UPDATE_DATE";
}
