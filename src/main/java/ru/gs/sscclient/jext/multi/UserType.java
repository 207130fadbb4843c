/*
 * Maps one user type between its parsed JSON form and a local SQLite row tagged with an account
 * id. fillFromDb reads a cursor row into the fields by column name, packToDb writes the same
 * fields into ContentValues, and saveToDb hands the object to the USER_TYPES table.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JUserType;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.UserTypeColumns;

public class UserType extends JUserType implements TableEntry, UserTypeColumns{

    public UserType() {
        super();
    }

    public UserType(long accId, String title) {
        this.accId = accId;
        this.title = title;
    }

    /**
     * Owning account. It is written to the "accid" column, so rows from different accounts can
     * share one table.
     */
    long accId;


    /**
     * Local row key, read back in fillFromDb but never written by packToDb, so the table assigns
     * it on insert.
     */
    long _id;

    @Override
    public long get_Id() {
        return this._id;
    }

    @Override
    public void set_Id(long _id) {
        this._id = _id;
    }


    @Override
    public void fillFromDb(Cursor c) {
        // Columns are looked up by name, so the cursor must include every column read here. The
        // three flags are stored as ints and turned back into booleans by Types.convert.
        this.accId = c.getLong(c.getColumnIndex("accid"));
        this._id = c.getLong(c.getColumnIndex("_id"));
        this.id = c.getLong(c.getColumnIndex("USER_TYPE_ID"));
        this.title = c.getString(c.getColumnIndex("TITLE"));
        this.isDefault = Types.convert(c.getInt(c.getColumnIndex("IS_DEFAULT")));
        this.useAvatars = Types.convert(c.getInt(c.getColumnIndex("USE_AVATARS")));
        this.useInitials = Types.convert(c.getInt(c.getColumnIndex("USE_INITIALS")));
        this.iconUpdateDate = c.getLong(c.getColumnIndex("ICON_UPDATE_DATE"));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", this.accId);
        cv.put("USER_TYPE_ID", this.id);
        cv.put("TITLE", this.title);
        cv.put("IS_DEFAULT", this.isDefault);
        cv.put("USE_AVATARS", this.useAvatars);
        cv.put("USE_INITIALS", this.useInitials);
        cv.put("ICON_UPDATE_DATE", this.iconUpdateDate);
    }

    @Override
    public void saveToDb() {
        DB.USER_TYPES.save(this);
    }

    @Override
    public String toString() {
        // Only the icon date and the three flags are printed; the ids and title are left out.
        final StringBuilder sb = new StringBuilder("UserType{");
        sb.append("iconUpdateDate=").append(iconUpdateDate);
        sb.append(", useInitials=").append(useInitials);
        sb.append(", useAvatars=").append(useAvatars);
        sb.append(", isDefault=").append(isDefault);
        sb.append('}');
        return sb.toString();
    }
}
