/*
 * Parses one layer attribute from JSON without checking that keys exist, so a missing or
 * unreadable value gives the type's default instead of an error. The fields are read-only after
 * fillWithJsonData.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

/**
 * One attribute (field) of a layer in the old attribute list, read with opt* so absent keys give
 * 0, false or "".
 */
@Deprecated
public class JAttributes implements ParsableJson {
    protected int id;
    protected String name;
    protected String nameRu;
    protected int order;
    protected boolean title;
    protected boolean view;
    protected String type;

    public JAttributes() {
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // A missing id reads as 0, so such an entry looks the same as one with id 0.
        id = json.optInt("id");
        name = json.optString("name");
        nameRu = json.optString("nameRu");
        order = json.optInt("order");
        // optBoolean also accepts the strings "true" and "false" in any case; any other value
        // reads as false.
        title = json.optBoolean("title");
        view = json.optBoolean("view");
        type = json.optString("type");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameRu() {
        return nameRu;
    }

    public int getOrder() {
        return order;
    }

    public boolean isTitle() {
        return title;
    }

    public boolean isView() {
        return view;
    }

    public String getType() {
        return type;
    }
}
