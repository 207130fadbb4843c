/*
 * Gathers the string keys for map information in one place so every class that reads or writes it
 * uses identical spellings; each constant is implicitly public, static and final.
 */
package ru.gs.sscclient.fragments.prefs.maps;

public interface MapInfoColumns
{
    String ID = "id";
    String NAME = "name";
    String FILE_SIZE = "file_size";
    String QUALIFIED_NAME = "qualified_name";
    String MAP_FILE_URL = "map_file_url";
    String DOWNLOAD_ID = "download_id";
    String DOWNLOAD_URL = "download_url";
    String MAP_FILE_SIZE = "map_file_size";
    String GEOMETRY_SIMPLIFIED = "geometry_simplified";
    String REGION_TRANSLATIONS = "region_translations";
    String IS_NEED_UPDATE = "is_need_update";
    String UPDATE_DATE = "update_date";
}
