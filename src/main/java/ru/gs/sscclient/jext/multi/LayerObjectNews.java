/*
 * A database row linking a layer and an object to a news item for one account. fillFromDb reads
 * the same four columns that packToDb writes, and saveToDb stores the row through
 * DB.LAYEROBJECTNEWS. Only newsId is exposed through a getter.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.LayerObjectNewsColumns;

public class LayerObjectNews implements TableEntry, LayerObjectNewsColumns {

    /**
     * Local row id; packToDb does not write it, so it is assigned on the database side.
     */
    long _id;
    protected long accId;

    private int layerId;
    private int objectId;
    private int newsId;

    /**
     * Leaves the account, layer, object and news ids at 0 until fillFromDb fills them.
     */
    public LayerObjectNews() {
    }

    public LayerObjectNews(long accId) {
        this.accId = accId;
    }

    public LayerObjectNews(long accId, int layerId, int objectId, int newsId) {
        this.accId = accId;
        this.layerId = layerId;
        this.objectId = objectId;
        this.newsId = newsId;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        _id = id;
    }

    public int getNewsId() {
        return newsId;
    }

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        layerId = c.getInt(c.getColumnIndex("layer_id"));
        objectId = c.getInt(c.getColumnIndex("object_id"));
        newsId = c.getInt(c.getColumnIndex("news_id"));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("layer_id", layerId);
        cv.put("object_id", objectId);
        cv.put("news_id", newsId);
    }

    @Override
    public void saveToDb() {
        DB.LAYEROBJECTNEWS.save(this);
    }
}
