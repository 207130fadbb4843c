/*
 * Lists the column strings for media rows. Unlike most sibling interfaces it has no accid column,
 * and task_pk comes first. Two parallel groups follow: one for origin values and one for
 * attachment values.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "media" table, as the table creates them and its entries read and write them.
 */
public interface MediaColumns {
    String COLUMN_TASK_PK = "task_pk";
    /**
     * type and state are generic names that also appear, with the same spelling, in
     * AttributeColumns and CommentColumns.
     */
    String COLUMN_TYPE = "type";
    String COLUMN_FILE_ID = "file_id";
    String COLUMN_FILE_NUM = "file_num";
    String COLUMN_FILE_NAME = "file_name";
    String COLUMN_FILE_DESC = "file_desc";
    String COLUMN_PATH = "path";
    String COLUMN_STATE = "state";
    String COLUMN_STICKER_ID = "sticker_id";
    String COLUMN_STICKER_TITLE = "sticker_title";
    String COLUMN_FILE_SERVER_NAME = "file_server_name";
    String COLUMN_FILE_SOURCE = "file_source";
    /**
     * The origin_ and attachment_ groups mirror each other name for name. Each has time, time
     * provider, location provider, latitude, longitude, accuracy and distance to task.
     */
    String COLUMN_ORIGIN_TIME = "origin_time";
    String COLUMN_ORIGIN_TIME_PROVIDER = "origin_time_provider";
    String COLUMN_ATTACHMENT_TIME = "attachment_time";
    String COLUMN_ATTACHMENT_TIME_PROVIDER = "attachment_time_provider";
    String COLUMN_ORIGIN_LOCATION_PROVIDER = "origin_location_provider";
    String COLUMN_ORIGIN_LOCATION_LATITUDE = "origin_location_latitude";
    String COLUMN_ORIGIN_LOCATION_LONGITUDE = "origin_location_longitude";
    String COLUMN_ORIGIN_LOCATION_ACCURACY = "origin_location_accuracy";
    String COLUMN_ATTACHMENT_LOCATION_PROVIDER = "attachment_location_provider";
    String COLUMN_ATTACHMENT_LOCATION_LATITUDE = "attachment_location_latitude";
    String COLUMN_ATTACHMENT_LOCATION_LONGITUDE = "attachment_location_longitude";
    String COLUMN_ATTACHMENT_LOCATION_ACCURACY = "attachment_location_accuracy";
    String COLUMN_ORIGIN_DISTANCE_TO_TASK = "origin_distance_to_task";
    String COLUMN_ATTACHMENT_DISTANCE_TO_TASK = "attachment_distance_to_task";
    /**
     * The four author_ columns come in pairs, platform with platform version and application with
     * application version.
     */
    String COLUMN_AUTHOR_PLATFORM = "author_platform";
    String COLUMN_AUTHOR_PLATFORM_VERSION = "author_platform_version";
    String COLUMN_AUTHOR_APPLICATION = "author_application";
    String COLUMN_AUTHOR_APPLICATION_VERSION = "author_application_version";
    String COLUMN_HASH = "hash";
    String COLUMN_PATTERN_FILE_NAME = "pattern_file_name";
    String COLUMN_PARENT_PHOTO_ID = "parent_photo_id";
    String COLUMN_BYTES = "bytes";
}
