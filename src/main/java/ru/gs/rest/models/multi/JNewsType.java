/*
 * Parses one news type: its id, name and four icon names are required, while default_type, the
 * review periods, the group and the department list have defaults or are skipped when absent.
 * Department ids are appended to a list created along with the object.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JNewsType implements ParsableJson {
    protected int newsTypeId;
    protected String name;
    protected String icon;
    protected String icon3d;
    protected String mapIcon;
    protected String mapIconHighlight;
    protected String defaultType;
    protected int periodOfReview;
    protected long periodOfReviewInSec;
    protected int groupId;

    protected List<Integer> departments = new ArrayList<>();

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        String dt;
        // Any failure while reading default_type, including a missing key, falls back to "f" after
        // a warning, so only the later required keys can abort the fill.
        try {
            dt = jObj.getString("default_type");
        } catch (Exception e) {
            Log.w("JNewsType", "fillFromJSONObject default_type ex: " + e.toString());
            dt = "f";
        }

        newsTypeId = jObj.getInt("news_type_id");
        name = jObj.getString("name");
        icon = jObj.getString("icon");
        icon3d = jObj.getString("icon3d");
        mapIcon = jObj.getString("map_icon");
        mapIconHighlight = jObj.getString("map_icon_highlight");
        defaultType = dt;
        // optInt gives 0 when period_of_review is missing.
        periodOfReview = jObj.optInt("period_of_review");
        // group_id and period_of_review_in_sec are assigned only when present and not null;
        // otherwise they keep their earlier value, which is 0 on a fresh object.
        if (!jObj.isNull("group_id")) groupId = jObj.getInt("group_id");
        if (!jObj.isNull("period_of_review_in_sec")) periodOfReviewInSec = jObj.optLong("period_of_review_in_sec");
        if (!jObj.isNull("departments")) {
            JSONArray array = jObj.optJSONArray("departments");
            // Ids are appended without clearing, so filling the same instance twice repeats them;
            // an array [3, 8] gives departments [3, 8] after one fill.
            for (int ii = 0; ii < array.length(); ii++) {
                departments.add(array.getInt(ii));
            }
        }
    }

    public int getPeriodOfReview() {
        return periodOfReview;
    }

    public long getPeriodOfReviewInSec() {
        return periodOfReviewInSec;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return icon;
    }

    public String getIcon3dName() {
        return icon3d;
    }

    public String getMapIconName() {
        return mapIcon;
    }

    public String getMapIconHighlight() {
        return mapIconHighlight;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public List<Integer> getDepartments() {
        return departments;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * A group id of 0, the default when group_id is missing or null, counts as no valid group.
     */
    public boolean isContainCorrectGroupId() {
        return groupId != 0;
    }
}
