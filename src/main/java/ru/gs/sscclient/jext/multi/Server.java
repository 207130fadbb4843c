/*
 * Maps a known server between its JSON model and a row with its url, name and private flag. Unlike
 * the other tables here, the row has no account column, so the rows are not tied to an account.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JServer;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.ServerColumns;

/**
 * A known server (address and name) in the "Servers" table; private ones were entered by the user.
 */
public class Server extends JServer implements TableEntry, ServerColumns {

    long _id;

    public Server() {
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
        url = c.getString(c.getColumnIndex("url"));
        name = c.getString(c.getColumnIndex("name"));
        // Types.convert maps the stored int to the flag, and packToDb uses it the other way.
        isPrivate = Types.convert(c.getInt(c.getColumnIndex("is_private")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("url", url);
        cv.put("name", name);
        cv.put("is_private", Types.convert(isPrivate));
    }

    @Override
    public void saveToDb() {
        DB.SERVERS.save(this);
    }
}
