/*
 * One status count read from a JSON object. Both status_id and count are required, so getInt
 * throws JSONException when either is missing or cannot be read as an int.
 */
package ru.gs.rest.models.analytic;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JStatusItem implements ParsableJson {

    protected int statusId;
    protected int count;

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException,
            RestException {
        statusId = json.getInt(_status_id_);
        count = json.getInt(_count_);
    }

    public int getStatusId() {
        return statusId;
    }

    public int getCount() {
        return count;
    }

    private static final String _status_id_ = "status_id";
    private static final String _count_ = "count";
}
