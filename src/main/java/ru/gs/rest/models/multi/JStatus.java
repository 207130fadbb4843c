/*
 * Parses one status entry, turning its text flags into booleans and storing an absent color as
 * null.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JStatus implements ParsableJson {

    protected int statusId;
    protected String name;
    protected boolean visible;
    protected boolean isDefault;
    protected boolean isClosed;
    protected String color;

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException {
        statusId = j.getInt("id");
        name = j.getString("name");
        // visible is required through getString, while default and isclosed use optString, so a
        // missing key reads as false; only the exact text "t" counts as true.
        visible = "t".equals(j.getString("visible"));
        isDefault = "t".equals(j.optString("default"));
        isClosed = "t".equals(j.optString("isclosed"));
        color = j.optString("color");
        // Both the empty string from a missing key and the literal text "null" become null, so
        // callers only need to test for null.
        if(color.isEmpty() || color.equals("null")) {
            color = null;
        }
    }

    public int getStatusId() {
        return statusId;
    }

    public String getName() {
        return name;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public String getColor() {
        return color;
    }
}
