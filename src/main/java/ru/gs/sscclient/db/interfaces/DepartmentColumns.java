/*
 * All nine values are lower-case snake_case and begin with accid.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Departments" table, as the table creates them and its entries read and write them.
 */
public interface DepartmentColumns {
    String COLUMN_ACCID = "accid";
    /**
     * dep_id is spelled the same as NewsTypesDepartmentsColumns.COLUMN_DEP_ID.
     */
    String COLUMN_DEP_ID = "dep_id";
    String COLUMN_NAME = "name";
    String COLUMN_LOGO = "logo";
    String COLUMN_RIGHT_ID = "right_id";
    String COLUMN_PEOPLE_DEP = "people_dep";
    String COLUMN_ARM_VIEW = "arm_view";
    String COLUMN_USERS_COUNT = "users_count";
    String COLUMN_IS_PUBLIC = "is_public";
}
