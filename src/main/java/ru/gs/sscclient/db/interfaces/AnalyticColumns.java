/*
 * Declares only strings, which Java makes public, static and final, so queries and table creation
 * share each name.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names the table creates and its entries read and write.
 */
public interface AnalyticColumns {
    String COLUMN_ID = "id";
    /**
     * department_id is spelled as in AccountColumns, not as departmentId in UserColumns.
     */
    String COLUMN_DEPARTMENT_ID = "department_id";
    String COLUMN_NEWS_DATE = "news_date";
    String COLUMN_CONFIRMED = "confirmed";
    String COLUMN_NEWS_TYPE_ID = "news_type_id";
    String COLUMN_CATEGORY_ID = "category_id";
    String COLUMN_ASSIGNED_STATUS = "assigned_status";
    String COLUMN_ASSIGNED_TO = "assigned_to";
    String COLUMN_ASSIGNED_TO_USER = "assigned_to_user";
    String COLUMN_ASSIGNED_CHANGE_DATE = "assigned_change_date";
}
