/*
 * Parses one user entry. Scalar fields use optInt or optString and fall back to 0 or empty text.
 * The nested type, the tags and the id lists are read only when their key exists and are kept as
 * JSON text. A nested "user_info" object is parsed into a JUserInfo.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JUser implements ParsableJson {


    protected int userId;
    protected String login;
    protected String fio;
    protected int roleId;
    protected int departmentId;
    protected int taskCount;
    /**
     * Boxed so that it stays null when the response has no "avatar_update_date".
     */
    protected Long avatarUpdateDate;
    protected boolean isTracking;

    protected String userType;
    protected String tags;
    protected String workGroupIdsList;
    protected String organizationIdsList;
    protected JUserInfo userInfo;

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException {

        userId = j.optInt("id");
        login = j.optString("login");
        fio = j.optString("fio");
        roleId = j.optInt("role_id");
        departmentId = j.optInt("department_id");
        if (j.has("type")) {
            // Kept as the JSON text of the type object; getJSONObject throws if the key exists but
            // holds something else, such as JSON null.
            userType = j.getJSONObject("type").toString();
        }
        if(j.has("tags")) {
            tags = j.getJSONArray("tags").toString();
        }
        if(j.has("task_count")) {
            // getInt throws when the key is present but not a number; without the key, taskCount
            // stays 0.
            taskCount = j.getInt("task_count");
        }
        if(j.has("tracking")) {
            // Only the text "t" turns tracking on; an absent key leaves it false.
            isTracking = j.getString("tracking").equals("t");
        }
        if(j.has("avatar_update_date")) {
            avatarUpdateDate = j.optLong("avatar_update_date");
        }
        if(j.has("organization_ids")) {
            workGroupIdsList = j.getJSONArray("organization_ids").toString();
        }
        if(j.has("workgroup_ids")) {
            organizationIdsList = j.getJSONArray("workgroup_ids").toString();
        }
        if(j.has("user_info")) {
            // A new JUserInfo is made on each fill that has the key; without the key, userInfo
            // keeps its earlier value, which is null on a fresh object.
            userInfo = new JUserInfo();
            userInfo.fillWithJsonData(j.getJSONObject("user_info"));
        }
    }

    public int getUserId() {
        return userId;
    }

    public String getLogin() {
        return login;
    }

    public String getFio() {
        return fio;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public Long getAvatarUpdateDate() {
        return avatarUpdateDate;
    }

    public String getUserTypeJson() {
        return userType;
    }
    public String getTagsJson() {
        return tags;
    }
    public String getWorkGroupIdsListJson() {
        return workGroupIdsList;
    }
    public String getOrganizationIdsListJson() {
        return organizationIdsList;
    }

    public JUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isTracking() {
        return isTracking;
    }


}
