package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Tasks" table, as the table creates them and its entries read and write them.
 */
public interface TaskColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_NEWS_ID = "news_id";
    String COLUMN_TITLE = "title";
    String COLUMN_TEXT = "text";
    String COLUMN_SYSTEM_DATA = "system_data";
    String COLUMN_NEWS_DATE_LONG = "news_date_long";
    String COLUMN_NEWS_UPDATE_DATE_LONG = "news_update_date_long";
    String COLUMN_NUM_MAIN_PHOTO = "num_main_photo";
    String COLUMN_ARCHIVE = "archive";
    String COLUMN_IS_TEMPLATE = "is_template";
    String COLUMN_IS_RESTRICTED = "is_restricted";
    String COLUMN_DEADLINE = "deadline";
    String COLUMN_USER_ID = "user_id";
    String COLUMN_USER_FIO = "user_fio";
    String COLUMN_ORGANIZATION_ID = "organization_id";
    String COLUMN_ORGANIZATION_TITLE = "organization_title";
    String COLUMN_ORGANIZATION_LOGO = "organization_logo";
    String COLUMN_NEWS_TYPE_ID = "news_type_id";
    String COLUMN_NEWS_TYPE_NAME = "news_type_name";
    String COLUMN_WORK_TYPE_NAME = "work_type_name";
    String COLUMN_NEWS_TYPE_ICON = "news_type_icon";
    String COLUMN_CATEGORY_ID = "category_id";
    String COLUMN_CATEGORY_NAME = "category_name";
    String COLUMN_CONFIRMED = "confirmed";
    String COLUMN_CONFIRMED_COMMENT = "confirmed_comment";
    String COLUMN_ASSIGNED_STATUS_ID = "assigned_status_id";
    String COLUMN_STATUS_NAME = "status_name";
    String COLUMN_ASSIGNED_CHANGE_DATE = "assigned_change_date";
    String COLUMN_ASSIGNED_ORGANIZATION_ID = "assigned_organization_id";
    String COLUMN_ASSIGNED_ORGANIZATION_NAME = "assigned_organization_name";
    String COLUMN_ASSIGNED_USER_ID = "assigned_user_id";
    String COLUMN_ASSIGNED_USER_FIO = "assigned_user_fio";
    String COLUMN_GEOMETRY = "geometry";
    String COLUMN_LON = "lon";
    String COLUMN_LAT = "lat";
    String COLUMN_ZOOM = "zoom";
    String COLUMN_READ_DATE = "read_date";
    String COLUMN_UPDATE_DATE = "update_date";
    String COLUMN_CREATE_DATE = "create_date";
    String COLUMN_ROW_TYPE = "row_type";
    String COLUMN_LAYER_ID = "layer_id";
    String COLUMN_LAYER_OBJECT_ID = "layer_object_id";
    String COLUMN_LAYER_OBJECT_TITLE = "layer_object_title";
    String COLUMN_LAYER_TITLE = "layer_title";
    String COLUMN_CONTRACT_ID = "contract_id";
    String COLUMN_IS_UPLOADING = "is_uploading";
    String COLUMN_IS_UPLOADING_FAILED = "is_uploading_failed";
}
