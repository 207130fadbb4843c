/*
 * Most values are snake_case, and icon, icon3d, map_icon and map_icon_highlight are separate
 * columns.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "NewsTypes" table, as the table creates them and its entries read and write them.
 */
public interface NewsTypeColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_NEWS_TYPE_ID = "news_type_id";
    String COLUMN_NAME = "name";
    String COLUMN_ICON = "icon";
    String COLUMN_ICON3D = "icon3d";
    String COLUMN_MAP_ICON = "map_icon";
    String COLUMN_MAP_ICON_HIGHLIGHT = "map_icon_highlight";
    String COLUMN_DEFAULT_TYPE = "default_type";
    /**
     * periodOfReview is camelCase, and period_of_review_in_sec is a separate column beside it.
     */
    String COLUMN_PERIOD_OF_REVIEW = "periodOfReview";
    String COLUMN_PERIOD_OF_REVIEW_IN_SEC = "period_of_review_in_sec";
    String COLUMN_GROUP_ID = "group_id";
}
