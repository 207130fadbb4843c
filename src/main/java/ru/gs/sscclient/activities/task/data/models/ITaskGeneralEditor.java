/*
 * Setters for the editable general fields of a task: title, text, service object and layer ids and
 * titles, system data, main photo, template flag, contract, deadline, the id-value objects for
 * type, category, department, assignment and confirmation, and the map point.
 */
package ru.gs.sscclient.activities.task.data.models;

import ru.gs.sscclient.mngrs.task.tools.TaskPoint;

public
interface ITaskGeneralEditor
{
    void setTitle (String title);

    void setText (String text);

    void setServiceObjectId (Long serviceObjectId);

    void setServiceObjectLayerId (Long serviceObjectLayerId);

    void setServiceObjectTitle (String serviceObjectTitle);

    void setServiceObjectLayerTitle (String serviceObjectLayerTitle);

    void setSystemData (String systemData);

    void setNumMainPhoto (String photoID);

    void setIsTemplate (Boolean isTemplate);

    void setContractId (Long contractId);

    void setDeadline (Long deadline);

    void setType (IdValueLogo type);

    void setCategory (IdValueLogo category);

    void setDepartment (IdValueLogo department);

    void setAssignStatus (IdValueLogoDate assignStatus);

    void setAssignDepartment (IdValue assignDepartment);

    void setAssignUser (IdValue assignUser);

    void setConfirm (IdValueLogo confirm);

    void deleteChangedData ();

    void setPoint (TaskPoint taskPoint);
}
