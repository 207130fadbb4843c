/*
 * Holds only column-name strings, which Java makes public, static and final.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names the table creates and its entries read and write.
 */
public interface AttributeColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_LAYER_ID = "layer_id";
    String COLUMN_ID = "id";
    String COLUMN_NAME = "name";
    String COLUMN_NAME_RU = "name_ru";
    /**
     * orderAttr is camelCase, unlike the snake_case layer_id and name_ru next to it.
     */
    String COLUMN_ORDER_ATTR = "orderAttr";
    String COLUMN_TITLE = "title";
    String COLUMN_VIEW = "view";
    String COLUMN_TYPE = "type";
}
