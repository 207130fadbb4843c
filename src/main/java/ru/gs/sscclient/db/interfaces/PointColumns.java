/*
 * Mixes lower case and camelCase within one interface.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Point" table, as the table creates them and its entries read and write them.
 */
public interface PointColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_LAT = "lat";
    String COLUMN_LON = "lon";
    /**
     * newsId is camelCase here, while most other interfaces use news_id.
     */
    String COLUMN_NEWS_ID = "newsId";
    String COLUMN_GEOMETRY_FIELD_NAME = "geometryFieldName";
}
