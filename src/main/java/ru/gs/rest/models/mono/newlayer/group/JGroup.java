/*
 * A layer group that the JSON parser fills through fillWithJsonData and ORMLite stores as a table
 * row; the no-argument constructor is what lets both create it.
 */
package ru.gs.rest.models.mono.newlayer.group;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

/**
 * A layer group of the "groups" answer, {"id", "name"}; the server id is stored as "JID".
 */
public class JGroup implements ParsableJson {
    /**
     * The server id is kept in column JID and must not be null.
     */
    @DatabaseField(canBeNull = false, columnName = "JID")
    protected int id;
    @DatabaseField(dataType = DataType.STRING)
    protected String name;

    public JGroup() {
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // getInt throws JSONException when "id" is missing or not a number, while a missing name
        // only becomes an empty string.
        id = json.getInt("id");
        name = json.optString("name");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
