/*
 * Holds an organization's id and name, built either directly from values or from JSON with opt
 * accessors, so missing keys give 0 and optString's default.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JOrganization implements ParsableJson {
    protected Integer orgId;
    protected String name;


    public JOrganization(int orgId, String orgName) {
        this.orgId = orgId;
        this.name = orgName;
    }

    /**
     * Leaves orgId and name null until fillWithJsonData runs.
     */
    public JOrganization() {

    }

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        orgId = jObj.optInt("id");
        name = jObj.optString("name");
    }

    public int getOrgId() {
        return orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
