/*
 * Mostly task fields under the same values as TaskColumns, plus need_send, media_paths, point,
 * custom_fields and the update comment columns.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "UpdatePackages" table, as the table creates them and its entries read and write them.
 */
public interface UpdatePackageColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_NEWS_ID = "news_id";
    /**
     * need_send has no counterpart in the task interfaces.
     */
    String COLUMN_NEED_SEND = "need_send";
    String COLUMN_CREATE_DATE = "create_date";
    String COLUMN_TITLE = "title";
    String COLUMN_TEXT = "text";
    String COLUMN_ASSIGNED_STATUS_ID = "assigned_status_id";
    String COLUMN_ASSIGNED_ORGANIZATION_ID = "assigned_organization_id";
    String COLUMN_ASSIGNED_USER_ID = "assigned_user_id";
    String COLUMN_CATEGORY_ID = "category_id";
    String COLUMN_NEWS_TYPE_ID = "news_type_id";
    String COLUMN_CONFIRMED = "confirmed";
    /**
     * isRestricted follows the ShortTaskColumns spelling, not is_restricted from TaskColumns.
     */
    String COLUMN_IS_RESTRICTED = "isRestricted";
    String COLUMN_ARCHIVE = "archive";
    String COLUMN_SYSTEM_DATA = "system_data";
    String COLUMN_UPDATE_COMMENTS = "update_comments";
    /**
     * Four columns share the updatecomment_visible_ prefix: all, user, assigned_to and
     * assigned_to_user.
     */
    String COLUMN_UPDATECOMMENT_VISIBLE_ALL = "updatecomment_visible_all";
    String COLUMN_UPDATECOMMENT_VISIBLE_USER = "updatecomment_visible_user";
    String COLUMN_UPDATECOMMENT_VISIBLE_ASSIGNED_TO = "updatecomment_visible_assigned_to";
    String COLUMN_UPDATECOMMENT_VISIBLE_ASSIGNED_TO_USER = "updatecomment_visible_assigned_to_user";
    String COLUMN_MEDIA_PATHS = "media_paths";
    String COLUMN_POINT = "point";
    String COLUMN_CUSTOM_FIELDS = "custom_fields";
}
