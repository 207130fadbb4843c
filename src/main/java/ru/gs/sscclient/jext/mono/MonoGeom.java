/*
 * Stores one geometry for an account with a long timestamp in DB.GEOMETRIES. The geometry is
 * written as JSON text by GeometryModifier.packGeometry and read back with
 * GeometryModifier.parseGeometry, so both directions use the same format.
 */
package ru.gs.sscclient.jext.mono;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.GeometryColumns;
import ru.gs.sscclient.mymodels.geometry.Geometry;
import ru.gs.sscclient.mymodels.geometry.GeometryModifier;

public class MonoGeom implements TableEntry, GeometryColumns {
    long _id;
    long accId;
    long geometry_date;
    Geometry geometry;

    public MonoGeom() {
    }

    /**
     * The Long is unboxed into the field, so a null argument throws NullPointerException.
     */
    public MonoGeom(Long accId) {
        this.accId = accId;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        _id = id;
    }

    public long getGeometry_date() {
        return geometry_date;
    }

    public void setGeometry_date(long geometry_date) {
        this.geometry_date = geometry_date;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        geometry_date = c.getLong(c.getColumnIndex("geometry_date"));
        // The stored JSON text is rebuilt into a Geometry object on load; packToDb writes it with
        // the matching packGeometry.
        geometry = GeometryModifier.parseGeometry(c.getString(c.getColumnIndex("geometry_json")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("geometry_json", GeometryModifier.packGeometry(geometry));
        cv.put("geometry_date", geometry_date);
    }

    @Override
    public void saveToDb() {
        DB.GEOMETRIES.save(this);
    }

    public void removeFromDb() {
        DB.GEOMETRIES.removeEntry(this);
    }
}
