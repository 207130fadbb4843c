/*
 * Maps a layer attribute, together with its organization and layer ids, to and from an Android
 * database row. fillFromDb reads columns from a Cursor, and packToDb writes the same column names
 * into ContentValues.
 */
package ru.gs.sscclient.jext.multi.lazy;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JAttributes;
import ru.gs.sscclient.db.interfaces.AttributeColumns;

@Deprecated
public class Attributes extends JAttributes implements TableEntry, AttributeColumns {

	long _id;
	long accId;
	int layerId;

	public Attributes() {
	}

	public Attributes(long accId, int layerId) {
		this.accId = accId;
		this.layerId = layerId;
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
		// _id is read here but packToDb does not write it, so the row key reaches the object only
		// through this method or set_Id.
		this._id = c.getLong(c.getColumnIndex("_id"));
		this.accId = c.getLong(c.getColumnIndex("accid"));
		this.layerId = c.getInt(c.getColumnIndex("layer_id"));

		this.id = c.getInt(c.getColumnIndex("id"));
		this.name = c.getString(c.getColumnIndex("name"));
		this.nameRu = c.getString(c.getColumnIndex("name_ru"));
		this.order = c.getInt(c.getColumnIndex("orderAttr"));
		// A flag is true only when its column holds exactly "t"; any other value or null reads as
		// false. This has to agree with what Types.convertToString writes in packToDb.
		this.title = "t".equals(c.getString(c.getColumnIndex("title")));
		this.view = "t".equals(c.getString(c.getColumnIndex("view")));
		this.type = c.getString(c.getColumnIndex("type"));
	}

	@Override
	public void packToDb(ContentValues cv) {
		cv.put("accid", accId);
		cv.put("layer_id", layerId);

		cv.put("id", id);
		cv.put("name", name);
		cv.put("name_ru", nameRu);
		cv.put("orderAttr", order);
		cv.put("title", Types.convertToString(title));
		cv.put("view", Types.convertToString(view));
		cv.put("type", type);
	}

	@Override
	public void saveToDb() {
	}

}
