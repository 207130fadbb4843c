/*
 * Parses one entry of a news list from a JSON object into fields that are read through getters.
 * Required keys are read with getX calls, so a missing key throws JSONException and stops the fill
 * partway. Optional keys are read with optX, has or isNull checks and fall back to 0, empty text
 * or null. The deadline text is turned into epoch milliseconds, a map point is kept only when
 * "lat" is present, and the raw object is kept for getJson.
 */
package ru.gs.rest.models.multi;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.JSONHelper;
import ru.gs.rest.json.ParsableJson;

/**
 * Новость для списка новостей
 */
public class JShortNews implements ParsableJson {
    protected int newsId;
    protected int departmentId;
    protected String departmentLogo;
    protected String newsDate;
    protected String updateDate;
    protected Long deadline;
    protected int confirmed;
    protected String title;
    protected String text;
    protected int categoryId;
    protected String categoryName;
    protected int newsTypeId;
    protected String newsTypeIcon;
    protected String newsTypeName;
    protected boolean archive;
    protected String restricted;
    protected String systemData;
    protected int notice;
    protected int assignedStatus;
    protected String statusName;
    protected int assignedTo;
    protected String assignedDepartmentName = "";
    protected int assignedToUser;
    protected String assignedUserFio = "";
    protected String assignedChangeDate;
    protected JSONObject customFields;

    protected String numMainPhoto;

    /**
     * The object from the last fillWithJsonData call, kept so that getJson can return it as text.
     */
    JSONObject j;

    /**
     * Each instance owns its own formatter, and deadline text must match this pattern exactly; the
     * text is read in the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected double lat;
    protected double lon;
    protected int zoom;
    /**
     * Set to true only by a fill in which "lat" is present and not JSON null; until then lat, lon
     * and zoom stay 0.
     */
    public boolean hasPoint = false;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    public void fillWithJsonData (JSONObject j) throws JSONException {
        this.j = j;
        newsId = j.getInt("id");
        departmentId = j.getInt("department_id");
        departmentLogo = j.getString("department_logo");
        newsDate = j.getString("news_date");
        if(j.has("update_date")) {
            updateDate = j.getString("update_date");
        }
        // isNull is true both for a missing key and for JSON null, so in either case deadline
        // keeps its old value (null on a fresh object); text that does not match the pattern is
        // only logged, with the same result.
        if(!j.isNull("deadline")) {
            try {
                deadline = dateFormat.parse(j.optString("deadline")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        confirmed = j.getInt("confirmed");
        title = j.getString("title");
        text = j.getString("text");
        newsTypeId = j.getInt("news_type_id");
        categoryId = j.getInt("category_id");
        newsTypeIcon = j.getString("news_type_icon");
        newsTypeName = j.getString("news_type_name");
        // Only the exact text "t" counts as archived; "f", "true" or any other text gives false.
        archive = "t".equals(j.getString("archive"));
        categoryName = j.getString("category_name");

        // The keys from here on are optional: optString gives empty text and optInt gives 0 when a
        // key is missing.
        restricted = j.optString("restricted");
        notice = j.optInt("notice");
        assignedStatus = j.optInt("assigned_status");
        statusName = j.optString("status_name");
        if (!j.isNull("lat")) {
            hasPoint = true;
            // optDouble returns NaN if "lon" is absent, even when "lat" is present.
            lon = j.optDouble("lon");
            lat = j.optDouble("lat");
            zoom = j.optInt("zoom");
        }

        systemData = j.optString("system_data");

        assignedTo = j.optInt("assigned_to");
        // Unlike optString, this gives null for an absent or JSON-null value, so the ""
        // initializers of these fields are replaced by null in that case.
        assignedDepartmentName = getStringOrNull(j, "assigned_department_name");
        assignedToUser = j.optInt("assigned_to_user");
        assignedUserFio = getStringOrNull(j, "assigned_user_fio");
        assignedChangeDate = getStringOrNull(j, "assigned_change_date");

        numMainPhoto = JSONHelper.parseString(j, "num_main_photo");

        // The value is read as a string and then parsed again as a JSON object, so the custom
        // fields are expected as JSON-encoded text.
        if (j.has("custom_fields") && !j.isNull("custom_fields")) {
            customFields = new JSONObject(j.getString("custom_fields"));
        }
    }

    public JSONObject getCustomFields() {
        return customFields;
    }

    /**
     * Returns null when the key is missing or holds JSON null; otherwise it returns the value's
     * string form, so 42 becomes "42".
     */
    private String getStringOrNull(JSONObject j, String name) {
        if(j.isNull(name))
            return null;

        return j.optString(name);
    }

    /**
     * Returns the raw JSON of the last fill as text, including keys that no field keeps.
     */
    public String getJson() {
        return j.toString();
    }

    public int getNewsId() {
        return newsId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentLogo() {
        return departmentLogo;
    }

    public String getNewsDateISOText() {
        return newsDate;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * Epoch milliseconds parsed from "deadline", or null when no deadline was sent or the text
     * could not be parsed.
     */
    public Long getDeadline() {
        return deadline;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getAssignedTo() {
        return assignedTo;
    }

    public String getAssignedDepartmentName() {
        return assignedDepartmentName;
    }

    public int getAssignedStatus() {
        return assignedStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getAssignedToUser() {
        return assignedToUser;
    }

    public String getAssignedUserFio() {
        return assignedUserFio;
    }

    public String getRestricted() {
        return restricted;
    }

    public int getNotice() {
        return notice;
    }

    public String getNewsTypeIcon() {
        return newsTypeIcon;
    }

    public String getNewsTypeName() {
        return newsTypeName;
    }

    public String getNumMainPhoto() {
        return numMainPhoto;
    }

    public boolean isArchive() {
        return archive;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
