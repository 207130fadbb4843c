/*
 * Category row that also maps itself to and from database columns by name and saves through
 * DB.CATEGORIES. Its id, name, icon and order come from the parsed data, while accId, dateForSort
 * and _id are fields added here for local storage.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.IOException;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.models.multi.JCategory;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.CategoryColumns;
import ru.gs.sscclient.mngrs.task.AppServerFiles;

/**
 * A task category of one account, stored in the "Categories" table; dateForSort marks when it was
 * last chosen, so the latest one can be offered first.
 */
public class Category extends JCategory implements TableEntry, CategoryColumns {

    long _id;
    protected long accId;
    protected long dateForSort;

    public Category() {
    }

    /**
     * CategoryList uses this so each parsed category carries its account id.
     */
    public Category(long accId) {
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

    public long getAccId() {
        return accId;
    }

    public long getDateForSort() {
        return dateForSort;
    }

    public void setDateForSort(long dateForSort) {
        this.dateForSort = dateForSort;
    }

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        categoryId = c.getInt(c.getColumnIndex("categoryId"));
        name = c.getString(c.getColumnIndex("name"));
        icon = c.getString(c.getColumnIndex("icon"));
        orderImportant = c.getInt(c.getColumnIndex("order_important"));
        // getColumnIndex gives -1 when the cursor lacks the column; that and a null value both
        // leave dateForSort at 0.
        int dateIndex = c.getColumnIndex("dateForSort");
        dateForSort = dateIndex == -1 || c.isNull(dateIndex) ? 0 : c.getLong(dateIndex);
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("categoryId", categoryId);
        cv.put("name", name);
        cv.put("icon", icon);
        cv.put("order_important", orderImportant);
        cv.put("dateForSort", dateForSort);
    }

    @Override
    public void saveToDb() {
        DB.CATEGORIES.save(this);
    }

    /** The category's picture, downloaded into the cache on first use. */
    public Bitmap getIcon() throws IOException {
        // Looks the image up by categoryId with a file name pattern; an IOException reaches the
        // caller, and the filter row catches it.
        return AppServerFiles.getCategoryImage(categoryId, "category_%s.png");
    }

    @Override
    public String toString() {
        return name;
    }
}
