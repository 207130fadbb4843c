/*
 * Holds the general fields of one task, exposes them through getters, and maps them to and from a
 * single row of the tasks table. packToDb writes each field into ContentValues under a column
 * name, and fillFromDb(Cursor) reads the same columns back, so both methods must change together
 * whenever a column is added or renamed. saveToDb and fillFromDb() pass this object to DB.TASKS.
 * dbId is the local row id, kept apart from taskId, which is the server's news id. The
 * loadGeneralData here does nothing, and subclasses supply the actual loading.
 */
package ru.gs.sscclient.activities.task.data.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.activities.task.data.CustomFieldsValueMap;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.TaskColumns;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;

public class TaskGeneralData implements ITaskGeneralData, DbModel, TaskColumns {
    protected int taskId;
    protected String title;
    protected String text;
    protected Long deadline;
    protected String systemData;
    protected String numMainPhoto;
    protected Boolean archive;
    protected Boolean isTemplate;
    protected Boolean isRestricted;
    protected String newsTypeName;

    protected Long serviceObjectId;
    protected String serviceObjectTitle;

    protected Long serviceObjectLayerId;
    protected String serviceObjectLayerTitle;
    /**
     * A primitive long, so it defaults to 0 and is always written to news_date_long.
     */
    protected long taskCreateDate;
    /**
     * Nullable. packToDb leaves news_update_date_long out of the values when it is null.
     */
    protected Long taskUpdateDate;
    /**
     * Set only by fillFromDb(Cursor) from read_date. It is written back only when non-null.
     */
    protected Long taskReadDate;

    protected TaskPoint vTaskPoint;

    protected IdValue vUser;

    protected IdValueLogo vDepartment;

    protected IdValueLogo vType;

    protected IdValueLogo vCategory;

    protected IdValueLogo vConfirm;

    protected IdValueLogoDate vAssignStatus;

    protected IdValue vAssignDepartment;

    protected IdValue vAssignUser;

    protected CustomFieldsValueMap vCustomFields;

    protected Long contractId;

    /**
     * Saved as ordinal() in row_type, so the stored numbers depend on the declaration order of the
     * RowMission constants.
     */
    public RowMission rowMission;
    /**
     * The local row id, used by get_Id and set_Id. It stays 0 until one of those assignments
     * happens.
     */
    long dbId;

    public TaskGeneralData(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getNewsTypeName() {
        return newsTypeName;
    }

    @Override
    public String getSystemData() {
        return systemData;
    }

    @Override
    public Long getDeadline() {
        return deadline;
    }

    @Override
    public Long getContractId() {
        return contractId;
    }

    @Override
    public Long getServiceObjectLayerId() {
        return serviceObjectLayerId;
    }

    @Override
    public String getServiceObjectLayerTitle() {
        return serviceObjectLayerTitle;
    }

    @Override
    public Long getServiceObjectId() {
        return serviceObjectId;
    }

    @Override
    public String getServiceObjectTitle() {
        return serviceObjectTitle;
    }

    @Override
    public String getNumMainPhoto() {
        return numMainPhoto;
    }

    @Override
    public long getCreateDate() {
        return taskCreateDate;
    }

    @Override
    public Long getTaskUpdateDate() {
        return taskUpdateDate;
    }

    @Override
    public Long getTaskReadDate() {
        return taskReadDate;
    }

    @Override
    public TaskPoint getPoint() {
        return vTaskPoint;
    }

    @Override
    public IdValue getUser() {
        return vUser;
    }

    @Override
    public IdValueLogo getDepartment() {
        return vDepartment;
    }

    @Override
    public IdValueLogo getType() {
        return vType;
    }

    @Override
    public IdValueLogo getCategory() {
        return vCategory;
    }

    @Override
    public IdValueLogo getConfirm() {
        return vConfirm;
    }

    @Override
    public IdValueLogoDate getAssignStatus() {
        return vAssignStatus;
    }

    @Override
    public IdValue getAssignUser() {
        return vAssignUser;
    }

    @Override
    public IdValue getAssignDepartment() {
        return vAssignDepartment;
    }

    @Override
    public CustomFieldsValueMap getCustomFields() {
        return vCustomFields;
    }

    @Override
    public Boolean isTemplate() {
        return isTemplate;
    }

    @Override
    public Boolean isRestricted() {
        return isRestricted;
    }

    /**
     * Does nothing here; subclasses override it to load data.
     */
    @Override
    public void loadGeneralData(boolean useOnlineSource) throws Exception {
    }

    @Override
    public long get_Id() {
        return dbId;
    }

    @Override
    public void set_Id(long _id) {
        dbId = _id;
    }

    @Override
    public void saveToDb() {
        DB.TASKS.save(this);
    }

    @Override
    public void fillFromDb() {
        DB.TASKS.fill(this);
    }

    @Override
    public void fillFromDb(Cursor c) {
        // _id and row_type are read without a null check. Every other column is read only when it
        // is non-null, so a NULL column leaves the field's current value in place, such as a
        // default set in a subclass constructor.
        this.dbId = c.getLong(c.getColumnIndex("_id"));
        rowMission = RowMission.valueOf(c.getInt(c.getColumnIndex("row_type")));
        if (!c.isNull(c.getColumnIndex("news_id")))
            taskId = c.getInt(c.getColumnIndex("news_id"));
        if (!c.isNull(c.getColumnIndex("title")))
            title = c.getString(c.getColumnIndex("title"));
        if (!c.isNull(c.getColumnIndex("text")))
            text = c.getString(c.getColumnIndex("text"));
        if (!c.isNull(c.getColumnIndex("deadline")))
            deadline = c.getLong(c.getColumnIndex("deadline"));
        if (!c.isNull(c.getColumnIndex("system_data")))
            systemData = c.getString(c.getColumnIndex("system_data"));
        if (!c.isNull(c.getColumnIndex("work_type_name")))
            newsTypeName = c.getString(c.getColumnIndex("work_type_name"));
        if (!c.isNull(c.getColumnIndex("num_main_photo")))
            numMainPhoto = c.getString(c.getColumnIndex("num_main_photo"));
        if (!c.isNull(c.getColumnIndex("archive")))
            archive = Types.convert(c.getInt(c.getColumnIndex("archive")));
        if (!c.isNull(c.getColumnIndex("is_template")))
            isTemplate = Types.convert(c.getInt(c.getColumnIndex("is_template")));
        if (!c.isNull(c.getColumnIndex("is_restricted")))
            isRestricted = Types.convert(c.getInt(c.getColumnIndex("is_restricted")));
        if (!c.isNull(c.getColumnIndex("news_date_long")))
            taskCreateDate = c.getLong(c.getColumnIndex("news_date_long"));
        if (!c.isNull(c.getColumnIndex("news_update_date_long")))
            taskUpdateDate = c.getLong(c.getColumnIndex("news_update_date_long"));
        if (!c.isNull(c.getColumnIndex("read_date")))
            taskReadDate = c.getLong(c.getColumnIndex("read_date"));

        // vUser is replaced only when the row yields a user with a nonzero id, so a zero or
        // missing user keeps the previous value. The other IdValue fields below take create's
        // result directly.
        IdValue tu = IdValueLogoDate.create(c, "user_id", "user_fio", null, null);
        if (tu != null && tu.getId() != 0)
            vUser = tu;
        vDepartment = IdValueLogoDate.create(c, "organization_id", "organization_title", "organization_logo", null);
        vType = IdValueLogoDate.create(c, "news_type_id", "news_type_name", "news_type_icon", null);
        vCategory = IdValueLogoDate.create(c, "category_id", "category_name", null, null);
        vConfirm = IdValueLogoDate.create(c, "confirmed", "confirmed_comment", null, null);
        // assigned_change_date is passed in the date position, matching how packToDb writes it from
        // getDate().
        vAssignStatus = IdValueLogoDate.create(c, "assigned_status_id", "status_name", null, "assigned_change_date");
        vAssignDepartment = IdValueLogoDate.create(c, "assigned_organization_id", "assigned_organization_name", null, null);
        vAssignUser = IdValueLogoDate.create(c, "assigned_user_id", "assigned_user_fio", null, null);
        // The custom fields are kept as JSON in the geometry column, which packToDb fills from
        // getCustomFieldsString.
        if (!c.isNull(c.getColumnIndex("geometry")))
            vCustomFields = CustomFieldsValueMap.parse(c.getString(c.getColumnIndex("geometry")));
        // Only the lat column is tested for NULL. This matches packToDb, which nulls lat, lon and
        // zoom together.
        if (!c.isNull(c.getColumnIndex("lat")))
            this.vTaskPoint = TaskPoint.createTaskPoint(c, "lat", "lon", "zoom");

        if (!c.isNull(c.getColumnIndex("contract_id")))
            contractId = c.getLong(c.getColumnIndex("contract_id"));

        if (!c.isNull(c.getColumnIndex("layer_id")))
            serviceObjectLayerId = c.getLong(c.getColumnIndex("layer_id"));
        if (!c.isNull(c.getColumnIndex("layer_object_id")))
            serviceObjectId = c.getLong(c.getColumnIndex("layer_object_id"));
        if (!c.isNull(c.getColumnIndex("layer_title")))
            serviceObjectLayerTitle = c.getString(c.getColumnIndex("layer_title"));
        if (!c.isNull(c.getColumnIndex("layer_object_title")))
            serviceObjectTitle = c.getString(c.getColumnIndex("layer_object_title"));
    }

    @Override
    public void packToDb(ContentValues cv) {
        // Tags the row with the id of the current AppAccount.
        cv.put("accid", AppAccount.get().get_Id());
        cv.put("news_id", taskId);
        cv.put("title", title);
        cv.put("text", text);
        cv.put("deadline", deadline);
        cv.put("system_data", systemData);
        // A null type name leaves work_type_name out of the values entirely. By contrast, title,
        // text and other nullable strings are put directly, which stores NULL.
        if (newsTypeName != null)
            cv.put("work_type_name", newsTypeName);
        cv.put("num_main_photo", numMainPhoto);
        // The flags are converted from Boolean to the column type through Types.convert, and
        // fillFromDb converts them back the same way.
        cv.put("archive", Types.convert(archive));
        cv.put("is_restricted", Types.convert(isRestricted));
        cv.put("is_template", Types.convert(isTemplate));
        cv.put("news_date_long", taskCreateDate);
        if (taskUpdateDate != null)
            cv.put("news_update_date_long", taskUpdateDate);
        if (taskReadDate != null)
            cv.put("read_date", taskReadDate);

        // Each composite value below follows the same pattern: when present, its parts fill the
        // columns; when null, each of its columns is explicitly set to NULL.
        if (vUser != null) {
            cv.put("user_id", vUser.getId());
            cv.put("user_fio", vUser.getValue());
        } else {
            cv.putNull("user_id");
            cv.putNull("user_fio");
        }

        if (vDepartment != null) {
            cv.put("organization_id", vDepartment.getId());
            cv.put("organization_title", vDepartment.getValue());
            cv.put("organization_logo", vDepartment.getLogo());
        } else {
            cv.putNull("organization_id");
            cv.putNull("organization_title");
            cv.putNull("organization_logo");
        }

        if (vType != null) {
            cv.put("news_type_id", vType.getId());
            cv.put("news_type_name", vType.getValue());
            cv.put("news_type_icon", vType.getLogo());
        } else {
            cv.putNull("news_type_id");
            cv.putNull("news_type_name");
            cv.putNull("news_type_icon");
        }

        if (vCategory != null) {
            // No logo column is written for category, and fillFromDb likewise passes null as the
            // category's logo column.
            cv.put("category_id", vCategory.getId());
            cv.put("category_name", vCategory.getValue());
        } else {
            cv.putNull("category_id");
            cv.putNull("category_name");
        }

        if (vConfirm != null) {
            cv.put("confirmed", vConfirm.getId());
            // The confirm comment is written from the value slot, matching how fillFromDb reads it
            // back.
            cv.put("confirmed_comment", vConfirm.getValue());
        } else {
            cv.putNull("confirmed");
            cv.putNull("confirmed_comment");
        }

        if (vAssignStatus != null) {
            cv.put("assigned_status_id", vAssignStatus.getId());
            cv.put("status_name", vAssignStatus.getValue());
            cv.put("assigned_change_date", vAssignStatus.getDate());
        } else {
            cv.putNull("assigned_status_id");
            cv.putNull("status_name");
            cv.putNull("assigned_change_date");
        }

        if (vAssignDepartment != null) {
            cv.put("assigned_organization_id", vAssignDepartment.getId());
            cv.put("assigned_organization_name", vAssignDepartment.getValue());
        } else {
            cv.putNull("assigned_organization_id");
            cv.putNull("assigned_organization_name");
        }

        if (vAssignUser != null) {
            cv.put("assigned_user_id", vAssignUser.getId());
            cv.put("assigned_user_fio", vAssignUser.getValue());
        } else {
            cv.putNull("assigned_user_id");
            cv.putNull("assigned_user_fio");
        }

        if (contractId != null)
            cv.put("contract_id", contractId);
        else
            cv.putNull("contract_id");

        if (serviceObjectId != null)
            cv.put("layer_object_id", serviceObjectId);
        else
            cv.putNull("layer_object_id");

        if (serviceObjectLayerId != null)
            cv.put("layer_id", serviceObjectLayerId);
        else
            cv.putNull("layer_id");

        if (serviceObjectTitle != null)
            cv.put("layer_object_title", serviceObjectTitle);
        else
            cv.putNull("layer_object_title");

        if (serviceObjectLayerTitle != null)
            cv.put("layer_title", serviceObjectLayerTitle);
        else
            cv.putNull("layer_title");

        // vCustomFields must not be null, since isEmpty is called on it directly. An empty map is
        // stored as NULL, and fillFromDb then leaves vCustomFields unchanged.
        if (!vCustomFields.isEmpty()) {
            cv.put("geometry", getCustomFieldsString());
        } else {
            cv.putNull("geometry");
        }

        // The point is stored only when exist() reports it present. Otherwise all three point
        // columns become NULL.
        if (vTaskPoint != null && vTaskPoint.exist()) {
            cv.put("lat", vTaskPoint.lat);
            cv.put("lon", vTaskPoint.lon);
            cv.put("zoom", vTaskPoint.zoom);
        } else {
            cv.putNull("lat");
            cv.putNull("lon");
            cv.putNull("zoom");
        }

        cv.put("row_type", rowMission.ordinal());
    }

    /**
     * Rethrows any serialization failure unchecked, so packToDb fails instead of writing a partial
     * row.
     */
    public String getCustomFieldsString() {
        try {
            return vCustomFields.collapseAllToJsonString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
