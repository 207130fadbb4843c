/*
 * Defines the Messages table. Public string constants name its columns, and tableColumns builds
 * the schema from them plus accid. Two static helpers turn a String array into a comma-joined
 * string and split such a string back into an array. Rows are deleted per account, either for the
 * current AppAccount through deleteAll or for a given id through deleteOld.
 */
package ru.gs.sscclient.db.tables;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.AccountDependent;
import ru.gs.sscclient.mymodels.AppAccount;

public class TMessages extends Table implements AccountDependent {
    /**
     * These constants are the column names used in tableColumns. Only PHOTO_MAIN and NEED_EDIT get
     * an explicit "integer" type; the rest are passed without a type.
     */
    public static final String TITLE = "title";
    public static final String TEXT = "text";
    public static final String NEWS_TYPE = "news_type";
    public static final String NEWS_DATE = "news_date";
    public static final String NEWS_HOUR = "news_hour";
    public static final String NEWS_MINUTE = "news_minute";
    public static final String DEPARTMENT = "department";
    public static final String CATEGORY = "category";
    public static final String STATUS = "status";
    public static final String PHOTO_MAIN = "photo_main";
    public static final String POINT = "point";
    public static final String FILES = "files";
    public static final String FILES_DESC = "files_desc";
    public static final String FILES_NAME = "files_name";
    public static final String PHOTOS = "photos";
    public static final String PHOTOS_DESC = "photos_desc";
    public static final String PHOTOS_NAME = "photos_name";
    public static final String VIDEO = "video";
    public static final String VIDEO_DESC = "video_desc";
    public static final String VIDEO_NAME = "video_name";
    public static final String DIFVIDEO = "difvideo";
    public static final String DIFVIDEO_DESC = "difvideo_desc";
    public static final String DIFVIDEO_NAME = "difvideo_name";
    public static final String SOUNDS = "sounds";
    public static final String SOUNDS_DESC = "sounds_desc";
    public static final String SOUNDS_NAME = "sounds_name";


    public static final String NEED_EDIT = "need_edit";
    public static final String LOCATION_PROVIDER = "location_provider";
    public static final String LOCATION_ACCURACY = "location_accuracy";
    public static final String MEDIA_PATHS = "media_paths";
    public static final String CUSTOM_FIELDS = "custom_fields";


    public TMessages(Database db) {
        super(db);
    }

    @Override
    protected TableEntry newEntry() {
        return null;
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer"),
                new Column(NEWS_DATE),
                new Column(NEWS_HOUR),
                new Column(NEWS_MINUTE),
                new Column(TITLE),
                new Column(TEXT),
                new Column(NEWS_TYPE),
                new Column(CATEGORY),
                new Column(DEPARTMENT),
                new Column(PHOTO_MAIN, "integer"),
                new Column(POINT),
                new Column(PHOTOS),
                new Column(PHOTOS_NAME),
                new Column(PHOTOS_DESC),
                new Column(VIDEO),
                new Column(VIDEO_NAME),
                new Column(VIDEO_DESC),
                new Column(FILES),
                new Column(FILES_NAME),
                new Column(FILES_DESC),
                new Column(SOUNDS),
                new Column(SOUNDS_NAME),
                new Column(SOUNDS_DESC),
                new Column(DIFVIDEO),
                new Column(DIFVIDEO_NAME),
                new Column(DIFVIDEO_DESC),
                new Column(STATUS),
                new Column(NEED_EDIT, "integer"),
                new Column(LOCATION_PROVIDER),
                new Column(LOCATION_ACCURACY),
                new Column(MEDIA_PATHS),
                new Column(CUSTOM_FIELDS),
        };
    }

    /**
     * A null array gives null and an empty array gives "". For example, {"a","b","c"} gives
     * "a,b,c". Elements are not escaped, so converting back yields the same array only if no
     * element contains a comma. A null element becomes the text "null".
     */
    public static String convertArrayToString(String[] array) {
        if (array == null) return null;

        String str = "";
        for (int i = 0; i < array.length; i++) {
            str = str + array[i];
            // Do not append comma at the end of last element
            if (i < array.length - 1) {
                str = str + ",";
            }
        }
        return str;
    }

    /**
     * String.split drops trailing empty parts, so "a,b," gives {"a","b"}. An empty input gives one
     * empty element rather than an empty array.
     */
    public static String[] convertStringToArray(String str) {
        if (str == null) return null;

        String[] arr = str.split(",");
        return arr;
    }

    /**
     * Deletes every row of the current AppAccount. It works like deleteOld with that account's id
     * but discards the row count.
     */
    public void deleteAll() {
        super.delete(getFieldClause("accid", AppAccount.get().get_Id()));
    }

    /**
     * Returns the number of rows reported by the base delete for this account id.
     */
    public int deleteOld(long accid) {
        return delete(getFieldClause("accid", accid));
    }

    @Override
    public String getTableName() {
        return "Messages";
    }
}
