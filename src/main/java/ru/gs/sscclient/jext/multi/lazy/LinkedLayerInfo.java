/*
 * Maps a linked layer's layerId and layerPkField for one organization to and from a database row
 * by column name; saveToDb hands the object to DB.LINKED_LAYER_INFO.
 */
package ru.gs.sscclient.jext.multi.lazy;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.models.multi.JLinkedLayerInfo;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.LinkedLayerInfoColumns;

public class LinkedLayerInfo extends JLinkedLayerInfo implements TableEntry, LinkedLayerInfoColumns {

	long _id;
	long accId;

	public LinkedLayerInfo() {
	}

	public LinkedLayerInfo(long accId) {
		this.accId = accId;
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
		// _id is read from the row but packToDb does not write it, so the row key reaches the
		// object only here or through set_Id.
		this._id = c.getLong(c.getColumnIndex("_id"));
		this.accId = c.getLong(c.getColumnIndex("accid"));
		this.layerId = c.getInt(c.getColumnIndex("layer_id"));
		this.layerPkField = c.getString(c.getColumnIndex("layer_pk_field"));
	}

	@Override
	public void packToDb(ContentValues cv) {
		cv.put("accid", accId);
		cv.put("layer_id", layerId);
		cv.put("layer_pk_field", layerPkField);
	}

	@Override
	public void saveToDb() {
		DB.LINKED_LAYER_INFO.save(this);
	}
}
