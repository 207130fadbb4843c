/*
 * Maps a task status between its JSON model and a row of the account, with three flags stored as
 * ints and an optional color. Equality and hash ignore everything but the account and server
 * status id, so a status read from the database and one parsed from the server match in
 * collections even when names or flags differ.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JStatus;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.StatusColumns;

/**
 * A task status of one account, stored in the "Statuses" table. Two statuses are equal when they
 * have the same account and status id.
 */
public class Status extends JStatus implements TableEntry, StatusColumns {

    long _id;
    protected long accId;

    public Status() {
    }

    public Status(long accId) {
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

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        statusId = c.getInt(c.getColumnIndex("status_id"));
        name = c.getString(c.getColumnIndex("name"));
        visible = Types.convert(c.getInt(c.getColumnIndex("visible")));
        isDefault = Types.convert(c.getInt(c.getColumnIndex("is_default")));
        isClosed = Types.convert(c.getInt(c.getColumnIndex("is_closed")));
        int colorIndex = c.getColumnIndex("color");
        // A cursor without a color column gives a null color.
        color = colorIndex == -1 ? null : c.getString(colorIndex);
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("status_id", statusId);
        cv.put("name", name);
        cv.put("visible", Types.convert(visible));
        cv.put("is_default", Types.convert(isDefault));
        cv.put("is_closed", Types.convert(isClosed));
        cv.put("color", color);
    }

    @Override
    public void saveToDb() {
        DB.STATUSES.save(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Status)) return false;
        Status other = (Status) o;
        // Name, flags and color are ignored here.
        return accId == other.accId && statusId == other.statusId;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals: account 2 and status 5 give 31 * 2 + 5 = 67.
        return 31 * Long.hashCode(accId) + statusId;
    }

    @Override
    public String toString() {
        return name;
    }
}
