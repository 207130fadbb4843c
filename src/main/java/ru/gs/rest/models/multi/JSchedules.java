/*
 * Parses one schedule object, including its nested user, an optional organization and a list of
 * JTimes entries, and keeps the raw JSON object for getJ. Scalar fields use opt accessors, so
 * missing values become 0, false or optString's default rather than causing a failure.
 */
package ru.gs.rest.models.multi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JSchedules implements ParsableJson {

    protected Long id;
    protected String title;
    protected Long workTime;
    protected Boolean on;

    /**
     * Created eagerly so the user data can be filled in place; when "user" is absent it stays an
     * unfilled JUser rather than null.
     */
    protected JUser user = new JUser();
    protected Integer templatesCount;

    private JSONObject j;
    /**
     * Null until a non-null "organization" key is parsed.
     */
    protected JOrganization jOrganization;
    protected ArrayList<JTimes> times = new ArrayList<JTimes>();

    public ArrayList<JTimes> getTimes() {
        return times;
    }

    public JSONObject getJ() {
        return j;

    }

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException, RestException {
        j = jObj;
        id = jObj.optLong("id");
        title = jObj.optString("title");
        workTime = jObj.optLong("worktime");
        on = jObj.optBoolean("on");
        templatesCount = jObj.optInt("total_template_count");
        // Checking has and isNull together skips both a missing key and an explicit JSON null
        // before the nested object is parsed.
        if (jObj.has("user") && !jObj.isNull("user"))
            user.fillWithJsonData(jObj.getJSONObject("user"));
        if (jObj.has("organization") && !jObj.isNull("organization")) {
            jOrganization = new JOrganization();
            jOrganization.fillWithJsonData(jObj.getJSONObject("organization"));

        }
        if (jObj.has("times") && !jObj.isNull("times")) {
            JTimes times1;
            JSONArray jItems = jObj.optJSONArray("times");
            // The loop counter shadows the times field, which is why the list is reached as
            // this.times; entries are appended without clearing, so filling the same instance
            // twice duplicates them.
            for (int times = 0; times < jItems.length(); times++) {
                times1 = new JTimes();
                times1.fillWithJsonData(jItems.optJSONObject(times));
                this.times.add(times1);
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getWorktime() {
        return workTime;
    }

    public void setWorktime(Long worktime) {
        this.workTime = worktime;
    }

    public Boolean isOn() {
        return on;
    }

    public void setOn(Boolean on) {
        this.on = on;
    }

    public JUser getUser() {
        return user;
    }

    public void setUser(JUser user) {
        this.user = user;
    }

    public Integer getTemplatesCount() {
        return templatesCount;
    }

    public JOrganization getOrganization() {
        return jOrganization;
    }

    public void setOrganization(JOrganization organization) {
        this.jOrganization = organization;
    }


}
