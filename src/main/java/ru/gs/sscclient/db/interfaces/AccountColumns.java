/*
 * Gives each account column one shared spelling, so the code that creates the table and the code
 * that reads or writes its rows agree. The string value reaches the database, not the constant's
 * name. Spellings are mixed between camelCase, snake_case and upper case, so copy a value rather
 * than infer it from its constant. Unlike most sibling interfaces, this one declares no accid
 * column.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Accounts" table, as the table creates them and its entries read and write them.
 */
public interface AccountColumns {
    /**
     * If a value changes, code will address a column that tables created under the old name do not
     * have.
     */
    String COLUMN_SERVER_URL = "serverUrl";
    String COLUMN_SERVER_NAME = "serverName";
    String COLUMN_SERVER_VERSION = "serverVersion";
    String COLUMN_CEREBELLUM_SERVER_VERSION = "cerebellum_server_version";
    String COLUMN_LOGIN = "login";
    String COLUMN_PASSWORD = "password";
    String COLUMN_IS_HASH = "isHash";
    /**
     * lastSynchronize and lastDataSynchronize are two separate columns whose constants differ only
     * by DATA.
     */
    String COLUMN_LAST_SYNCHRONIZE = "lastSynchronize";
    String COLUMN_NEWS_READ_STATE_CHECK_DATE = "news_read_state_check_date";
    String COLUMN_LAST_DATA_SYNCHRONIZE = "lastDataSynchronize";
    String COLUMN_LASTANALYTICSYNC = "lastanalyticsync";
    String COLUMN_IS_ACTIVE = "is_active";
    String COLUMN_IS_LANDING = "is_landing";
    /**
     * This is spelled user_id here but userId in UserColumns, so a query must take the constant
     * from the interface of the table it reads.
     */
    String COLUMN_USER_ID = "user_id";
    String COLUMN_FIO = "fio";
    String COLUMN_ROLE_ID = "role_id";
    String COLUMN_DEPARTMENT_ID = "department_id";
    String COLUMN_MATRIX = "matrix";
    String COLUMN_TOKEN = "token";
    String COLUMN_ZOOM = "zoom";
    String COLUMN_SERVER_SETTINGS = "server_settings";
    String COLUMN_SETTINGS_MAPADMIN = "settings_mapadmin";
    String COLUMN_TILE_SOURCES_DATA = "tile_sources_data";
    /**
     * Unlike its lower-case neighbours, this value keeps the upper-case spelling of the constant
     * name.
     */
    String COLUMN_MAP_INFORMER_TYPE_FOR_INVITES_KEY = "MAP_INFORMER_TYPE_FOR_INVITES_KEY";
    String COLUMN_GLONASS_ID = "glonass_id";
    String COLUMN_IS_TRACKING_ENABLED = "is_tracking_enabled";
    String COLUMN_CURRENT_POSITION = "currentPosition";
    String COLUMN_IS_NEED_TO_USE_CUSTOM_CAMERA = "is_need_to_use_custom_camera";
    String COLUMN_IS_CAMERA_NEEDS_TO_USE_LOCATION = "is_camera_needs_to_use_location";
    String COLUMN_CAMERA_MAXIMUM_LOCATION_DELAY_MILLIS = "camera_maximum_location_delay_millis";
    String COLUMN_CAMERA_MAXIMUM_LOCATION_ERROR_METERS = "camera_maximum_location_error_meters";
    String COLUMN_CAMERA_IS_PUT_DATE_STAMP = "camera_is_put_date_stamp";
    String COLUMN_IS_NEED_CHOOSE_STICKER_BEFORE_START_CAMERA = "is_need_choose_sticker_before_start_camera";
    String COLUMN_IS_NEED_CHOOSE_STICKER_AFTER_STOP_CAMERA = "is_need_choose_sticker_after_stop_camera";
    String COLUMN_IS_NEED_ADD_CAPTION_MODE = "is_need_add_caption_mode";
    String COLUMN_IS_REQUIRED_ADD_CAPTION = "is_required_add_caption";
    String COLUMN_CAMERA_ACCURATE_TIME = "camera_accurate_time";
    String COLUMN_CAMERA_GPS_ONLY = "camera_gps_only";
    String COLUMN_CAMERA_BE_NEAR_THE_TASK = "camera_be_near_the_task";
    String COLUMN_CAMERA_MAXIMUM_DISTANCE_TO_THE_TASK = "camera_maximum_distance_to_the_task";
    String COLUMN_MAPSURFER_VERSION = "mapsurfer_version";
    String COLUMN_ASSIGNED_ORGANIZATION_NAME = "assigned_organization_name";
    String COLUMN_ASSIGNED_ORGANIZATION_ID = "assigned_organization_id";
    String COLUMN_AVATAR_UPDATE_DATE = "avatar_update_date";
    String COLUMN_TAG_SOURCE_DATA = "tag_source_data";
    String COLUMN_PHONE = "phone";
    String COLUMN_EMAIL = "email";
    String COLUMN_PASSPORT = "passport";
    String COLUMN_ADDRESS = "address";
    String COLUMN_USER_TYPE_TITLE = "user_type_title";
    String COLUMN_USER_TYPE_ID = "user_type_id";
    /**
     * The value is upper case with WORKGROUP as one word, while COLUMN_TAG_SOURCE_DATA above is
     * lower case.
     */
    String COLUMN_WORKGROUP_SOURCE_DATA = "WORKGROUP_SOURCE_DATA";
    String COLUMN_SERVER_PROTOCOL = "server_protocol";
    String COLUMN_LON_LEFT_ANGLE = "lon_left_angle";
    String COLUMN_LAT_LEFT_ANGLE = "lat_left_angle";
    String COLUMN_LON_RIGHT_ANGLE = "lon_right_angle";
    String COLUMN_LAT_RIGHT_ANGLE = "lat_right_angle";
}
