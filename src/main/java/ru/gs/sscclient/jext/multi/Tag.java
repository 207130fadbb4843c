/*
 * Maps one tag (id, title and color inherited from JTag) to a row of the tags table, scoped by
 * account id. fillFromDb reads a Cursor row and packToDb writes the same fields into
 * ContentValues. saveToDb hands the object to DB.TAGS to persist.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.models.multi.JTag;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.TagColumns;

public class Tag extends JTag implements TableEntry, TagColumns {
    /**
     * Account the row belongs to, stored in the accid column; only the accId constructor and
     * fillFromDb set it, so the other constructors leave it 0.
     */
    long accId;
    /**
     * Row key: fillFromDb reads it back but packToDb never writes it, so the table assigns its
     * value.
     */
    long _id;

    public Tag() {
    }

    public Tag(long accId) {
        this.accId = accId;
    }

    public Tag(String title, String color) {
        this.title = title;
        this.color = color;
    }

    public Tag(String title) {
        this.title = title;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long _id) {
        this._id = _id;
    }

    @Override
    public void fillFromDb(Cursor c) {
        accId = c.getLong(c.getColumnIndex("accid"));
        _id = c.getLong(c.getColumnIndex("_id"));
        id = c.getInt(c.getColumnIndex("TAG_ID"));
        title = c.getString(c.getColumnIndex("TITLE"));
        color = c.getString(c.getColumnIndex("COLOR"));
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("TAG_ID", id);
        cv.put("TITLE", title);
        cv.put("COLOR", color);
    }

    @Override
    public void saveToDb() {
        DB.TAGS.save(this);
    }
}
