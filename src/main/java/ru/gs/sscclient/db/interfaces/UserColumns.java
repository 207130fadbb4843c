/*
 * The first six values are camelCase or lower case, and the rest switch to upper case.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Users" table, as the table creates them and its entries read and write them.
 */
public interface UserColumns {
    String COLUMN_ACCID = "accid";
    /**
     * userId and departmentId are camelCase here, whereas AccountColumns spells them user_id and
     * department_id.
     */
    String COLUMN_USER_ID = "userId";
    String COLUMN_LOGIN = "login";
    String COLUMN_FIO = "fio";
    String COLUMN_ROLE_ID = "roleId";
    String COLUMN_DEPARTMENT_ID = "departmentId";
    /**
     * From TASK_COUNT on, every value is upper case.
     */
    String COLUMN_TASK_COUNT = "TASK_COUNT";
    String COLUMN_AVATAR_UPDATE_DATE = "AVATAR_UPDATE_DATE";
    String COLUMN_USER_TYPE = "USER_TYPE";
    String COLUMN_TAGS = "TAGS";
    String COLUMN_WORK_GROUP_IDS = "WORK_GROUP_IDS";
    String COLUMN_ORGANIZATION_IDS = "ORGANIZATION_IDS";
    String COLUMN_PASSPORT = "PASSPORT";
    String COLUMN_ADDRESS = "ADDRESS";
    String COLUMN_PHONE_NUMBER = "PHONE_NUMBER";
    String COLUMN_EMAIL = "EMAIL";
    String COLUMN_TRACKING = "TRACKING";
}
