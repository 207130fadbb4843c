/*
 * Parses one tag with an id, a title and an optional color. Only the id is required, and a missing
 * title reads as empty text.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JTag implements ParsableJson {
    protected long id;
    protected String title;
    protected String color;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException {
        id = j.getLong("id");
        title = j.optString("title");
        color = j.optString("color");
        // An absent color, or the text "null", is stored as null.
        if(color.isEmpty() || color.equals("null")) {
            color = null;
        }
    }
}
