/*
 * Represents one short news or task item that can be filled from server JSON or from a local
 * database row, and written back to that row. fillWithJsonData fills the fields through the
 * superclass, then resolves the status, converts the date strings to milliseconds and records the
 * layer/object link held in systemData. fillFromDb and packToDb map the same columns in both
 * directions, and saveToDb and fillFromDb() hand the object to DB.TASKS. The status lookup and the
 * link both depend on the current AppAccount; when no account exists, that step is skipped.
 */
package ru.gs.sscclient.jext.multi.lazy;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JShortNews;
import ru.gs.sscclient.activities.task.data.models.RowMission;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.TaskColumns;
import ru.gs.sscclient.db.tables.TLayerObjectNews;
import ru.gs.sscclient.jext.multi.LayerObjectNews;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.mngrs.task.tools.Confirmed;
import ru.gs.sscclient.mngrs.task.tools.NewsDate;
import ru.gs.sscclient.mymodels.AppAccount;

public class ShortNewsExt extends JShortNews implements TableEntry, TaskColumns {
    /**
     * Row id in the local table, set by fillFromDb or through set_Id.
     */
    long _id;
    /**
     * Milliseconds since the epoch, derived from the newsDate and updateDate strings;
     * newsUpdateDate is 0 when the server sends no update date.
     */
    public long newsCreateDate, newsUpdateDate;
    /**
     * Filled lazily by getFormattedNewsDateString and kept afterwards.
     */
    String formattedNewsDateString;
    public RowMission rowMission;
    protected Boolean havePoint = null;
    /**
     * Status found for assignedStatus under the current account; null when no account or status
     * exists.
     */
    protected Status fullStatus;
    protected Bitmap confirmedImage;
    private long accId;
    /**
     * Copy of assignedChangeDate as read by fillFromDb, which lets getAssignedChangeDate tell a
     * stored number from a newly set date string.
     */
    private String assignedChangeDateFromDb;
    public String errorText;

    public ShortNewsExt() {
        super();
    }

    public ShortNewsExt(JSONObject obj) throws Exception {
        fillWithJsonData(obj);
    }

    public Date getNewsDate() {
        return new Date(newsCreateDate);
    }

    public Date getUpdateDate() {
        return new Date(newsUpdateDate);
    }

    @Override
    public void fillWithJsonData(JSONObject obj) throws JSONException {
        // The superclass must fill the fields first, because each later step reads them:
        // assignedStatus, newsDate, updateDate, systemData and newsId.
        super.fillWithJsonData(obj);
        fillStatusForWork();
        newsCreateDate = NewsDate.getDate(newsDate).getTime();
        if (updateDate == null) newsUpdateDate = 0L;
        else newsUpdateDate = NewsDate.getDate(updateDate).getTime();
        saveSystemData();
    }

    /**
     * Reads systemData as JSON and, when it holds the SYSTEM_DATA_TAG object, saves a
     * LayerObjectNews row linking this newsId to that layer_id and object_id. It does nothing when
     * there is no account, when systemData is empty or the text "null", or when the tag is
     * missing. A JSONException, including one from a missing layer_id or object_id, is printed and
     * no row is saved.
     */
    private void saveSystemData() {
        if  (systemData !=null && !systemData.isEmpty() && !systemData.equals("null") ) {
            AppAccount appAcc = AppAccount.get();
            if (appAcc == null) return;
            long accid = appAcc.get_Id();
            try {
                JSONObject obj = new JSONObject(systemData);
                if(!obj.has(TLayerObjectNews.SYSTEM_DATA_TAG)) return;
                obj = obj.getJSONObject(TLayerObjectNews.SYSTEM_DATA_TAG);
                LayerObjectNews layerObjectNews = new LayerObjectNews(
                        accid, obj.getInt("layer_id"),
                        obj.getInt("object_id"),
                        newsId);
                layerObjectNews.saveToDb();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without an account, fullStatus keeps its current value, which is null on a new object.
     */
    private void fillStatusForWork() {
        AppAccount appAcc = AppAccount.get();
        if (appAcc == null) return;
        fullStatus = DB.STATUSES.getStatusById(appAcc.get_Id(), assignedStatus);
    }

    public boolean isAssigned() {
        // True only when a status was found and it is neither closed nor default.
        return fullStatus != null && !fullStatus.isClosed() && !fullStatus.isDefault();
    }

    public Bitmap getConfirmedImage() {
        // Recomputed on every call from getConfirmed(); the field only holds the last result.
        confirmedImage = Confirmed.getConfirmedImage(getConfirmed());
        return confirmedImage;
    }

    public String getFormattedNewsDateString() {
        // Computed once; a later change to newsCreateDate, for example by fillFromDb, does not
        // refresh the cached string.
        if (formattedNewsDateString == null)
            formattedNewsDateString = NewsDate.getFormattedNewsDateString(newsCreateDate);
        return formattedNewsDateString;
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
    public void fillFromDb(Cursor cursor) {
        // Columns are looked up by name, so the cursor must include every one of them.
        _id = cursor.getLong(cursor.getColumnIndex("_id"));
        newsId = cursor.getInt(cursor.getColumnIndex("news_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        text = cursor.getString(cursor.getColumnIndex("text"));
        deadline = cursor.getLong(cursor.getColumnIndex("deadline"));
        systemData = cursor.getString(cursor.getColumnIndex("system_data"));
        numMainPhoto = cursor.getString(cursor.getColumnIndex("num_main_photo"));
        // Archive is stored as text; only "t" gives true, and any other value, null included,
        // gives false.
        archive = ("t".equals(cursor.getString(cursor.getColumnIndex("archive"))));
        newsCreateDate = cursor.getLong(cursor.getColumnIndex("news_date_long"));
        departmentId = cursor.getInt(cursor.getColumnIndex("organization_id"));
        departmentLogo = cursor.getString(cursor.getColumnIndex("organization_logo"));
        newsTypeId = cursor.getInt(cursor.getColumnIndex("news_type_id"));
        newsTypeIcon = cursor.getString(cursor.getColumnIndex("news_type_icon"));
        newsTypeName = cursor.getString(cursor.getColumnIndex("news_type_name"));
        categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
        categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
        confirmed = cursor.getInt(cursor.getColumnIndex("confirmed"));
        assignedStatus = cursor.getInt(cursor.getColumnIndex("assigned_status_id"));
        statusName = cursor.getString(cursor.getColumnIndex("status_name"));
        if (statusName == null)
            statusName = "";
        assignedChangeDate = cursor.getString(cursor.getColumnIndex("assigned_change_date"));
        // Keeps the raw stored value so getAssignedChangeDate can parse it as a number while it is
        // unchanged.
        assignedChangeDateFromDb = assignedChangeDate;
        assignedTo = cursor.getInt(cursor.getColumnIndex("assigned_organization_id"));
        assignedDepartmentName = cursor.getString(cursor.getColumnIndex("assigned_organization_name"));
        assignedToUser = cursor.getInt(cursor.getColumnIndex("assigned_user_id"));
        assignedUserFio = cursor.getString(cursor.getColumnIndex("assigned_user_fio"));
        lon = cursor.getDouble(cursor.getColumnIndex("lon"));
        lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        // A point is recognised only when both coordinates are nonzero; otherwise hasPoint keeps
        // its previous value.
        if(lat !=0.0 && lon !=0.0)
            hasPoint = true;
        zoom = cursor.getInt(cursor.getColumnIndex("zoom"));
        // Reads the integer that packToDb writes as rowMission's ordinal.
        rowMission = RowMission.valueOf(cursor.getInt(cursor.getColumnIndex("row_type")));
        // Runs after assignedStatus is read, so fullStatus matches the stored status.
        fillStatusForWork();
    }

    @Override
    public void packToDb(ContentValues values) {
        if (accId == 0L)
            accId = AppAccount.get().get_Id();
        // The accid column comes from the current account on each call, not from the cached accId
        // field.
        values.put("accid", AppAccount.get().get_Id());
        values.put("news_id", newsId);
        values.put("title", title);
        values.put("text", text);
        values.put("deadline", deadline);
        values.put("system_data", systemData);
        values.put("num_main_photo", numMainPhoto);
        values.put("archive", Types.convert(archive));
        values.put("news_date_long", newsCreateDate);
        values.put("organization_id", departmentId);
        values.put("organization_logo", departmentLogo);
        values.put("news_type_id", newsTypeId);
        values.put("news_type_name", newsTypeName);
        values.put("news_type_icon", newsTypeIcon);
        values.put("category_id", categoryId);
        values.put("category_name", categoryName);
        values.put("confirmed", confirmed);
        values.put("assigned_status_id", assignedStatus);
        values.put("status_name", statusName);
        // Stores milliseconds: a numeric string read from the database is passed through, and
        // anything else is parsed by NewsDate.
        values.put("assigned_change_date", getAssignedChangeDate());
        values.put("assigned_organization_id", assignedTo);
        values.put("assigned_organization_name", assignedDepartmentName);
        values.put("assigned_user_id", assignedToUser);
        values.put("assigned_user_fio", assignedUserFio);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("zoom", zoom);

        // row_type is left out of the values when rowMission is null.
        if (rowMission != null)
            values.put("row_type", rowMission.ordinal());
    }

    @Override
    public void saveToDb() {
        DB.TASKS.save(this);

    }

    public void fillFromDb() {
        DB.TASKS.fill(this);
    }


    /**
     * Converts the date string to milliseconds via NewsDate, or returns the number as read back
     * by fillFromDb; packToDb stores this number, while fillFromDb reads it back into the string
     * field. The same column may also hold the server's date text (written by TaskGeneralData),
     * which is parsed via NewsDate.
     */
    public long getAssignedChangeDate() {
        // Example: fillFromDb reads "86400000", the copy matches and it is all digits, so 86400000
        // is returned; once a server date string replaces it, the equality fails and NewsDate
        // parses it.
        if (assignedChangeDate != null && assignedChangeDate.equals(assignedChangeDateFromDb)
                && assignedChangeDate.matches("\\d+"))
            return Long.parseLong(assignedChangeDate);
        return NewsDate.getDate(assignedChangeDate).getTime();
    }


    public Long getAccId() {
        return accId;
    }
}
