/*
 * Adds editing to TaskGeneralData: each setter writes straight into an inherited field. Edits stay
 * in memory until packToDb or saveToDb stores them. deleteChangedData removes the task's local row
 * using the row id, not the task id.
 */
package ru.gs.sscclient.activities.task.data.models;

import ru.gs.sscclient.activities.task.data.CustomFieldsValueMap;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;

public abstract class TaskGeneralDataEditor extends TaskGeneralData implements ITaskGeneralEditor {
    public TaskGeneralDataEditor(int taskId) {
        super(taskId);
    }

    //region setters
    @Override
    public void setPoint(TaskPoint vTaskPoint) {
        this.vTaskPoint = vTaskPoint;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setSystemData(String systemData) {
        this.systemData = systemData;
    }

    @Override
    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    @Override
    public void setDepartment(IdValueLogo vDepartment) {
        this.vDepartment = vDepartment;
    }

    @Override
    public void setType(IdValueLogo vType) {
        this.vType = vType;
    }

    @Override
    public void setCategory(IdValueLogo vCategory) {
        this.vCategory = vCategory;
    }

    @Override
    public void setConfirm(IdValueLogo vConfirm) {
        this.vConfirm = vConfirm;
    }

    @Override
    public void setAssignStatus(IdValueLogoDate vAssignStatus) {
        this.vAssignStatus = vAssignStatus;
    }

    @Override
    public void setAssignUser(IdValue vAssignUser) {
        this.vAssignUser = vAssignUser;
    }

    @Override
    public void setAssignDepartment(IdValue vAssignDepartment) {
        this.vAssignDepartment = vAssignDepartment;
    }

    @Override
    public void setServiceObjectLayerId(Long objectLayerId) {
        this.serviceObjectLayerId = objectLayerId;
    }

    @Override
    public void setServiceObjectId(Long objectId) {
        this.serviceObjectId = objectId;
    }

    @Override
    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }
    //endregion

    public void setCustomFields(CustomFieldsValueMap vCustomFields) {
        // Must not be set to null, because packToDb calls isEmpty on this map directly.
        this.vCustomFields = vCustomFields;
    }

    @Override
    public void deleteChangedData() {
        // Deletes by the local row id, which is 0 until set_Id or fillFromDb(Cursor) has assigned
        // it.
        DB.TASKS.deleteTask(get_Id());
    }
}
