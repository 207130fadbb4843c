/*
 * Keeps a custom field's JSON object as received, without extracting any values; callers read it
 * through getJsonObject.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JCustomField implements ParsableJson {
    protected JSONObject jsonObject;

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        jsonObject = jObj;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
