/*
 * Holds a task's general data that is loaded from the server through a JNews object, or restored
 * from the local tasks table when no online source is used. The constructor resets every shared
 * field to empty defaults, so getters and packToDb have values to work with before any load. An
 * online load fills jNews from the server, copies its values into the inherited fields, and then
 * saves that row. An offline load reads the fields back from the database instead. The rating
 * getters read jNews's configuration rather than the inherited fields.
 */
package ru.gs.sscclient.activities.task.data.models;

import android.text.Html;

import java.util.Iterator;
import java.util.Map;

import ru.gs.rest.models.configurationnews.JFields;
import ru.gs.rest.models.configurationnews.JInterface;
import ru.gs.rest.models.configurationnews.JRating;
import ru.gs.rest.models.mono.JConfiguration;
import ru.gs.rest.models.mono.JNews;
import ru.gs.sscclient.activities.task.data.CustomFieldValue;
import ru.gs.sscclient.activities.task.data.CustomFieldsValueMap;
import ru.gs.sscclient.mngrs.task.tools.NewsDate;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;

import timber.log.Timber;

public class ServerTaskGeneralData extends TaskGeneralData {
    /**
     * Created with the task id. It is filled only by an online load, so after an offline load it
     * still holds just what its constructor set.
     */
    JNews jNews;

    public ServerTaskGeneralData(int taskId) {
        super(taskId);
        jNews = new JNews(taskId);
        // Written to row_type as the enum's ordinal by packToDb. fillFromDb(Cursor) replaces it
        // with the value stored in the row.
        rowMission = RowMission.STORE;
        setInitialValuesBeforeDownloading();
    }

    @Override
    public String getNumMainPhoto() {
        // Reads from jNews, not from the numMainPhoto field that fillFromDb sets.
        return jNews.getNumMainPhoto();
    }

    public int getNewsTypeId() {
        return jNews.getNewsTypeId();
    }

    @Override
    public void loadGeneralData(boolean useOnlineSource) throws Exception {
        if (useOnlineSource) {
            // The order matters: the server fetch must fill jNews first, then initializeValues
            // copies it into the fields, and only then can saveToDb pack those fields into the
            // row.
            jNews.fillDataFromServer();
            initializeValues();
            saveToDb();
        } else {
            fillFromDb();
        }
    }

    /**
     * Leaves deadline, systemData, contractId and the service-object fields untouched. A non-null
     * vCustomFields is required because packToDb calls isEmpty on it directly.
     */
    public void setInitialValuesBeforeDownloading() {
        title = "";
        text = "";
        newsTypeName = "";
        numMainPhoto = null;
        archive = false;
        isTemplate = false;
        isRestricted = false;
        taskCreateDate = 0;
        vUser = new IdValue();
        vDepartment = new IdValueLogo();
        vTaskPoint = new TaskPoint();
        vCustomFields = new CustomFieldsValueMap();
        vType = new IdValueLogo();
        vCategory = new IdValueLogo();
        vConfirm = new IdValueLogo();
        vAssignStatus = new IdValueLogoDate();
        vAssignDepartment = new IdValue();
        vAssignUser = new IdValue();
    }

    private void initializeValues() {
        title = jNews.getTitle();
        // HTML is converted to plain text only if the string holds a closing tag or "<br>". For
        // example, "a<br>b" is passed through Html.fromHtml, while "a & b" is kept as is.
        if (title != null && (title.contains("</") || title.contains("<br>")))
            title = Html.fromHtml(title).toString();
        text = jNews.getText();
        if (text != null && (text.contains("</") || text.contains("<br>")))
            text = Html.fromHtml(text).toString();
        deadline = jNews.getDeadline();
        systemData = jNews.getSystemData();
        numMainPhoto = jNews.getNumMainPhoto();
        archive = jNews.isArchive();
        isTemplate = jNews.isTemplate();
        isRestricted = jNews.isRestricted();
        newsTypeName = jNews.getNewsTypeName();
        // Dates are converted to epoch milliseconds. A missing update date becomes 0L rather than
        // null, so packToDb always writes news_update_date_long for server data.
        taskCreateDate = NewsDate.getDate(jNews.getNewsDate()).getTime();
        if (jNews.getUpdateDate() == null)
            taskUpdateDate = 0L;
        else
            taskUpdateDate = NewsDate.getDate(jNews.getUpdateDate()).getTime();

        vTaskPoint = TaskPoint.createTaskPoint(jNews.getLat(), jNews.getLon(), jNews.getZoom());
        vUser = new IdValue(jNews.getUserId(), jNews.getUserFio());
        vDepartment = new IdValueLogo(jNews.getDepartmentId(), jNews.getDepartmentTitle(), jNews.getDepartmentLogo());
        vType = new IdValueLogo(jNews.getNewsTypeId(), jNews.getNewsTypeName(), jNews.getNewsTypeLogo());
        vCategory = new IdValueLogo(jNews.getCategoryId(), jNews.getCategoryName(), "");
        // The confirm value is empty here, and packToDb stores that value slot as
        // confirmed_comment. An online load therefore saves an empty comment.
        vConfirm = new IdValueLogo(jNews.getConfirmed(), "", "");
        // The logo is null and the fourth argument carries the change date. packToDb writes it
        // from getDate into assigned_change_date.
        vAssignStatus = new IdValueLogoDate(jNews.getAssignedStatus(), jNews.getStatusName(), null, jNews.getAssignedChangeDate());
        vAssignDepartment = new IdValue(jNews.getAssignedTo(), jNews.getAssignedDepartmentName());
        vAssignUser = new IdValue(jNews.getAssignedToUser(), jNews.getAssignedUserFio());
        vCustomFields = initializeCustomValues();

        contractId = jNews.getContractId();
        serviceObjectId = jNews.getServiceObjectId();
        serviceObjectLayerId = jNews.getServiceObjectLayerId();
        serviceObjectLayerTitle = jNews.getServiceObjectLayerTitle();
        serviceObjectTitle = jNews.getServiceObjectTitle();
    }

    private CustomFieldsValueMap initializeCustomValues() {
        // Parses the JSON text of the custom fields. Entries with a null or empty value are then
        // removed through the iterator, which avoids the ConcurrentModificationException that
        // removing through the map during iteration would throw.
        CustomFieldsValueMap listField = CustomFieldsValueMap.parse(jNews.getCustomFieldsJson().toString());
        Iterator<Map.Entry<String, CustomFieldValue>> iterator = listField.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CustomFieldValue> item = iterator.next();
            CustomFieldValue value = item.getValue();
            // drop fields without a value
            if (value.getValue() == null || value.getValue().isEmpty()) {
                iterator.remove();
                Timber.tag("Custom fields ignored").i(item.getKey());
            }
        }
        return listField;
    }

    /**
     * Walks configuration, then interface, then fields, then rating. It returns false as soon as
     * any link in that chain is null. The next two methods walk the same chain.
     */
    public Boolean isVisibleRating() {
        JConfiguration cnf = jNews.getConfiguration();
        if (cnf != null) {
            JInterface ji = cnf.getInterface();
            if (ji != null) {
                JFields jFields = ji.getFields();
                if (jFields != null) {
                    JRating jRating = jFields.getRating();
                    if (jRating != null) {
                        return jRating.isVisible();
                    }
                }
            }
        }
        return false;
    }

    public Boolean isEmotionalRating() {
        JConfiguration cnf = jNews.getConfiguration();
        if (cnf != null) {
            JInterface ji = cnf.getInterface();
            if (ji != null) {
                JFields jFields = ji.getFields();
                if (jFields != null) {
                    JRating jRating = jFields.getRating();
                    if (jRating != null) {
                        return jRating.isEmotional();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 when the configuration has no rating settings.
     */
    public int getRatingScale() {
        JConfiguration cnf = jNews.getConfiguration();
        if (cnf != null) {
            JInterface ji = cnf.getInterface();
            if (ji != null) {
                JFields jFields = ji.getFields();
                if (jFields != null) {
                    JRating jRating = jFields.getRating();
                    if (jRating != null) {
                        return jRating.getScale();
                    }
                }
            }
        }
        return 0;
    }
}
