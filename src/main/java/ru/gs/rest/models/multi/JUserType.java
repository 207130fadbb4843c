/*
 * Parses one user type, including three flags that are sent as text.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JUserType implements ParsableJson {

    protected long id;
    protected String title;
    protected boolean useInitials;
    protected boolean useAvatars;
    protected long iconUpdateDate;
    protected boolean isDefault;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getIconUpdateDate() {
        return iconUpdateDate;
    }

    public boolean isUseInitials() {
        return useInitials;
    }

    public boolean isUseAvatars() {
        return useAvatars;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException {
        id = j.getLong("id");
        title = j.getString("title");
        // optLong gives 0 when no icon update time is sent.
        iconUpdateDate = j.optLong("icon_update_date");
        // A flag is true for any non-empty text except "f", so "t" and "1" both give true while a
        // missing key gives false; other models here instead test for the exact text "t".
        useInitials = !j.optString("use_initials").isEmpty() && !j.optString("use_initials").equals("f");
        useAvatars = !j.optString("use_avatar").isEmpty() && !j.optString("use_avatar").equals("f");
        isDefault = !j.optString("is_default").isEmpty() && !j.optString("is_default").equals("f");
    }
}
