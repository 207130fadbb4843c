/*
 * Prepares a locally edited task and sends it to the server. The constructor picks a mode from the
 * server task id. Id 0 means a new task, filled with defaults such as the current user,
 * department, time and last known location. Any other id means an update, where every general
 * field starts null. uploadData relies on that split. A new task goes out as a CreateMessage, and
 * its returned id replaces taskId before assignment is sent in a follow-up update. An existing
 * task gets an UpdatePackage holding only non-null fields and changed custom fields.
 */
package ru.gs.sscclient.activities.task.data.models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.activities.task.data.CustomFieldValue;
import ru.gs.sscclient.activities.task.data.CustomFieldsValueMap;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldsDecorator;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.jext.transmit.CreateMessage;
import ru.gs.sscclient.jext.transmit.UpdatePackage;
import ru.gs.sscclient.mngrs.downloaders.UploadingFile;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Класс для хранения данных о задаче, находящейся в DRAFT
 */
public
class LocalTaskGeneralData extends TaskGeneralDataEditor {
    /**
     * The last message or package built by uploadData, kept on the object after the upload.
     */
    CreateMessage createMessage;
    UpdatePackage updatePackage;

    /**
     * id is the local database row id; taskId 0 selects create mode with defaults, any other value
     * selects update mode with the fields cleared.
     */
    public
    LocalTaskGeneralData (long id, int taskId)
    {
        super(taskId);
        dbId = id;
        if (taskId == 0 ) {
            rowMission = RowMission.CREATE;
            setInitialValuesForCreate ();
        } else {
            rowMission = RowMission.UPDATE;
            setInitialValuesForUpdate();
        }
    }

    @Override
    public
    String getNumMainPhoto() { return numMainPhoto; }

    /**
     * The flag is ignored: fields always come from the local database, and when get_Id() is still
     * 0 after loading, the draft is saved at once.
     */
    @Override
    public
    void loadGeneralData(boolean useOnlineSource) throws Exception {
        fillFromDb();
        if (get_Id() == 0 ) {
            saveToDb();
        }
    }

    /**
     * Falls back to id 0 with empty title and logo when the account's isGod() is true or the
     * department lookup finds nothing.
     */
    public
    IdValueLogo getUserDepartment ()
    {
        int departmentId = 0;
        String departmentTitle = "";
        String departmentLogo = "";

        AppAccount accountEntry = AppAccount.get();
        if (! accountEntry.isGod()) {
            Department department = DB.DEPARTMENTS.getDepartmenById (accountEntry.get_Id(), accountEntry.getDepartmentId());
            if (department != null) {
                departmentId = department.getDepId();
                departmentTitle = department.getName();
                departmentLogo = department.getLogoName();

            }
        }
        return new IdValueLogo (departmentId, departmentTitle, departmentLogo);
    }

    /**
     * Uses only a cached last known fix, GPS first and the network provider second. Returns null
     * without fine location permission or when neither provider has a fix.
     */
    public
    Location getLocation() {
        Context context = MyApp.getAppContext();
        int locationPermissionCHeck = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermissionCHeck == PackageManager.PERMISSION_GRANTED) {
            // Get the location manager
            LocationManager locationManager = (LocationManager) MyApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            android.location.Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        }

        return null;
    }

    /**
     * True until uploadData stores the id returned for a created task.
     */
    public
    boolean isCreateMode ()
    {
        return taskId == 0;
    }


    /**
     * Загрузка на сервер при создании или редактировании
     * @throws Exception
     */
    public
    void uploadData (Media media,
                     UploadingFile.ProgressUpdateListener globalMediaUploadingListener,
                     CustomFieldsValueMap originalCustomFields ) throws Exception
    {
        FileUploaderModule fileUploaderModule = new FileUploaderModule (media);
        fileUploaderModule.setGlobalProgressUpdateListener (globalMediaUploadingListener);
        if (taskId != 0){
            updatePackage = getUpdatePackage (fileUploaderModule, originalCustomFields);
            // An update whose JSON is exactly {} has no fields set and is not sent at all.
            if (!updatePackage.getJSONStringer().toString().equals("{}")) {
                FileLog.i ("T uploadData(), updatePackage = " + " " + updatePackage.getJSONStringer().toString());
                updatePackage.upload ();
                // These branches only write log lines after the upload and do not change the
                // outcome.
                if (MyApp.sTaskBugFixManager.isDisabledViewWasChanged()) {
                    FileLog.e ("Disabled field has changes exception");
                } else if (AppAccount.get().getServerUrl().contains("portal.client.example")) {
                    FileLog.e ("T upload() successful, client exception");
                }
            }

        } else {
            createMessage = getCreateMessage(numMainPhoto);
            // taskId must hold the new server id before processUpdateForAssignIfNeeded runs, since
            // that update is addressed to it; it also ends create mode for later calls.
            int taskId = createMessage.upload(fileUploaderModule);
            this.taskId = taskId;
            processUpdateForAssignIfNeeded(globalMediaUploadingListener);
        }

        // Runs only if nothing above threw.
        media.setStateToNormal();
    }

    /**
     * The create message carries no assignment fields, so a chosen department or user is sent as a
     * second update built on an empty Media, which uploads no files.
     */
    private void processUpdateForAssignIfNeeded(UploadingFile.ProgressUpdateListener globalMediaUploadingListener) throws Exception {
        if (getAssignDepartment().getId() == 0 && getAssignUser().getId() == 0)
            return;

        FileUploaderModule fileUploaderModule = new FileUploaderModule (new Media());
        fileUploaderModule.setGlobalProgressUpdateListener (globalMediaUploadingListener);
        UpdatePackage updatePackage = new UpdatePackage(taskId, fileUploaderModule);

        // Zero ids become null so only the chosen side is sent: department 5 with user 0 gives
        // organization 5 and no user.
        updatePackage.assigned_organization_id = getAssignDepartment().getId() == 0 ? null : getAssignDepartment().getId();
        updatePackage.assigned_user_id = getAssignUser().getId() == 0 ? null : getAssignUser().getId();
        updatePackage.upload();
    }

    private CreateMessage getCreateMessage (String photoID) throws JSONException
    {
        CreateMessage createMessage = new CreateMessage();
        String serverVersion = AppAccount.get().getCerebellumServerVersion();

        // Unless versionAbove reports the server above 0.36.0, an empty title is sent as -. Empty
        // text always becomes -.
        if (!SscRestServer.versionAbove(serverVersion, "0.36.0") && title.equals("")){
            createMessage.title = "-";
        } else
            createMessage.title = title;

        if (text.equals("")) {
            createMessage.text = "-";
        } else
            createMessage.text = text;

        createMessage.deadline = deadline;
        createMessage.systemData = systemData;
        createMessage.departmentId = vDepartment.getId();
        createMessage.newsTypeId = vType.getId();
        createMessage.categoryId = vCategory.getId();
        createMessage.numMainPhoto = photoID;
        // taskCreateDate is the time set when create mode was initialised.
        createMessage.setCreateDate(new Date (taskCreateDate));

        if (vTaskPoint.exist()) {
            // The point is sent as a string pair in longitude, latitude order.
            createMessage.point = new String[]{vTaskPoint.lon+"", vTaskPoint.lat +""};
        }

        if (isTemplate != null) {
            createMessage.isTemplate = isTemplate();
        }
        if (serviceObjectLayerId != null) {
            createMessage.serviceObjectLayerId = serviceObjectLayerId;
        }
        if (serviceObjectId != null) {
            createMessage.serviceObjectId = serviceObjectId;
        }

        // Service object titles are set only for servers above 0.36.0, and the contract id only
        // for servers above 0.37.0; otherwise they stay unset.
        if (SscRestServer.versionAbove(serverVersion, "0.36.0")) {
            if (serviceObjectLayerTitle != null) {
                createMessage.serviceObjectLayerTitle = serviceObjectLayerTitle;
            }
            if (serviceObjectTitle != null) {
                createMessage.serviceObjectTitle = serviceObjectTitle;
            }
        }

        if (SscRestServer.versionAbove(serverVersion, "0.37.0")) {
            if (contractId != null) {
                createMessage.contractId = contractId;
            }
        }

        // An empty custom-field map is sent as null rather than as an empty collection.
        if (vCustomFields.isEmpty()) {
            createMessage.customFields = null;
        } else {
            createMessage.customFields = vCustomFields.collapseRightData();
        }

        return createMessage;
    }

    /**
     * Only non-null fields are copied, so in update mode, where fields start null, the package
     * lists just what was set since construction.
     */
    public
    UpdatePackage getUpdatePackage(FileUploaderModule fileUploaderModule, CustomFieldsValueMap originalCustomFields) throws JSONException
    {
        UpdatePackage updatePackage = new UpdatePackage(taskId, fileUploaderModule);
        if (title != null) { updatePackage.title = title; }
        if (text != null) { updatePackage.text = text; }
        if (deadline != null) { updatePackage.deadline = deadline; }
        if (systemData != null) { updatePackage.system_data = systemData; }
        if (archive != null) { updatePackage.archive = archive; }

        if (vType != null) {
            updatePackage.news_type_id = vType.getId();
        }

        if (vCategory != null) {
            updatePackage.category_id = vCategory.getId();
        }

        if (vConfirm != null) {
            updatePackage.confirmed = vConfirm.getId();
        }

        if (vAssignStatus != null) {
            updatePackage.assigned_status = vAssignStatus.getId();
        }

        if (vAssignDepartment != null) {
            updatePackage.assigned_organization_id = vAssignDepartment.getId();
        }

        if (vAssignUser != null) {
            updatePackage.assigned_user_id = vAssignUser.getId();
        }

        // Custom fields are added only when they differ from originalCustomFields, and then only
        // the changed entries; an empty current map sets customFields to null.
        if (!vCustomFields.isEmpty()) {
            CustomFieldsValueMap currentCustomFields = vCustomFields;
            if (doesChangesExistInCustomFields (originalCustomFields, currentCustomFields)) {
                updatePackage.customFields = CustomFieldsValueMap.collapse(getOnlyChanged(originalCustomFields, currentCustomFields));
            }
        } else {
            updatePackage.customFields = null;
        }

        if (vTaskPoint != null) {
            if (vTaskPoint.exist()) {
                updatePackage.point = vTaskPoint;
            }
        }

        return updatePackage;
    }

    /**
     * Builds the delta over the union of keys. Equal pairs are skipped, a key missing from cVals
     * yields an entry with the old field id and a null value, and otherwise the current value is
     * used. Example: {a:1,b:2} against {a:1,c:3} gives b with null and c with 3.
     */
    CustomFieldsValueMap getOnlyChanged (CustomFieldsValueMap oVals,
                            CustomFieldsValueMap cVals)
    {
        CustomFieldsValueMap customFields = new CustomFieldsValueMap();
        Set<String> allKeys = new HashSet<String>();
        allKeys.addAll(oVals.keySet());
        allKeys.addAll(cVals.keySet());
        CustomFieldValue oVal;
        CustomFieldValue cVal;
        for (String key : allKeys) {
            oVal = oVals.get(key);
            cVal = cVals.get(key);
            if (CustomFieldsDecorator.customValuesEquals(oVal, cVal)) {
                continue;
            } else {
                if (cVal == null) {
                    // удаляем данные в таком поле
                    customFields.put (key, new CustomFieldValue(oVal.getFieldId(), null));
                } else {
                    customFields.put(key, cVal);
                }
            }
        }

        return customFields;
    }

    /**
     * Reports a change when the sizes differ, when an original key is missing from the changed
     * map, or when a changed value is non-null and not equal to the original. A null changed value
     * alone counts as no change. Example: {a:1} and {a:2} gives true.
     */
    private boolean doesChangesExistInCustomFields (CustomFieldsValueMap originalFieldsValueMap, CustomFieldsValueMap changedFieldsValueMap) {
        if (originalFieldsValueMap.size() != changedFieldsValueMap.size()) {
            return true;
        }

        for (Map.Entry<String, CustomFieldValue> originalFieldValue : originalFieldsValueMap.entrySet()) {
            CustomFieldValue changedFieldValue = changedFieldsValueMap.get(originalFieldValue.getKey());
            if (changedFieldValue == null) {
                return true;
            }

            if (changedFieldValue.getValue() != null) {
                if (!changedFieldValue.getValue().equals(originalFieldValue.getValue().getValue())) {
                    return true;
                }
            }
        }

        return false;
    }

    // Обнуление всех полей
    public void setInitialValuesForUpdate ()
    {
        title = null;
        text = null;
        numMainPhoto = null;
        archive = null;
        isTemplate = null;
        isRestricted = null;
        deadline = null;
        vUser = null;
        vDepartment = null;
        vType = null;
        vCategory = null;
        vConfirm = null;
        vAssignStatus = null;
        vAssignDepartment = null;
        vAssignUser = null;
        // Unlike the other fields, custom fields start as an empty map, since getUpdatePackage
        // calls isEmpty on it without a null check.
        vCustomFields = new CustomFieldsValueMap ();
        vTaskPoint = null;
    }

    public void setInitialValuesForCreate ()
    {
        title = "";
        text = "";
        numMainPhoto = null;
        archive = false;
        isRestricted = false;
        isTemplate = false;
        deadline = null;
        taskCreateDate = System.currentTimeMillis();

        // A ghost account gets empty user and department objects instead of its own.
        if (!AppAccount.get().isGhost()) {
            vUser = new IdValue(AppAccount.get().getUserId(), AppAccount.get().getFio());
            vDepartment = getUserDepartment();
        } else {
            vUser = new IdValue ();
            vDepartment = new IdValueLogo ();
        }
        // getLocation may return null, which is passed to createTaskPoint as is.
        vTaskPoint = TaskPoint.createTaskPoint(getLocation());
        vCustomFields = new CustomFieldsValueMap();
        vType = new IdValueLogo ();
        vCategory = new IdValueLogo ();
        vConfirm = new IdValueLogo ();
        vAssignStatus = new IdValueLogoDate();
        vAssignDepartment = new IdValue ();
        vAssignUser = new IdValue ();
    }

    @Override
    public
    void setContractId (Long id)
    {
        contractId = id;
    }

    @Override
    public
    void setServiceObjectLayerId (Long serviceObjectLayerId)
    {
        this.serviceObjectLayerId = serviceObjectLayerId;
    }

    @Override
    public
    void setServiceObjectLayerTitle (String serviceObjectLayerTitle)
    {
        this.serviceObjectLayerTitle = serviceObjectLayerTitle;
    }

    @Override
    public
    void setServiceObjectId (Long serviceObjectId)
    {
        this.serviceObjectId = serviceObjectId;
    }

    @Override
    public
    void setServiceObjectTitle (String serviceObjectTitle)
    {
        this.serviceObjectTitle = serviceObjectTitle;
    }

    @Override
    public
    void setNumMainPhoto (String fileName)
    {
        numMainPhoto = fileName;
    }

    @Override
    public
    Boolean isTemplate()
    {
        return isTemplate;
    }

    @Override
    public
    Boolean isRestricted()
    {
        return isRestricted;
    }

    /**
     * Stores a non-null boxed value, so getCreateMessage will then send the flag.
     */
    public
    void setTemplate (boolean isTemplate)
    {
        this.isTemplate = isTemplate;
    }
}
