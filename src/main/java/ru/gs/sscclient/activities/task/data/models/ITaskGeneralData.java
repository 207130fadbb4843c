/*
 * Read access to the general fields of a task: title, text, dates, service object and contract
 * references, deadline, and the id-value objects for user, department, type, category,
 * confirmation and assignment, plus custom fields and a map point. Many getters return boxed
 * Boolean or Long, so callers must allow null. saveToDb and loadGeneralData sit beside the
 * getters.
 */
package ru.gs.sscclient.activities.task.data.models;

import ru.gs.sscclient.activities.task.data.CustomFieldsValueMap;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;

public
interface ITaskGeneralData {
    void saveToDb();

    void loadGeneralData(boolean loadFromServer) throws Exception;

    int getTaskId();

    long getCreateDate();

    String getTitle();

    String getText();

    String getNumMainPhoto();

    Boolean isTemplate();

    Long getServiceObjectId();

    String getServiceObjectTitle();

    String getNewsTypeName();

    Long getServiceObjectLayerId();

    String getServiceObjectLayerTitle();

    Long getContractId();

    Boolean isRestricted();

    String getSystemData();

    Long getDeadline();

    IdValue getUser();

    IdValueLogo getDepartment();

    IdValueLogo getType();

    IdValueLogo getCategory();

    IdValueLogo getConfirm();

    IdValueLogoDate getAssignStatus();

    IdValue getAssignDepartment();

    IdValue getAssignUser();

    Long getTaskReadDate();

    Long getTaskUpdateDate();

    CustomFieldsValueMap getCustomFields();

    TaskPoint getPoint();
}
