/*
 * Parses one news comment object. Every field is read with a throwing getter, so a missing key
 * aborts with JSONException and leaves the fields read before it already set.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JNewsComment implements ParsableJson {
    protected int id;
    protected String referenceId;
    protected int level;
    protected int newsId;
    protected int userId;
    protected String date;
    protected String updateText;
    protected String fio;
    protected String comment;
    protected int visible;
    protected int type;

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        id = jObj.getInt("id");
        referenceId = jObj.getString("reference_id");
        level = jObj.getInt("level");
        // The news id is read from the key "newsId", while the other keys use underscores.
        newsId = jObj.getInt("newsId");
        userId = jObj.getInt("user_id");
        date = jObj.getString("date");
        updateText = jObj.getString("update_text");
        fio = jObj.getString("fio");
        comment = jObj.getString("comment");
        visible = jObj.getInt("visible");
        type = jObj.getInt("type");
    }
}
