/*
 * Stores one custom field of an account as its whole JSON object in a single text column, next to
 * the account id, and rebuilds the object from that text when read.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.models.multi.JCustomField;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.CustomFieldsColumns;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * The description of one custom task field of an account, kept whole as its JSON text in the
 * "CustomFields" table.
 */
public class CustomField extends JCustomField implements TableEntry, CustomFieldsColumns {

    long _id;
    long accId;

    public CustomField() {
    }

    public CustomField(long accId) {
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
        String json = c.getString(c.getColumnIndex("json"));
        try {
            // A NULL column gives a null object instead of a parse error.
            jsonObject = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            // Unparsable text is logged and read as a null object, so reading the row never throws
            // here.
            FileLog.e("CustomField: broken json in db", e);
            jsonObject = null;
        }
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        // A null object is stored as SQL NULL, which fillFromDb maps back to null.
        cv.put("json", jsonObject != null ? jsonObject.toString() : null);
    }

    @Override
    public void saveToDb() {
        DB.CUSTOM_FIELDS.save(this);
    }
}
