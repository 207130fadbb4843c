/*
 * Stores one user of an account as a row of the users table, keeping nested data as JSON strings.
 * fillFromDb and packToDb map the scalar columns directly, split the nested JUserInfo into
 * passport, address, email and phone columns, and convert the tracking flag through Types.convert.
 * The typed getters parse those JSON strings again on every call and return null when a string is
 * null or not valid JSON.
 */
package ru.gs.sscclient.jext.multi;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.models.multi.JUser;
import ru.gs.rest.models.multi.JUserInfo;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.UserColumns;

public class User extends JUser implements TableEntry, UserColumns {
    long accId;
    long _id;

    public User() {
    }

    public User(long accId) {
        this.accId = accId;
    }

    /**
     * The id argument goes into userId; _id, the table row key, stays 0 until set_Id or
     * fillFromDb.
     */
    public User(long accId, int id, String fio, int departmentId) {
        this.accId = accId;
        this.userId = id;
        this.fio = fio;
        this.departmentId = departmentId;
    }

    public User(long accId, int id, String fio, int departmentId, int taskCount, long avatarUpdateDate) {
        this.accId = accId;
        this.userId = id;
        this.fio = fio;
        this.departmentId = departmentId;
        this.taskCount = taskCount;
        this.avatarUpdateDate = avatarUpdateDate;
    }

    public User(long accId, int id, String fio) {
        this.accId = accId;
        this.userId = id;
        this.fio = fio;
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
        _id = c.getLong(c.getColumnIndex("_id"));
        accId = c.getLong(c.getColumnIndex("accid"));
        userId = c.getInt(c.getColumnIndex("userId"));
        login = c.getString(c.getColumnIndex("login"));
        fio = c.getString(c.getColumnIndex("fio"));
        roleId = c.getInt(c.getColumnIndex("roleId"));
        departmentId = c.getInt(c.getColumnIndex("departmentId"));
        taskCount = c.getInt(c.getColumnIndex("TASK_COUNT"));
        avatarUpdateDate = c.getLong(c.getColumnIndex("AVATAR_UPDATE_DATE"));
        userType = c.getString(c.getColumnIndex("USER_TYPE"));
        tags = c.getString(c.getColumnIndex("TAGS"));
        workGroupIdsList = c.getString(c.getColumnIndex("WORK_GROUP_IDS"));
        organizationIdsList = c.getString(c.getColumnIndex("ORGANIZATION_IDS"));
        // The four contact columns are regrouped into one JUserInfo; packToDb splits it back
        // through its getters, so userInfo must be non-null before saving.
        userInfo = new JUserInfo(c.getString(c.getColumnIndex("PASSPORT")), c.getString(c.getColumnIndex("ADDRESS")),
                c.getString(c.getColumnIndex("EMAIL")), c.getString(c.getColumnIndex("PHONE_NUMBER")));
        // Types.convert turns the stored integer into the boolean; packToDb applies the reverse
        // conversion when writing.
        isTracking = Types.convert(c.getInt(c.getColumnIndex("TRACKING")));
    }

    @Override
    public void packToDb(ContentValues cv) {
        cv.put("accid", accId);
        cv.put("userId", userId);
        cv.put("login", login);
        cv.put("fio", fio);
        cv.put("roleId", roleId);
        cv.put("departmentId", departmentId);
        cv.put("TASK_COUNT", taskCount);
        cv.put("AVATAR_UPDATE_DATE", avatarUpdateDate);
        cv.put("USER_TYPE", userType);
        cv.put("TAGS", tags);
        cv.put("WORK_GROUP_IDS", workGroupIdsList);
        cv.put("ORGANIZATION_IDS", organizationIdsList);
        cv.put("PASSPORT", userInfo.getPassport());
        cv.put("ADDRESS", userInfo.getAddress());
        cv.put("EMAIL", userInfo.getEmail());
        cv.put("PHONE_NUMBER", userInfo.getPhone());
        cv.put("TRACKING", Types.convert(isTracking));
    }

    @Override
    public void saveToDb() {
        DB.USERS.save(this);
    }

    /**
     * Looks up a user in this object's account rather than the current AppAccount, and returns
     * whatever DB.USERS finds for that pair.
     */
    public User getUserById(long userId) {
        return DB.USERS.getUserById(accId, userId);
    }

    @Override
    public String toString() {
        return fio;
    }

    /**
     * Конвертирует строковое представление типа пользователя в объект и возвращает его
     *
     * @return objUserType
     */
    public UserType getUserType() {
        // A null userType string and invalid JSON both yield null; the parse error is only
        // printed, so callers must handle null.
        if (userType != null) {
            try {
                JSONObject jsonObject = new JSONObject(userType);
                UserType objUserType = new UserType();
                objUserType.fillWithJsonData(jsonObject);
                return objUserType;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each JSON object becomes a new Tag filled through fillWithJsonData; these Tags keep accId 0
     * because the no-argument constructor is used. An empty array gives an empty list, but one
     * element that is not an object discards the whole list and returns null.
     */
    public List<Tag> getTags() {
        if (tags != null) {
            try {
                List<Tag> objTags = new ArrayList<>();
                JSONArray jsonArr = new JSONArray(tags);

                for (int i = 0; i < jsonArr.length(); i++) {
                    Tag objTag = new Tag();

                    objTag.fillWithJsonData(jsonArr.getJSONObject(i));
                    objTags.add(objTag);
                }

                return objTags;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public List<Long> getWorkGroupIds() {
        if (workGroupIdsList != null) {
            try {
                List<Long> longList = new ArrayList<>();
                JSONArray jsonArr = new JSONArray(workGroupIdsList);

                for (int i = 0; i < jsonArr.length(); i++) {
                    // getLong accepts numeric elements, so "[3,7]" yields [3, 7]; an element that
                    // cannot be read as a number throws, and the method returns null instead of a
                    // partial list.
                    Long id = jsonArr.getLong(i);

                    longList.add(id);
                }
                return longList;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses the organization ids string the same way getWorkGroupIds parses work groups, with the
     * same null results.
     */
    public List<Long> getOrganizationIds() {
        if (organizationIdsList != null) {
            try {
                List<Long> longList = new ArrayList<>();
                JSONArray jsonArr = new JSONArray(organizationIdsList);

                for (int i = 0; i < jsonArr.length(); i++) {
                    Long id = jsonArr.getLong(i);

                    longList.add(id);
                }
                return longList;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
