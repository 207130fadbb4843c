/*
 * Extends the attachment parsing with an optional kmz_photo_extension string array.
 */
package ru.gs.rest.models.multi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JNewsPhoto extends JAttachment {
    protected String[] kmzPhotoExtension;

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        super.fillWithJsonData(jObj);
        // isNull is true both for a missing key and for a JSON null, so kmzPhotoExtension is never
        // null after a fill; in that case it becomes an empty array.
        if (!jObj.isNull("kmz_photo_extension")) {
            JSONArray jsonArray = jObj.getJSONArray("kmz_photo_extension");
            kmzPhotoExtension = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                kmzPhotoExtension[i] = jsonArray.getString(i);
            }
        } else {
            kmzPhotoExtension = new String[0];
        }

    }

    public String[] getKmzPhotoExtension() {
        return kmzPhotoExtension;
    }
}
