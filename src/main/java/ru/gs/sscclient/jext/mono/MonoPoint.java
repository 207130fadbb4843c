/*
 * Row object for one coordinate of a named geometry field of a task in one account. fillFromDb and
 * packToDb map its fields to columns by name, and saveToDb passes the object to DB.POINTS.
 */
package ru.gs.sscclient.jext.mono;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.PointColumns;

/**
 * One point of a task's geometry field, stored in the "Point" table by account and task.
 */
public class MonoPoint implements TableEntry, PointColumns {
    /**
     * Row id; it stays 0 until set_Id or fillFromDb sets it, since neither constructor does.
     */
    long _id;
    long accId;
    double lat;
    double lon;
    long newsId;
    String geometryFieldName;

    /**
     * Leaves every field at its default for fillFromDb to fill from a cursor.
     */
    public MonoPoint() {
    }

    public MonoPoint(long accId, long newsId, String geometryFieldName, double lat, double lon) {
        this.accId = accId;
        this.newsId = newsId;
        this.geometryFieldName = geometryFieldName;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        _id = id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getNewsId() {
        return newsId;
    }

    public String getGeometryFieldName() {
        return geometryFieldName;
    }

    @Override
    public void fillFromDb(Cursor c) {
        // Columns are found by name, so the cursor's column order does not matter; the account
        // column is spelled accid.
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        lat = c.getDouble(c.getColumnIndex("lat"));
        lon = c.getDouble(c.getColumnIndex("lon"));
        newsId = c.getLong(c.getColumnIndex("newsId"));
        geometryFieldName = c.getString(c.getColumnIndex("geometryFieldName"));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("lat", lat);
        cv.put("lon", lon);
        cv.put("newsId", newsId);
        cv.put("geometryFieldName", geometryFieldName);
    }

    @Override
    public void saveToDb() {
        DB.POINTS.save(this);
    }
}
