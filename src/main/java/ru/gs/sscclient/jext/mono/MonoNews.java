/*
 * Local copy of a news or task record, extending JNews with a row id, an account id and a numeric
 * creation time, stored in DB.SHORT_TASKS. fillWithJsonData fills the inherited fields from server
 * JSON and then derives newsCreateDate from the newsDate string; fillFromDb and packToDb map every
 * field to and from a column, with customFields kept as JSON text in the "geometry" column. The
 * remaining methods expose location, assignment and icon data for display code.
 */
package ru.gs.sscclient.jext.mono;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.models.mono.JNews;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.ShortTaskColumns;
import ru.gs.sscclient.mngrs.task.AppServerFiles;
import ru.gs.sscclient.mngrs.task.tools.NewsDate;

public class MonoNews extends JNews implements TableEntry, ShortTaskColumns {
    long _id;
    long accId;

    /**
     * Epoch milliseconds from Date.getTime(); set by fillWithJsonData or read from news_date_long,
     * and 0 on a fresh object.
     */
    public long newsCreateDate;

    public MonoNews() {
        super(0);
    }

    public MonoNews(long accId) {
        super(0);
        this.accId = accId;
    }

    @Override
    public long get_Id() {
        return _id;
    }

    @Override
    public void set_Id(long id) {
        this._id = id;
    }

    public long getAccId() {
        return accId;
    }

    public void setAccId(long accId) {
        this.accId = accId;
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // The parent fills newsDate first; converting before this call would parse the old value.
        super.fillWithJsonData(json);
        this.newsCreateDate = NewsDate.getDate(newsDate).getTime();
    }

    public void fillFromDb() {

    }

    @Override
    public void fillFromDb(Cursor c) {
        accId = c.getLong(c.getColumnIndex("accid"));
        newsId = c.getInt(c.getColumnIndex("news_id"));
        userId = c.getInt(c.getColumnIndex("user_id"));
        userFio = c.getString(c.getColumnIndex("user_fio"));
        departmentId = c.getInt(c.getColumnIndex("organization_id"));
        departmentLogo = c.getString(c.getColumnIndex("organization_logo"));
        departmentTitle = c.getString(c.getColumnIndex("organization_title"));
        newsDate = c.getString(c.getColumnIndex("news_date"));
        newsCreateDate = c.getLong(c.getColumnIndex("news_date_long"));
        title = c.getString(c.getColumnIndex("title"));
        text = c.getString(c.getColumnIndex("text"));
        numMainPhoto = c.getString(c.getColumnIndex("num_main_photo"));
        // Only the string "t" reads as true; any other value, including null, gives false.
        archive = "t".equals(c.getString(c.getColumnIndex("archive")));
        confirmed = c.getInt(c.getColumnIndex("confirmed"));
        confirmedComment = c.getString(c.getColumnIndex("confirmed_comment"));
        newsTypeId = c.getInt(c.getColumnIndex("news_type_id"));
        systemData = c.getString(c.getColumnIndex("system_data"));
        restricted = c.getString(c.getColumnIndex("isRestricted"));
        notice = c.getInt(c.getColumnIndex("notice"));
        deadline = c.getLong(c.getColumnIndex("deadline"));
        assignedTo = c.getInt(c.getColumnIndex("assigned_organization_id"));
        assignedDepartmentName = c.getString(c.getColumnIndex("assigned_organization_name"));
        assignedToUser = c.getInt(c.getColumnIndex("assigned_user_id"));
        assignedUserFio = c.getString(c.getColumnIndex("assigned_user_fio"));
        newsTypeLogo = c.getString(c.getColumnIndex("news_type_logo"));
        newsTypeIcon = c.getString(c.getColumnIndex("news_type_icon"));
        newsTypeName = c.getString(c.getColumnIndex("news_type_name"));
        assignedChangeDate = c.getString(c.getColumnIndex("assigned_change_date"));
        assignedStatus = c.getInt(c.getColumnIndex("assigned_status_id"));
        categoryId = c.getInt(c.getColumnIndex("category_id"));
        categoryName = c.getString(c.getColumnIndex("category_name"));
        statusName = c.getString(c.getColumnIndex("status_name"));
        lon = c.getDouble(c.getColumnIndex("lon"));
        lat = c.getDouble(c.getColumnIndex("lat"));
        zoom = c.getInt(c.getColumnIndex("zoom"));

        // A non-empty "geometry" value is parsed into customFields, and a null or empty one yields
        // an empty object. If parsing fails, the exception is printed and customFields keeps its
        // earlier value.
        try {
            String geometry = c.getString(c.getColumnIndex("geometry"));
            if (geometry != null && !geometry.equals("")) {
                customFields = new JSONObject(geometry);
            } else {
                customFields = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("news_id", newsId);
        cv.put("user_id", userId);
        cv.put("organization_id", departmentId);
        cv.put("organization_logo", departmentLogo);
        cv.put("organization_title", departmentTitle);
        cv.put("news_date", newsDate);
        cv.put("news_date_long", newsCreateDate);
        cv.put("title", title);
        cv.put("text", text);
        cv.put("num_main_photo", numMainPhoto);
        cv.put("archive", Types.convert(archive));
        cv.put("confirmed", confirmed);
        cv.put("confirmed_comment", confirmedComment);
        cv.put("news_type_id", newsTypeId);
        cv.put("system_data", systemData);
        cv.put("isRestricted", restricted);
        cv.put("notice", notice);
        cv.put("deadline", deadline);
        cv.put("assigned_organization_id", assignedTo);
        cv.put("assigned_organization_name", assignedDepartmentName);
        cv.put("assigned_user_id", assignedToUser);
        cv.put("assigned_user_fio", assignedUserFio);
        cv.put("news_type_logo", newsTypeLogo);
        cv.put("news_type_icon", newsTypeIcon);
        cv.put("news_type_name", newsTypeName);
        cv.put("assigned_change_date", getAssignedChangeDate());
        cv.put("assigned_status_id", assignedStatus);
        cv.put("category_id", categoryId);
        cv.put("category_name", categoryName);
        cv.put("status_name", statusName);
        cv.put("lon", lon);
        cv.put("lat", lat);
        cv.put("zoom", zoom);
        // customFields must be non-null here; it is written back as JSON text and parsed again by
        // fillFromDb.
        cv.put("geometry", customFields.toString());
    }

    @Override
    public void saveToDb() {
        DB.SHORT_TASKS.save(this);
    }

    @Override
    public String toString() {
        // Returns the news body text, which may be null, so list displays and logs show the text.
        return text;
    }

    public Bitmap getIcon() throws IOException {
        // Any IOException from loading the icon by its stored name propagates to the caller.
        return AppServerFiles.getNewsTypeIcon(newsTypeIcon, false);
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    @Override
    public int getAssignedStatus() {
        return assignedStatus;
    }

    @Override
    public int getAssignedToUser() {
        return assignedToUser;
    }

    public boolean hasPoint() {
        // A point counts only when both coordinates are non-null and non-zero: lat 55.7 with lon 0
        // gives false. The null checks come first, so && stops before any null is unboxed.
        return ((lat != null) && (lon != null) && (lat != 0) && (lon != 0));
    }

    @Override
    public Double getLon() {
        return lon;
    }

    @Override
    public Double getLat() {
        return lat;
    }

    @Override
    public Integer getZoom() {
        return zoom;
    }

    @Override
    public int getAssignedTo() {
        return assignedTo;
    }

}
