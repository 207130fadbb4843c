/*
 * Maps one contract JSON object onto typed fields: id and title are required, while the
 * task-creation flag and both dates are optional.
 */
package ru.gs.rest.models.multi;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JContract implements ParsableJson {


    protected long contractId;

    protected String title;
    protected Date startDate;
    protected Date finishDate;

    protected boolean isGrantTaskCreation;

    @Override
    public void fillWithJsonData(JSONObject jsonObject) throws JSONException {
        // getLong and getString throw JSONException when the key is missing, which aborts the
        // fill.
        contractId = jsonObject.getLong("id");
        title = jsonObject.getString("title");
        isGrantTaskCreation = jsonObject.optBoolean("grant_task_creation");

        // Dates arrive in seconds and are scaled to milliseconds, so start_date 3600 becomes
        // Date(3600000); a missing key gives optLong's 0, which is the epoch.
        startDate = new Date(jsonObject.optLong("start_date") * 1000);
        finishDate = new Date(jsonObject.optLong("finish_date") * 1000);

    }

    public long getContractId() {
        return contractId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGrantTaskCreation() {
        return isGrantTaskCreation;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }
}
