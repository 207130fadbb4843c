/*
 * Besides accid, it declares two ids spelled exactly as NewsTypeColumns and DepartmentColumns
 * spell them.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "NewsTypesDepartments" table, as the table creates them and its entries read and write them.
 */
public interface NewsTypesDepartmentsColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_NEWS_TYPE_ID = "news_type_id";
    String COLUMN_DEP_ID = "dep_id";
}
