/*
 * Declares only constants, which any class can read qualified or, after implementing this
 * interface, unqualified.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Categories" table, as the table creates them and its entries read and write them.
 */
public interface CategoryColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_CATEGORY_ID = "categoryId";
    String COLUMN_NAME = "name";
    String COLUMN_ICON = "icon";
    String COLUMN_ORDER_IMPORTANT = "order_important";
    /**
     * This has the same name and value as ColumnDateForSort.COLUMN_DATE_FOR_SORT, so a class
     * implementing both interfaces must qualify the reference.
     */
    String COLUMN_DATE_FOR_SORT = "dateForSort";
}
