/*
 * Maps a task type between its JSON model and a row of the account, adding local state: the row
 * id, the account and dateForSort. Saving a type that has no row yet also writes one department
 * link per id in departments. The icon helpers hand the icon names to AppServerFiles; the "done"
 * variant of a 3D icon is named by inserting "done" at each underscore.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.rest.models.multi.JNewsType;
import ru.gs.sscclient.activities.task.MapMobileFileProvider;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.NewsTypeColumns;
import ru.gs.sscclient.mngrs.task.AppServerFiles;

/**
 * A task type of one account, stored in the "NewsTypes" table; the departments that may use it
 * go to "NewsTypesDepartments". dateForSort marks when it was last chosen.
 */
public class NewsType extends JNewsType implements TableEntry, NewsTypeColumns {

    /**
     * Local row id; NO_ID_VALUE means the type has no row yet, which saveToDb checks.
     */
    long _id;
    protected long accId;
    /**
     * Stored with the type and read back as 0 when the column is missing or NULL.
     */
    protected long dateForSort;

    public NewsType() {
    }

    public NewsType(long accId) {
        this.accId = accId;
    }

    /** A type to be read with {@link #getFromDb()}: the account's type with this id. */
    public NewsType(long accId, int newsTypeId) {
        this.accId = accId;
        this.newsTypeId = newsTypeId;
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

    /** The stored type with this account and id, or null. */
    public NewsType getFromDb() {
        // Looks up by account and type id, not by the row id; the object it is called on is left
        // unchanged.
        return DB.NEWSTYPES.getNewsTypeById(accId, newsTypeId);
    }

    @Override
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        newsTypeId = c.getInt(c.getColumnIndex("news_type_id"));
        name = c.getString(c.getColumnIndex("name"));
        icon = c.getString(c.getColumnIndex("icon"));
        icon3d = c.getString(c.getColumnIndex("icon3d"));
        mapIcon = c.getString(c.getColumnIndex("map_icon"));
        mapIconHighlight = c.getString(c.getColumnIndex("map_icon_highlight"));
        defaultType = c.getString(c.getColumnIndex("default_type"));
        periodOfReview = c.getInt(c.getColumnIndex("periodOfReview"));
        periodOfReviewInSec = c.getLong(c.getColumnIndex("period_of_review_in_sec"));
        // getColumnIndex gives -1 when the cursor lacks the column, so rows from queries without
        // group_id or dateForSort still load, with 0 for either.
        int groupIndex = c.getColumnIndex("group_id");
        groupId = groupIndex == -1 || c.isNull(groupIndex) ? 0 : c.getInt(groupIndex);
        int dateIndex = c.getColumnIndex("dateForSort");
        dateForSort = dateIndex == -1 || c.isNull(dateIndex) ? 0 : c.getLong(dateIndex);
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("news_type_id", newsTypeId);
        cv.put("name", name);
        cv.put("icon", icon);
        cv.put("icon3d", icon3d);
        cv.put("map_icon", mapIcon);
        cv.put("map_icon_highlight", mapIconHighlight);
        cv.put("default_type", defaultType);
        cv.put("periodOfReview", periodOfReview);
        cv.put("period_of_review_in_sec", periodOfReviewInSec);
        cv.put("group_id", groupId);
        cv.put("dateForSort", dateForSort);
    }

    /** Saves the type and, for a new type, the departments that may use it. */
    @Override
    public void saveToDb() {
        // Taken before save, so it reflects whether the type had a row when this call began.
        boolean isNew = _id == NO_ID_VALUE;
        DB.NEWSTYPES.save(this);
        if (isNew) {
            // Each department id becomes its own link row for this account and type.
            for (Integer depId : departments) {
                new NewsTypeDepartment(accId, newsTypeId, depId).saveToDb();
            }
        }
    }

    /** The plain icon, or its "done" variant. */
    public Bitmap getDefaultIcon(boolean isDone) throws IOException {
        // Both icon getters pass a stored name and the flag to AppServerFiles.getNewsTypeIcon;
        // they differ only in which name they pass.
        return AppServerFiles.getNewsTypeIcon(icon, isDone);
    }

    /** The 3D icon, or its "done" variant, downloaded into the cache on first use. */
    public Bitmap get3DIcon(boolean isDone) throws IOException {
        return AppServerFiles.getNewsTypeIcon(icon3d, isDone);
    }

    /** Downloads the 3D icon (or its "done" variant) into the cache. */
    public void load3DIcon(boolean isDone) throws IOException {
        // Without a 3D icon name there is nothing to fetch.
        if (icon3d == null) {
            return;
        }
        // String.replace changes every underscore: "type_3.png" becomes "type_done_3.png", and a
        // name with two underscores gets "_done_" twice.
        String name = isDone ? icon3d.replace("_", "_done_") : icon3d;
        // The file is fetched into the ICONS directory; the returned value is not used here.
        AppServerFiles.getFile(ru.gs.sscclient.mngrs.task.Dirs.ICONS, name);
    }

    /** A content Uri of the cached 3D icon, or null when it is not in the cache. */
    public Uri get3DIconUri(Context context, boolean isDone) throws IOException {
        if (icon3d == null) {
            return null;
        }
        // Null from the lookup gives a null Uri rather than a Uri to a missing file.
        File file = AppServerFiles.getNewsTypeIconFile(icon3d, isDone);
        return file != null ? MapMobileFileProvider.getUri(context, file) : null;
    }

    @Override
    public String toString() {
        return name;
    }
}
