/*
 * Declares three constants, accid, geometry_json and geometry_date, all lower-case snake_case.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "Geometry" table, as the table creates them and its entries read and write them.
 */
public interface GeometryColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_GEOMETRY_JSON = "geometry_json";
    String COLUMN_GEOMETRY_DATE = "geometry_date";
}
