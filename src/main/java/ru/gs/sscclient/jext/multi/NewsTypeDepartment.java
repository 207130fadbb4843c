/*
 * Maps one link between a task type and a department of an account to a row with the account, type
 * id and department id. NewsType.saveToDb creates these links when a type is first stored, and
 * NewsTypeList deletes an account's links before rewriting its types.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.NewsTypesDepartmentsColumns;

/**
 * One link "this task type may be used by this department" of an account.
 */
public class NewsTypeDepartment implements TableEntry, NewsTypesDepartmentsColumns {

    long _id;
    protected long accId;
    /**
     * Server ids of the type and department, which packToDb stores as news_type_id and dep_id.
     */
    protected int newsTypeId;
    protected int depId;

    public NewsTypeDepartment() {
    }

    public NewsTypeDepartment(long accId, int newsTypeId, int depId) {
        this.accId = accId;
        this.newsTypeId = newsTypeId;
        this.depId = depId;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        _id = id;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public int getDepId() {
        return depId;
    }

    @Override
    public void fillFromDb(Cursor c) {
        // Reads the same three columns packToDb writes, plus the row id.
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        newsTypeId = c.getInt(c.getColumnIndex("news_type_id"));
        depId = c.getInt(c.getColumnIndex("dep_id"));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("news_type_id", newsTypeId);
        cv.put("dep_id", depId);
    }

    @Override
    public void saveToDb() {
        DB.NEWSTYPESDEPARTMENTS.save(this);
    }
}
