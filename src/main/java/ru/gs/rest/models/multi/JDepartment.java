/*
 * Parses one department JSON object: id, name, right_id, people_dep and arm_view are required,
 * logo may be null, and the public flag and users count are read leniently.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JDepartment implements ParsableJson {
    protected int depId;
    protected String name;
    protected String logo;
    protected int rightId;
    protected String peopleDep;
    protected String armView;
    protected boolean isPublic;
    protected String usersCount;

    public JDepartment() {
    }

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        depId = jObj.getInt("id");
        name = jObj.getString("name");
        // The explicit null check keeps logo as Java null when the server sends a JSON null.
        logo = (jObj.isNull("logo")) ? null : jObj.getString("logo");
        rightId = jObj.getInt("right_id");
        peopleDep = jObj.getString("people_dep");
        armView = jObj.getString("arm_view");
        // Only the exact string "t" counts as public; "true", a JSON boolean or a missing key all
        // give false.
        isPublic = "t".equals(jObj.optString("is_public"));
        // A missing users_count is only logged, leaving usersCount as it was (null on a fresh
        // object), so parsing still succeeds.
        try {
            usersCount = jObj.getString("users_count");
        } catch (JSONException ex) {
            Log.w("JDepartment","fillWithJsonData: " + ex.toString());
        }
    }

    public int getDepId() {
        return depId;
    }

    public String getName() {
        return name;
    }

    public String getLogoName() {
        return logo;
    }

    public int getRightId() {
        return rightId;
    }

    public String getPeopleDep() {
        return peopleDep;
    }

    public String getArmView() {
        return armView;
    }

    public String getUsersCount() {
        return usersCount;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
