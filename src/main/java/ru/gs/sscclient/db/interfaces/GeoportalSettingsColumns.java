/*
 * Every value except accid carries the geoportal_ prefix. That keeps these names apart from the
 * login, password and token columns in AccountColumns.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Report" table, as the table creates them and its entries read and write them.
 */
public interface GeoportalSettingsColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_GEOPORTAL_URL = "geoportal_url";
    String COLUMN_GEOPORTAL_PORT = "geoportal_port";
    String COLUMN_GEOPORTAL_LOGIN = "geoportal_login";
    String COLUMN_GEOPORTAL_PASSWORD = "geoportal_password";
    String COLUMN_GEOPORTAL_TOKEN = "geoportal_token";
    String COLUMN_GEOPORTAL_TTL = "geoportal_ttl";
    String COLUMN_GEOPORTAL_TOKEN_LAST_REFRESHED = "geoportal_token_last_refreshed";
}
