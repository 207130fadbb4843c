/*
 * Parses a video attachment with its own field set rather than JAttachment's parser, adding link
 * and original_name.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JNewsVideo extends JAttachment {
    protected String link;
    protected String originalName;

    public JNewsVideo() {
    }

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        // Any exception, including a missing required key, is logged and swallowed, so fields
        // after the failing key keep their prior values and the caller sees no error.
        try {
            fillAdditionalData(jObj);
            num = jObj.getInt("num");
            description = jObj.getString("description");
            originalName = jObj.getString("original_name");
            link = jObj.getString("link");
            id = jObj.getInt("id");
            name = jObj.getString("name");
            fileName = jObj.getString("file_name");
            sticker = jObj.optJSONObject("sticker");
        } catch (Exception e) {
            Log.w("fillWithJsonData ex", e.toString());
        }
    }
}
