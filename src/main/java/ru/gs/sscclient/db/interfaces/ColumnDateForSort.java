/*
 * Its single constant matches CategoryColumns.COLUMN_DATE_FOR_SORT in value.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * A table with a "dateForSort" column, for newest-first ordering.
 */
public interface ColumnDateForSort {
    String COLUMN_DATE_FOR_SORT = "dateForSort";
}
