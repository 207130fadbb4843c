/*
 * Holds one capability's id and name parsed from JSON. accId and the generated databaseId exist
 * only as ORMLite columns.
 */
package ru.gs.rest.models.multi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JCapabilities implements ParsableJson {
    @DatabaseField(generatedId = true)
    protected int databaseId;
    @DatabaseField(dataType = DataType.INTEGER)
    protected int id;
    @DatabaseField(dataType = DataType.STRING)
    protected String name;
    @DatabaseField(dataType = DataType.LONG)
    protected long accId;

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // Both keys are required; a missing one throws JSONException.
        id = json.getInt("id");
        name = json.getString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
