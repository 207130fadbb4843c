/*
 * Holds one signed-in user account of the client and keeps it in step with the local accounts
 * table, the REST server singletons and the tracker. Rows are read by fillFromDb and written by
 * packToDb, and the account is saved through refreshCurrentAccount, which also drops the cached
 * current account so the next get() reloads it from the database. The inner UsersCurrent fetches
 * the user profile and default map box and writes straight into the enclosing account's fields.
 * Most camera and map getters first ask AccountFlexibleSettingManager for server-side settings and
 * fall back to the stored or default field when a value is absent.
 */
package ru.gs.sscclient.mymodels;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.dbmodule.engine.Account;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ReceivableItemJson;
import ru.gs.rest.models.mono.JInfo;
import ru.gs.rest.models.multi.JUserType;
import ru.gs.rest.models.transmit.JAuthentication;
import ru.gs.rest.server.GeoportalRestServer;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.AccountFlexibleSettingManager;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.arch.data.commonexternal.User;
import ru.gs.sscclient.arch.data.usercurrent.AssignedOrganization;
import ru.gs.sscclient.arch.remote.flexible.Flexible;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.Camera;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.GalleryAttach;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.Mobileapp;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.TimeLapseVideo;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.WebView;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.AccountColumns;
import ru.gs.sscclient.fcm.FcmManager;
import ru.gs.sscclient.jext.mono.GeoportalAccount;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.jext.multi.Tag;
import ru.gs.sscclient.ui.MainActivity;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

/**
 * Extends JAuthentication, which supplies the credential and profile fields (serverHost, login,
 * token, roleId, glonassId and others) that this class reads and writes. Implements TableEntry so
 * DB.ACCOUNTS can load it with fillFromDb and store it with packToDb.
 */
public class AppAccount extends JAuthentication implements Account, TableEntry, AccountColumns {
    private static final String TAG = "AppAccount";

    /**
     * Paired with GHOST_ROLE_ID in createGhostAcc; a role id of 0 is what makes isGhost return
     * true.
     */
    public static final int GHOST_USER_ID = 0;
    public static final int GHOST_ROLE_ID = 0;
    /**
     * These DEFAULT_ values only seed the instance fields below, and fillFromDb replaces them with
     * the stored columns. The flexible-setting getters use the field when the server gives no
     * value.
     */
    public static final boolean DEFAULT_IS_NEED_TO_USE_CUSTOM_CAMERA = true;
    public static final boolean DEFAULT_IS_PUT_A_DATE_STAMP = true;

    public static final boolean DEFAULT_IS_NEED_CHOOSE_STICKER_BEFORE_START_CAMERA = false;
    public static final boolean DEFAULT_IS_NEED_CHOOSE_STICKER_AFTER_STOP_CAMERA = false;
    public static final boolean DEFAULT_IS_NEED_ADD_CAPTION_MODE = false;
    public static final boolean DEFAULT_IS_REQUIRED_ADD_CAPTION = false;

    /**
     * A non-static inner class, so fillWithJsonData writes the enclosing account's fields and can
     * call saveAssignedOrganization on it. The four angle fields and zoom are also read and
     * written directly by fillFromDb and packToDb.
     */
    public class UsersCurrent extends ReceivableItemJson {
        /**
         * Package-private rather than private so AppAccount can copy database columns in and out
         * without accessors.
         */
        double lonLeftAngle;
        double latLeftAngle;
        double lonRightAngle;
        double latRightAngle;
        private int zoom;
        private AssignedOrganization assignedOrganization;

        /**
         * Treats the box as set only when both the midpoint longitude and the midpoint latitude
         * are non-zero. All-zero fields from a fresh account give false. A box from lon -10 to 10
         * also gives false, because its longitude midpoint is 0.
         */
        public boolean isPointExist() {
            return (((lonLeftAngle + lonRightAngle) / 2 != 0.0) && ((latLeftAngle + latRightAngle) / 2) != 0);
        }

        /**
         * fillDataFromServer comes from ReceivableItemJson and is expected to end in
         * fillWithJsonData. Any exception, whether network, JSON or a missing map_extent, is
         * swallowed, and the fixed box from setStatic is used instead. Callers therefore always
         * get some box.
         */
        public void download() {
            try {
                fillDataFromServer();
            } catch (Exception e) {
                setStatic();
            }
        }

        /**
         * Sets zoom to 12, unlike the 8 used after a server fill. getDefaultZoom accepts either,
         * because both are at least 3.
         */
        public void setStatic() {
            lonLeftAngle = 48.97087097167967;
            latLeftAngle = 55.692293896284056;
            lonRightAngle = 49.31282043457031;
            latRightAngle = 55.88262904508125;
            zoom = 12;
        }

        /**
         * LatLng takes latitude first, so each corner is built as (lat, lon) from the paired
         * fields. The builder widens the bounds to hold both points, so the result is valid
         * whichever corner holds the smaller values.
         */
        public LatLngBounds getBBox() {
            return LatLngBounds.builder().include(new LatLng(latLeftAngle, lonLeftAngle)).include(new LatLng(latRightAngle, lonRightAngle)).build();
        }

        /**
         * Besides returning the fixed box, this overwrites the four corner fields and leaves zoom
         * unchanged. After it runs, isPointExist turns true, and a later packToDb writes these
         * corners to the row.
         */
        public LatLngBounds getDefaultBBox() {
            lonLeftAngle = 48.97087097167967;
            latLeftAngle = 55.692293896284056;
            lonRightAngle = 49.31282043457031;
            latRightAngle = 55.88262904508125;
            return LatLngBounds.builder().include(new LatLng(latLeftAngle, lonLeftAngle)).include(new LatLng(latRightAngle, lonRightAngle)).build();
        }

        @Override
        public String getRestPath() {
            // Relative path of the profile request; the API version is pinned in the query string.
            return "users/current?apiVersion=1.4";
        }

        @Override
        public String getInnerTag() {
            return null;
        }

        @Override
        public void fillWithJsonData(JSONObject jdata) throws JSONException, RestException {
            isTrackingEnabled = jdata.optBoolean("tracking");
            if (jdata.has("avatar_update_date")) avatarUpdateDate = jdata.optLong("avatar_update_date");
            if (jdata.has("tags")) tagsJson = jdata.optString("tags");
            if (jdata.has("user_info")) info = new JInfo(jdata.getJSONObject("user_info"));
            if (jdata.has("type")) {
                type = new JUserType();
                type.fillWithJsonData(jdata.getJSONObject("type"));
            }
            // Keeps the raw JSON text of the id array. fillFromDb later parses it into
            // workGroupList.
            if (jdata.has("organization_ids")) workGroupIdsList =  jdata.getJSONArray("organization_ids").toString();
            // A glonass_id of 0 is stored as null. getSenderId then returns null, and authorize
            // passes that null to the tracker.
            if (jdata.has("glonass_id")) glonassId = jdata.optLong("glonass_id") == 0 ? null : jdata.optLong("glonass_id");
            if (jdata.has("fio")) fio = jdata.optString("fio");
            if (jdata.has("role_id")) roleId = jdata.getInt("role_id");
            // A JSON null leaves the earlier departmentId untouched instead of throwing from
            // getInt.
            if (jdata.has("department_id") && !jdata.isNull("department_id")) departmentId = jdata.getInt("department_id");

            // getJSONArray throws JSONException when map_extent is absent. Through download() that
            // sends the whole fill to setStatic, even though the fields above were already
            // updated. Array order is lon, lat, lon, lat.
            JSONArray mapExtent = jdata.getJSONArray("map_extent");
            lonLeftAngle  = mapExtent.getDouble(0);
            latLeftAngle  = mapExtent.getDouble(1);
            lonRightAngle = mapExtent.getDouble(2);
            latRightAngle = mapExtent.getDouble(3);
            // The server does not send a zoom here; 8 is fixed after every successful fill.
            zoom = 8;
            if (jdata.optJSONObject("task_defaults") != null) {
                JSONObject taskDefaultsJson = jdata.getJSONObject("task_defaults");
                if (taskDefaultsJson.optJSONObject("assigned_organization") != null) {
                    JSONObject assignedOrganizationJson = taskDefaultsJson.getJSONObject("assigned_organization");
                    // Both id and name are required once assigned_organization is an object;
                    // getLong and getString throw if either is missing.
                    assignedOrganization = new AssignedOrganization(assignedOrganizationJson.getLong("id"), assignedOrganizationJson.getString("name"));
                    // Saves the whole account row at once through DB.ACCOUNTS.save, before the
                    // rest of the download flow finishes.
                    saveAssignedOrganization(assignedOrganization);
                }
            }
        }

        public double getLonLeftAngle() {
            return lonLeftAngle;
        }

        public double getLatLeftAngle() {
            return latLeftAngle;
        }

        public double getLonRightAngle() {
            return lonRightAngle;
        }

        public double getLatRightAngle() {
            return latRightAngle;
        }

        /**
         * Boxes the int field. getDefaultZoom compares the boxed value with >=, which unboxes it
         * again.
         */
        public Integer getZoom() {
            return zoom;
        }

        public AssignedOrganization getAssignedOrganization() {
            return assignedOrganization;
        }
    }

    /**
     * Loads a fresh instance from the database on each call. Unlike get(), it does not touch the
     * cached current account.
     */
    public static AppAccount get(long accId) {
        return DB.ACCOUNTS.getAccount(accId);
    }

    /**
     * Lazily caches DB.ACCOUNTS.getCurrentAccount(). The cache is cleared by resetSingleton, which
     * every refreshCurrentAccount calls, so the next get() after any save reads the row again. It
     * can still return null when the database reports no current account.
     */
    public static AppAccount get() {
        if (currentAccount == null) {
            Timber.tag(TAG).d("update current Account start");
            currentAccount = DB.ACCOUNTS.getCurrentAccount();
        }
        return currentAccount;
    }

    public static void resetSingleton() {
        Timber.tag(TAG).d("reset currentAccount");
        currentAccount = null;
    }

    /**
     * Shared cache behind get(); every static reader sees the same instance until resetSingleton
     * clears it.
     */
    private static AppAccount currentAccount;

    /**
     * Reuses a stored ghost row when DB.ACCOUNTS has one, otherwise builds one with blank
     * credentials. In both cases makeAccountActive runs, which saves the account and points both
     * REST servers at it.
     */
    public static AppAccount getGhostAcc(){
        AppAccount account = DB.ACCOUNTS.getGhostAcc();
        if (account == null) {
            account = new AppAccount();
            account.createGhostAcc();
        }
        account.makeAccountActive();
        return account;
    }

    /**
     * Row id in the accounts table. It stays 0 until the database assigns one through set_Id, and
     * toUser and getCredentialString pass it on.
     */
    long _id = 0;

    int currentPosition = 0;
    /**
     * Both timestamps start at construction time, but fillFromDb overwrites them with the stored
     * columns.
     */
    long lastLoginDate = System.currentTimeMillis();
    long newsReadStateCheckDate = System.currentTimeMillis();
    boolean isActive;
    boolean isLanding;
    long lastSyncOfData;
    long lastSyncOfAnalytic;
    private String mapSurferVersion;
    private String serverVersion;
    private String cerebellumServerVersion;
    private String settingsCerebellum;
    private String settingsMapadmin;
    private String mMapInformerTypeForInvitesKey;
    private String mTileSourcesSettingJsonString;
    /**
     * Parsed from mTileSourcesSettingJsonString in fillFromDb and stays null when that column is
     * null. Nothing in this class rebuilds it from the string afterwards.
     */
    private List<ServerTileSourcesData> mServerTileSourcesData;
    UsersCurrent usersCurrent = new UsersCurrent();
    private final List<Tag> tags = new ArrayList<Tag>();
    private final List<Department> workGroupList = new ArrayList<>();
    private AssignedOrganization assignedOrganization;
    private boolean isNeedToUseCustomCamera = DEFAULT_IS_NEED_TO_USE_CUSTOM_CAMERA;
    private boolean isCameraNeedsToUseLocation = false;
    /**
     * 10 * 1000 ms, that is 10 seconds, used when the flexible camera setting gives no delay.
     */
    private long cameraMaxLocationDelayMillis = 10 * 1000;
    private int cameraMaxLocationErrorMeters = 50;
    private boolean isCameraNeedsToUseAccurateTime = false;
    /**
     * Final and always true, so hasEditingFeature() returns false only when the flexible camera
     * setting says so.
     */
    private final boolean hasEditingFeature = true;
    private boolean isCameraUsesGpsOnly = false;
    private boolean isCameraRequiredToBeNearTheTask = false;
    private int cameraMaxDistanceToTheTaskMeters = 50;
    private boolean isPutDateStamp = DEFAULT_IS_PUT_A_DATE_STAMP;
    private boolean isNeedChooseStickerBeforeStartCamera = DEFAULT_IS_NEED_CHOOSE_STICKER_BEFORE_START_CAMERA;
    private boolean isNeedChooseStickerAfterStopCamera = DEFAULT_IS_NEED_CHOOSE_STICKER_AFTER_STOP_CAMERA;
    private boolean isNeedAddCaptionMode = DEFAULT_IS_NEED_ADD_CAPTION_MODE;
    private boolean isRequiredAddCaption = DEFAULT_IS_REQUIRED_ADD_CAPTION;

    /**
     * Filled by fillFromDb, where a null column becomes "http", or by setServerProtocol.
     * getServerUrl and getCredentialString rely on it being set.
     */
    private String serverProtocol;

    public User toUser() {
        return new User(_id, getServerUrl(), login, password, token);
    }

    public String getServerUrl() {
        String serverUrl = super.getServerHost();
        serverUrl = serverProtocol + "://" + serverUrl;
        return serverUrl;
    }

    /**
     * protocol must not be null, since equals is called on it. When the value is unchanged,
     * nothing is saved even if saveAccount is true.
     */
    public void setServerProtocol(String protocol, boolean saveAccount){
        if (protocol.equals(serverProtocol)) {
            return;
        }
        serverProtocol = protocol;
        if (saveAccount)
            saveToDb();
    }

    public String getServerProtocol(){
        return serverProtocol;
    }

    /**
     * Passes serverVersion as is, possibly null, to SscRestServer.versionAbove. The cerebellum
     * variant below returns false for null itself.
     */
    public boolean versionAbove(String neededVersion) {
        return SscRestServer.versionAbove(serverVersion, neededVersion);
    }

    public boolean cerebellumVersionAbove(String neededVersion) {
        if (cerebellumServerVersion == null) return false;
        return SscRestServer.versionAbove(cerebellumServerVersion, neededVersion);
    }

    /**
     * Joins the stored server settings text and the glonass id with an underscore: settings "abc"
     * and id 42 give "abc_42". authorize hands this to TrackerManager.startTracker.
     */
    public String getSenderId() {
        if (glonassId == null) {
            return null;
        } else {
            return settingsCerebellum + "_" + glonassId;
        }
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
    public void fillFromDb(Cursor c) {
        _id = c.getLong(c.getColumnIndex("_id"));
        // The column named serverUrl holds the bare host, without a scheme, matching packToDb.
        serverHost = c.getString(c.getColumnIndex("serverUrl"));
        serverName = c.getString(c.getColumnIndex("serverName"));
        serverVersion = c.getString(c.getColumnIndex("serverVersion"));
        cerebellumServerVersion = c.getString(c.getColumnIndex("cerebellum_server_version"));
        login = c.getString(c.getColumnIndex("login"));
        password = c.getString(c.getColumnIndex("password"));
        isHash = Types.convert(c.getInt(c.getColumnIndex("isHash")));
        userId = c.getInt(c.getColumnIndex("user_id"));
        fio = c.getString(c.getColumnIndex("fio"));
        roleId = c.getInt(c.getColumnIndex("role_id"));
        // 0 in the column means "no department" and becomes null. The workgroup loop below depends
        // on that null.
        departmentId = c.getInt(c.getColumnIndex("department_id")) == 0 ? null : c.getInt(c.getColumnIndex("department_id"));
        matrix = c.getString(c.getColumnIndex("matrix"));
        token = c.getString(c.getColumnIndex("token"));
        isActive = Types.convert(c.getInt(c.getColumnIndex("is_active")));
        isLanding = Types.convert(c.getInt(c.getColumnIndex("is_landing")));
        lastLoginDate = c.getLong(c.getColumnIndex("lastSynchronize"));
        newsReadStateCheckDate = c.getLong(c.getColumnIndex("news_read_state_check_date"));
        // Rows saved without a check date fall back to the last login time, so news older than
        // that login counts as already checked.
        if (newsReadStateCheckDate == 0) newsReadStateCheckDate = lastLoginDate;
        lastSyncOfData = c.getLong(c.getColumnIndex("lastDataSynchronize"));
        lastSyncOfAnalytic = c.getLong(c.getColumnIndex("lastanalyticsync"));

        // Restores the default map box straight into the inner object, bypassing fillWithJsonData
        // and its fixed zoom of 8.
        usersCurrent.lonLeftAngle = c.getDouble(c.getColumnIndex("lon_left_angle"));
        usersCurrent.latLeftAngle = c.getDouble(c.getColumnIndex("lat_left_angle"));
        usersCurrent.lonRightAngle = c.getDouble(c.getColumnIndex("lon_right_angle"));
        usersCurrent.latRightAngle = c.getDouble(c.getColumnIndex("lat_right_angle"));
        usersCurrent.zoom = c.getInt(c.getColumnIndex("zoom"));

        currentPosition = c.getInt(c.getColumnIndex("currentPosition"));
        settingsCerebellum = c.getString(c.getColumnIndex("server_settings"));
        settingsMapadmin = c.getString(c.getColumnIndex("settings_mapadmin"));
        mTileSourcesSettingJsonString = c.getString(c.getColumnIndex("tile_sources_data"));
        tagsJson =  c.getString(c.getColumnIndex("tag_source_data"));
        workGroupIdsList =  c.getString(c.getColumnIndex("WORKGROUP_SOURCE_DATA"));
        if (mTileSourcesSettingJsonString != null) {
            // Gson fills an array, and Arrays.asList wraps it as a fixed-size list, so callers of
            // getServerTileSourcesData cannot add or remove entries.
            mServerTileSourcesData = Arrays.asList(new Gson().fromJson(mTileSourcesSettingJsonString, ServerTileSourcesData[].class));
        }
        mMapInformerTypeForInvitesKey = c.getString(c.getColumnIndex("MAP_INFORMER_TYPE_FOR_INVITES_KEY"));
        // Same 0-means-null rule as fillWithJsonData, so getSenderId behaves alike after a reload.
        glonassId = c.getLong(c.getColumnIndex("glonass_id")) == 0 ? null : c.getLong(c.getColumnIndex("glonass_id"));
        isTrackingEnabled = Types.convert(c.getInt(c.getColumnIndex("is_tracking_enabled")));
        isNeedToUseCustomCamera = Types.convert(c.getInt(c.getColumnIndex("is_need_to_use_custom_camera")));
        isCameraNeedsToUseLocation = Types.convert(c.getInt(c.getColumnIndex("is_camera_needs_to_use_location")));
        cameraMaxLocationDelayMillis = c.getLong(c.getColumnIndex("camera_maximum_location_delay_millis"));
        cameraMaxLocationErrorMeters = c.getInt(c.getColumnIndex("camera_maximum_location_error_meters"));
        isPutDateStamp = Types.convert(c.getInt(c.getColumnIndex("camera_is_put_date_stamp")));
        isNeedChooseStickerBeforeStartCamera = Types.convert(c.getInt(c.getColumnIndex("is_need_choose_sticker_before_start_camera")));
        isNeedChooseStickerAfterStopCamera = Types.convert(c.getInt(c.getColumnIndex("is_need_choose_sticker_after_stop_camera")));
        isNeedAddCaptionMode = Types.convert(c.getInt(c.getColumnIndex("is_need_add_caption_mode")));
        isRequiredAddCaption = Types.convert(c.getInt(c.getColumnIndex("is_required_add_caption")));
        isCameraNeedsToUseAccurateTime = Types.convert(c.getInt(c.getColumnIndex("camera_accurate_time")));
        isCameraUsesGpsOnly = Types.convert(c.getInt(c.getColumnIndex("camera_gps_only")));
        isCameraRequiredToBeNearTheTask = Types.convert(c.getInt(c.getColumnIndex("camera_be_near_the_task")));
        cameraMaxDistanceToTheTaskMeters = c.getInt(c.getColumnIndex("camera_maximum_distance_to_the_task"));
        mapSurferVersion = c.getString(c.getColumnIndex("mapsurfer_version"));
        // Rows without a protocol default to "http", so getServerUrl never sees a null scheme
        // after a load.
        serverProtocol = c.getString(c.getColumnIndex("server_protocol")) == null ? "http" : c.getString(c.getColumnIndex("server_protocol"));

        // An assigned organization id of 0 means none; the name column is read only when the id is
        // non-zero.
        long assigneeOrgId = c.getLong(c.getColumnIndex("assigned_organization_id"));
        if (assigneeOrgId == 0) {
            this.assignedOrganization = null;
        } else {
            String assignedOrgName = c.getString(c.getColumnIndex("assigned_organization_name"));
            assignedOrganization = new AssignedOrganization(assigneeOrgId, assignedOrgName);
        }
        avatarUpdateDate = c.getLong(c.getColumnIndex("avatar_update_date"));
        //USER INFO
        try {
            // Rebuilds the user_info object from four separate columns so JInfo can be made with
            // the same JSON constructor used for server data.
            JSONStringer js = new JSONStringer();
            js.object();
            js.key("email").value(c.getString(c.getColumnIndex("email")));
            js.key("phone").value(c.getString(c.getColumnIndex("phone")));
            js.key("passport").value(c.getString(c.getColumnIndex("passport")));
            js.key("address").value(c.getString(c.getColumnIndex("address")));
            js.endObject();
            info = new JInfo(new JSONObject(js.toString()));
            if (tagsJson != null) {
                JSONArray tagsJsonArray = new JSONArray(tagsJson);
                for(int i = 0; i < tagsJsonArray.length(); i++) {
                    long tagId = tagsJsonArray.getJSONObject(i).getLong("id");
                    // Each stored tag object contributes only its id, and the full Tag comes from
                    // DB.TAGS for this account. The list is appended to and never cleared here.
                    tags.add(DB.TAGS.getTagById(_id, tagId));
                }
            }
            if (workGroupIdsList != null) {
                JSONArray workGroupArray = new JSONArray(workGroupIdsList);
                for(int i = 0; i < workGroupArray.length(); i++) {
                    // The stored array holds plain numeric ids, unlike the tag array, which holds
                    // objects with an "id" key.
                    long groupId = workGroupArray.getLong(i);
                    // the user's own department is not a work group
                    if (departmentId == null || groupId != departmentId) {
                        // Ids with no matching department row are dropped, so workGroupList can be
                        // shorter than the stored id list.
                        Department department = DB.DEPARTMENTS.getDepartmenById(_id, groupId);
                        if (department != null) {
                            workGroupList.add(department);
                        }
                    }
                }
            }
            //USER TYPE
            JSONStringer jUserType = new JSONStringer();
            jUserType.object();
            // user_type_id and user_type_title go through the same JSON path as the server's
            // "type" object, so JUserType parses both sources alike.
            jUserType.key("id").value(c.getInt(c.getColumnIndex("user_type_id")));
            jUserType.key("title").value(c.getString(c.getColumnIndex("user_type_title")));
            jUserType.endObject();
            type = new JUserType();
            type.fillWithJsonData(new JSONObject(jUserType.toString()));
        } catch (JSONException e) {
            // Checked JSON and REST errors are rethrown unchecked, so one malformed stored tag or
            // workgroup array makes the whole row load fail.
            throw new RuntimeException(e);
        } catch (RestException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void packToDb(ContentValues cv) {
        //region AUTHENTIFICATION COL_INFO
        cv.put("serverUrl", serverHost);
        cv.put("serverName", serverName);
        cv.put("serverVersion", serverVersion);
        cv.put("cerebellum_server_version", cerebellumServerVersion);
        cv.put("login", login);
        cv.put("password", password);
        cv.put("isHash", Types.convert(isHash));
        cv.put("user_id", userId);
        cv.put("fio", fio);
        cv.put("role_id", roleId);
        // A null departmentId goes into the column as null; fillFromDb reads that back as 0 and
        // turns it into null again.
        cv.put("department_id", departmentId);
        cv.put("matrix", matrix);
        cv.put("token", token);
        //endregion

        //region ACCOUNT COL_INFO
        cv.put("is_active", Types.convert(isActive));
        cv.put("is_landing", Types.convert(isLanding));
        cv.put("lastSynchronize", lastLoginDate);
        cv.put("news_read_state_check_date", newsReadStateCheckDate);
        cv.put("lastDataSynchronize", lastSyncOfData);
        cv.put("lastanalyticsync", lastSyncOfAnalytic);
        cv.put("lon_left_angle", usersCurrent.lonLeftAngle);
        cv.put("lat_left_angle", usersCurrent.latLeftAngle);
        cv.put("lon_right_angle", usersCurrent.lonRightAngle);
        cv.put("lat_right_angle", usersCurrent.latRightAngle);
        cv.put("zoom", usersCurrent.zoom);
        cv.put("currentPosition", currentPosition);

        cv.put("server_settings", settingsCerebellum);
        cv.put("settings_mapadmin", settingsMapadmin);
        cv.put("tile_sources_data", mTileSourcesSettingJsonString);
        cv.put("MAP_INFORMER_TYPE_FOR_INVITES_KEY", mMapInformerTypeForInvitesKey);
        cv.put("glonass_id", glonassId);
        cv.put("is_tracking_enabled", Types.convert(isTrackingEnabled));
        cv.put("is_need_to_use_custom_camera", Types.convert(isNeedToUseCustomCamera));
        cv.put("is_camera_needs_to_use_location", Types.convert(isCameraNeedsToUseLocation));
        cv.put("camera_maximum_location_delay_millis", cameraMaxLocationDelayMillis);
        cv.put("camera_maximum_location_error_meters", cameraMaxLocationErrorMeters);
        cv.put("camera_is_put_date_stamp", Types.convert(isPutDateStamp));
        cv.put("is_need_choose_sticker_before_start_camera", Types.convert(isNeedChooseStickerBeforeStartCamera));
        cv.put("is_need_choose_sticker_after_stop_camera", Types.convert(isNeedChooseStickerAfterStopCamera));
        cv.put("is_need_add_caption_mode", Types.convert(isNeedAddCaptionMode));
        cv.put("is_required_add_caption", Types.convert(isRequiredAddCaption));
        cv.put("camera_accurate_time", Types.convert(isCameraNeedsToUseAccurateTime));
        cv.put("camera_gps_only", Types.convert(isCameraUsesGpsOnly));
        cv.put("camera_be_near_the_task", Types.convert(isCameraRequiredToBeNearTheTask));
        cv.put("camera_maximum_distance_to_the_task", cameraMaxDistanceToTheTaskMeters);
        cv.put("mapsurfer_version", mapSurferVersion);
        // When no organization is set, both keys are left out of cv. What that does to an existing
        // row depends on how DB.ACCOUNTS.save writes it.
        if (assignedOrganization != null) {
            cv.put("assigned_organization_id", assignedOrganization.getId());
            cv.put("assigned_organization_name", assignedOrganization.getName());
        }
        cv.put("avatar_update_date", avatarUpdateDate);
        cv.put("tag_source_data", tagsJson);
        cv.put("WORKGROUP_SOURCE_DATA", workGroupIdsList);
        // Contact and user-type columns are likewise written only when the objects exist, as a new
        // account may not have them yet.
        if (info != null) {
            cv.put("phone", info.getPhoneNumber());
            cv.put("email", info.getEmail());
            cv.put("passport", info.getPassport());
            cv.put("address", info.getAddress());
        }
        if (type != null) {
            cv.put("user_type_title", type.getTitle());
            cv.put("user_type_id", type.getId());
        }
        cv.put("server_protocol", this.serverProtocol);
    }

    @Override
    public void saveToDb() {
        refreshCurrentAccount();
    }

    public void deleteAccount(){
        DB.ACCOUNTS.removeEntry(this);
    }

    /**
     * Each role check compares roleId with a fixed number. The numbers are not defined anywhere in
     * this class.
     */
    public boolean isAdminOfOrganization() {
        return roleId == 10;
    }
    public boolean isAdminOfCluster() {
        return roleId == 5;
    }
    public boolean isInspectorOfCluster() {
        return roleId == 4;
    }
    public boolean isGod() {
        // Also true for role 12, so an account that isHeadInspector is always isGod too.
        return roleId == 8 || roleId == 12 || roleId == 9;
    }
    public boolean isGhost() {
        return roleId == GHOST_ROLE_ID;
    }

    public boolean isInspectorOfOrganization() {
        return roleId == 11;
    }

    public boolean isHeadInspector() {
        return roleId == 12;
    }

    public boolean isUser() {
        return roleId == 7;
    }

    public boolean isClient() { return roleId == 6; }

    public boolean isActive() {
        return isActive;
    }

    public boolean isLanding() {
        return isLanding;
    }

    /**
     * When a current account exists and FCM listening mode is on, this only adds a log line.
     * Activation itself always happens in makeAccountActiveInner.
     */
    public void makeAccountActive(){
        if (get() != null) {
            if (FcmManager.isListeningModeWorking()) {
                Timber.tag("GCM").d("makeAccountActive()");
            }
        }
        makeAccountActiveInner();
    }

    public void makeAccountDeactivated() {
        isActive = false;
        refreshCurrentAccount();
    }

    /**
     * deactivateAccounts runs before this account is marked active and saved, so the save of this
     * account comes last. Both REST server singletons are then reset and bound to this account.
     * The Geoportal account cache is cleared so it is rebuilt for the new user.
     */
    public void makeAccountActiveInner(){
        DB.ACCOUNTS.deactivateAccounts();
        this.isActive = true;
        refreshCurrentAccount();
        SscRestServer.resetCurrentInstance();
        SscRestServer.setAppAccount(this);

        GeoportalAccount.resetSingleton();
        GeoportalRestServer.resetCurrentInstance();
        GeoportalRestServer.setAppAccount(this);
    }

    /**
     * Saving and then resetting the singleton means AppAccount.get() will not return a stale copy
     * of a row that was just written.
     */
    private void refreshCurrentAccount() {
        DB.ACCOUNTS.save(this);
        AppAccount.resetSingleton();
        SscRestServer.setAppAccount(this);
    }

    @Override
    public void authorize(RestServer restServer) throws JSONException, IOException, RestException {
        super.authorize(restServer);
        refreshCurrentAccount();
        if (!isTrackingEnabled()) {
            TrackerManager.stopTracker();
        } else {
            TrackerManager.setActivityForNotificationClickClass(MainActivity.class);
            TrackerManager.startTracker(getSenderId());
        }
    }

    public AssignedOrganization getAssignedOrganization() {
        return assignedOrganization;
    }

    /**
     * Blanks the credentials, and sets role and user ids to the ghost constants so isGhost() is
     * true. The account is not saved here; getGhostAcc saves it through makeAccountActive.
     */
    public void createGhostAcc(){
        login = "";
        password = "";
        isHash = false;
        token = "";
        roleId = GHOST_ROLE_ID;
        userId = GHOST_USER_ID;
    }

    /**
     * Copies only host, login and password. The token, protocol and profile fields are left
     * unchanged.
     */
    public void copyFromAccount(ru.gs.rest.server.Account account){
        serverHost = account.getServerHost();
        login = account.getLogin();
        password = account.getPassword();
    }

    public long getLastLoginDate() {
        return lastLoginDate;
    }

    public long getLastDataSync() {
        return lastSyncOfData;
    }

    /**
     * The Long is unboxed into a long field, so a null argument throws. The same holds for the
     * other Long setters below.
     */
    public void setLastDataSync(Long lastDataSync) {
        lastSyncOfData = lastDataSync;
        saveToDb();
    }

    public long getLastAnalyticSync() {
        return lastSyncOfAnalytic;
    }

    public void setLastAnalyticSync(Long lastDataSync) {
        lastSyncOfAnalytic = lastDataSync;
        saveToDb();
    }

    public void setAvatarUpdateDate(Long avatarUpdateDate) {
        this.avatarUpdateDate = avatarUpdateDate;
        saveToDb();
    }

    /**
     * info must already exist. It is always set after fillFromDb, but a newly built account has
     * none until the profile arrives.
     */
    public void setPhoneNumber(String phone){
        info.setPhoneNumber(phone);
        saveToDb();
    }

    public void setFio(String fio){
        this.fio = fio;
        saveToDb();
    }

    public void setPassword(String password){
        this.password = password;
        saveToDb();
    }

    /**
     * Runs the network profile fetch on the calling thread. The result, or the fixed fallback box,
     * is then saved.
     */
    public void updateMapPoint() {
        usersCurrent.download();
        saveToDb();
    }

    /**
     * The account row is saved with the organization first. The in-memory field is then cleared
     * when isCorrect() is false, so the row keeps the value that was saved while this instance
     * returns null.
     */
    public void saveAssignedOrganization(AssignedOrganization assignedOrganization) {
        this.assignedOrganization = assignedOrganization;
        DB.ACCOUNTS.save(this);
        if (!assignedOrganization.isCorrect()) this.assignedOrganization = null;
    }

    /**
     * Shared preferences hold a string set of account row ids still waiting for a data update.
     * This account's id is removed, and the flag is committed synchronously.
     * DB.setNeedUpdate(false) is called only once the set becomes empty.
     */
    public void actionsIfNeedDataUpdate() {
        SharedPreferences generalPreferences = MyApp.getGeneralPreference();
        Set<String> userIds = generalPreferences.getStringSet(MyApp.USER_IDS_FOR_DATA_UPDATE, new HashSet<String>());
        if (userIds.contains(String.valueOf(get_Id()))) {
            userIds.remove(String.valueOf(get_Id()));
            generalPreferences.edit().putStringSet(MyApp.USER_IDS_FOR_DATA_UPDATE, userIds).commit();
            if (userIds.isEmpty()) {
                DB.setNeedUpdate(false);
            }
        }
    }

    public UsersCurrent getMapDefault() {
        return usersCurrent;
    }

    public long getLastSyncOfData() {
        return lastSyncOfData;
    }

    @Deprecated
    public void setSettingsCerebellum(String settings) {
        this.settingsCerebellum = settings;
    }

    @Deprecated
    public String getSettingsCerebellum() {
        return null;
    }

    @Deprecated
    public void setSettingsMapadmin(String settings) {
        this.settingsMapadmin = settings;
    }

    @Deprecated
    public String getSettingsMapadmin() {
        return null;
    }

    public List<Department> getWorkGroupList() {
        return workGroupList;
    }

    public boolean hasAvatar() {
        return avatarUpdateDate != 0;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * Keeps the text before the first hyphen, so "a-b-c" gives "a". A version with no hyphen is
     * returned unchanged.
     */
    public String getCerebellumServerVersion() {
        if (cerebellumServerVersion == null) return null;
        if (cerebellumServerVersion.contains("-")) {
            return cerebellumServerVersion.substring(0, cerebellumServerVersion.indexOf("-"));
        } else {
            return cerebellumServerVersion;
        }
    }

    public void setCerebellumServerVersion(String cerebellumServerVersion) {
        this.cerebellumServerVersion = cerebellumServerVersion;
    }

    public String getMapSurferVersion() {
        if (mapSurferVersion == null) return null;
        if (mapSurferVersion.contains("-")) {
            return mapSurferVersion.substring(0, mapSurferVersion.indexOf("-"));
        } else {
            return mapSurferVersion;
        }
    }

    public void setMapSurferVersion(String version) {
        this.mapSurferVersion = version;
    }

    public long getNewsReadStateCheckDate() {
        return newsReadStateCheckDate;
    }

    public void setNewsReadStateCheckDate(long newsReadStateCheckDate) {
        this.newsReadStateCheckDate = newsReadStateCheckDate;
    }


    /**
     * Falls back to the fixed box when no point is stored. Because getDefaultBBox overwrites the
     * corner fields, a later save keeps that box.
     */
    public LatLngBounds getDefaultPosition() {
        AppAccount.UsersCurrent mapPoint = getMapDefault();
        if (mapPoint.isPointExist()) {
            return mapPoint.getBBox();
        } else {
            return mapPoint.getDefaultBBox();
        }
    }

    /**
     * A stored zoom is used only when a point exists and the zoom is at least 3; otherwise 14. A
     * server fill gives 8, setStatic gives 12, and a fresh account gives 14.
     */
    public int getDefaultZoom() {
        AppAccount.UsersCurrent mapPoint = getMapDefault();
        if (mapPoint.isPointExist() && mapPoint.getZoom() >= 3){
            return mapPoint.getZoom();
        } else {
            return 14;
        }
    }

    /**
     * The map is on by default: a missing mobile-app section, an unset flag or any exception while
     * parsing all yield true.
     */
    public boolean isMapEnable(){
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Mobileapp mobileapp = AccountFlexibleSettingManager.INSTANCE.parseMobileAppData(flexible);

            if (mobileapp == null || mobileapp.isMapEnable() == null){
                return true;
            }
            else {
                return mobileapp.isMapEnable();
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
            FileLog.e(exception);
            return true;
        }
    }
    /**
     * A missing mobile-app section makes mobileapp null. The resulting NullPointerException is
     * caught, so the method returns null.
     */
    public String getComparePatternUrl() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Mobileapp mobileapp = AccountFlexibleSettingManager.INSTANCE.parseMobileAppData(flexible);
            return mobileapp.getComparePatternUrl();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public Double getAllowablePercentage() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Mobileapp mobileapp = AccountFlexibleSettingManager.INSTANCE.parseMobileAppData(flexible);
            return mobileapp.getAllowablePercentage();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public List<WebView> getMapInformerWebViewMenus() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            return AccountFlexibleSettingManager.INSTANCE.parseWebViewMenusData(flexible);
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return null;
        }
    }

    public List<ServerTileSourcesData> getServerTileSourcesData() {
        return mServerTileSourcesData;
    }

    /**
     * Pattern shared by most camera getters below: a non-null server value wins. A missing Camera
     * section or null value falls back to the field loaded from the row. Any exception is logged
     * to FileLog and also falls back.
     */
    public boolean isNeedToUseCustomCamera() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.isNeedToUseCustomCamera() == null) {
                return isNeedToUseCustomCamera;
            } else {
                return camera.isNeedToUseCustomCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isNeedToUseCustomCamera;
        }
    }

    public boolean isCameraNeedsToUseLocation() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.isCameraNeedsToUseLocation() == null) {
                return isCameraNeedsToUseLocation;
            } else {
                return camera.isCameraNeedsToUseLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isCameraNeedsToUseLocation;
        }
    }

    public long getCameraMaxLocationDelayMillis() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.getCameraMaxLocationDelayMillis() == null) {
                return cameraMaxLocationDelayMillis;
            } else {
                return camera.getCameraMaxLocationDelayMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return cameraMaxLocationDelayMillis;
        }
    }

    public int getCameraMaxLocationErrorMeters() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.getCameraMaxLocationErrorMeters() == null) {
                return cameraMaxLocationErrorMeters;
            } else {
                return camera.getCameraMaxLocationErrorMeters();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return cameraMaxLocationErrorMeters;
        }
    }
    public boolean isNeedStampDate() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.getCameraIsPutDateStamp() == null) {
                return isPutDateStamp;
            } else {
                return camera.getCameraIsPutDateStamp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isPutDateStamp;
        }
    }

    /**
     * Unlike the other camera flags, there is no stored field. Photographing is allowed unless the
     * server explicitly sets this to true.
     */
    public boolean prohibitPhotographing() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera != null && camera.getProhibitPhotographing() != null) {
                return camera.getProhibitPhotographing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
        }
        return false;
    }

    public boolean isNeedChooseStickerBeforeStartCamera() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.isNeedChooseStickerBeforeStartCamera() == null) {
                return isNeedChooseStickerBeforeStartCamera;
            } else {
                return camera.isNeedChooseStickerBeforeStartCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isNeedChooseStickerBeforeStartCamera;
        }
    }

    public boolean isNeedChooseStickerAfterStopCamera() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.isNeedChooseStickerAfterStopCamera() == null) {
                return isNeedChooseStickerAfterStopCamera;
            } else {
                return camera.isNeedChooseStickerAfterStopCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isNeedChooseStickerAfterStopCamera;
        }
    }

    public boolean isNeedAddCaptionMode() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.isNeedAddCaptionMode() == null) {
                return isNeedAddCaptionMode;
            } else {
                return camera.isNeedAddCaptionMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isNeedAddCaptionMode;
        }
    }

    /**
     * Unlike the getters above, this has no try block, so exceptions from getFlexible or
     * parseCameraData reach the caller. The same applies to the next three methods.
     */
    public boolean isRequiredAddCaption() {
        Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
        Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
        if (camera == null || camera.isRequiredAddCaption() == null) {
            return isRequiredAddCaption;
        } else {
            return camera.isRequiredAddCaption();
        }
    }

    /**
     * The server's map informer type wins. The value stored in the row is used only when the
     * server section or value is missing.
     */
    public String getMapInformerTypeForInvitesKey() {
        Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
        Mobileapp mobileapp = AccountFlexibleSettingManager.INSTANCE.parseMobileAppData(flexible);
        if (mobileapp == null || mobileapp.getMapinformerType() == null) {
            return mMapInformerTypeForInvitesKey;
        } else {
            return mobileapp.getMapinformerType();
        }
    }

    public boolean isCameraNeedsToUseAccurateTime() {
        Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
        Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
        if (camera != null && camera.getNeedAccurateTime() != null) {
            return camera.getNeedAccurateTime();
        }
        return isCameraNeedsToUseAccurateTime;
    }

    public boolean hasEditingFeature() {
        Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
        Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
        if (camera != null && camera.getHasEditingFeature() != null) {
            return camera.getHasEditingFeature();
        }
        return hasEditingFeature;
    }

    public boolean isCameraUsesGpsOnly() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.isGpsOnly() == null) {
                return isCameraUsesGpsOnly;
            } else {
                return camera.isGpsOnly();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isCameraUsesGpsOnly;
        }
    }

    public boolean isCameraRequiredToBeNearTheTask() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.getNearTask() == null) {
                return isCameraRequiredToBeNearTheTask;
            } else {
                return camera.getNearTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return isCameraRequiredToBeNearTheTask;
        }
    }

    public int getCameraMaxDistanceToTheTaskMeters() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Camera camera = AccountFlexibleSettingManager.INSTANCE.parseCameraData(flexible);
            if (camera == null || camera.getCameraMaxDistanceToTaskMeters() == null) {
                return cameraMaxDistanceToTheTaskMeters;
            } else {
                return camera.getCameraMaxDistanceToTaskMeters();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return cameraMaxDistanceToTheTaskMeters;
        }
    }

    /**
     * Allowed by default, as with isMapEnable: a missing section, a null value or any exception
     * yields true.
     */
    public boolean isPossibilityAppointmentClientOrganizations(){
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            Mobileapp mobileapp = AccountFlexibleSettingManager.INSTANCE.parseMobileAppData(flexible);

            if (mobileapp == null || mobileapp.getPossibilityAppointmentClientOrganizations() == null || mobileapp.getPossibilityAppointmentClientOrganizations() == null){
                return true;
            }
            else {
                return mobileapp.getPossibilityAppointmentClientOrganizations();
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
            return true;
        }
    }

    public WebView getWebViewSetting() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            return AccountFlexibleSettingManager.INSTANCE.parseWebViewData(flexible);
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return null;
        }
    }

    public GalleryAttach getGalleryAttachSetting() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            return AccountFlexibleSettingManager.INSTANCE.parseGalleryAttachData(flexible);
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return null;
        }
    }

    public TimeLapseVideo getTimeLapseVideoSetting() {
        try {
            Flexible flexible = AccountFlexibleSettingManager.INSTANCE.getFlexible();
            return AccountFlexibleSettingManager.INSTANCE.parseTimeLapseData(flexible);
        } catch (Exception e) {
            e.printStackTrace();
            FileLog.e(e);
            return null;
        }
    }

    /**
     * The field is final and set at construction, so the list returned is the live internal list
     * that fillFromDb appends to.
     */
    public List<Tag> getTags() {
        if (tags == null) {
            return new ArrayList<>();
        }
        return tags;
    }

    //получить строку с параметрами авторизации
    public String getCredentialString() {
        //не допускаем краша при отсутствии авторизации
        if (token == null) {
            return null;
        }
        String protocolSubstring = getServerUrl().substring(0, 5);
        boolean isHttps = protocolSubstring.charAt(4) == 's';
        return get_Id() + "," + isHttps + "," + getServerHost() + "," + token;
    }
}
