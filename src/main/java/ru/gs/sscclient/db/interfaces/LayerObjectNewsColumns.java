/*
 * Declares four columns, accid, layer_id, object_id and news_id, with layer_id and news_id spelled
 * as in TaskColumns.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "LayerObjectNews" table, as the table creates them and its entries read and write them.
 */
public interface LayerObjectNewsColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_LAYER_ID = "layer_id";
    String COLUMN_OBJECT_ID = "object_id";
    String COLUMN_NEWS_ID = "news_id";
}
