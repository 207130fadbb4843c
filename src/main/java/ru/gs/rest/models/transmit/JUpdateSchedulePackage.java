/*
 * Builds the JSON body of a schedule update and sends it through RestServer.requestPatch to the
 * path schedules/{id}?apiVersion=1.4. Subclasses fill the fields through the setters.
 * getJSONStringer wraps createStringer in one object, so an override of createStringer can add
 * keys inside that same object. Only non-null optional fields are written, so a caller changes
 * just the parts it sets. The server reply goes to fillWithJsonData, which does nothing at this
 * level.
 */
package ru.gs.rest.models.transmit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.models.multi.JTimes;
import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;

public abstract class JUpdateSchedulePackage extends SendableJson {

    /**
     * Fields left null are left out of the body, except workTime.
     */
    protected Long id;
    protected String title;
    protected Long workTime;
    protected Boolean on;
    protected ArrayList<Long> templates;
    protected List<JTimes> times;
    protected ArrayList<Long> datesForUpdate;
    protected ArrayList<Long> datesForDelete;

    public void setDatesForDelete(ArrayList<Long> datesForDelete) {
        this.datesForDelete = datesForDelete;
    }

    public void setDatesForUpdate(ArrayList<Long> datesForUpdate) {
        this.datesForUpdate = datesForUpdate;
    }

    @Override public String getInnerTag() {
        return null;
    }

    /**
     * Sends this package as a PATCH and passes the reply data, looked up with the null inner tag,
     * to fillWithJsonData. It returns true whenever no exception is thrown.
     */
    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {

        RestJson restJson;
        restJson = restServer.requestPatch(this);
        fillWithJsonData(restJson.getData(getInnerTag()));
        return true;
    }

    @Override
    public void fillWithJsonData(JSONObject jsonObject) throws JSONException, RestException {

    }


    /**
     * The constructor takes a primitive, so id is set when the object is created and becomes part
     * of the request path.
     */
    public JUpdateSchedulePackage(long id) {
        this.id = id;
    }

    @Override public String getRestPath() {
        return "schedules/" + id + "?apiVersion=1.4";
    }

    @Override public JSONStringer getJSONStringer() throws JSONException {
        JSONStringer js = new JSONStringer().object();
        createStringer(js);
        js.endObject();
        return js;
    }

    protected void createStringer(JSONStringer js) throws JSONException {
        if (title != null)
            putValue(js, title, "title");
        // The worktime key is written on every call, whatever workTime holds.
        js.key("worktime").value(workTime);
        if (on != null)
            putValue(js, on, "on");
        //Шаблоны действий
        if (templates != null) {
            // Each template id becomes its own object with a single id key.
            js.key("templates").array();
            for (long templateId : templates) {
                js.object();
                putValue(js, templateId, "id");
                js.endObject();
            }
            js.endArray();
        }
        //Список дат
        if (datesForUpdate != null || datesForDelete != null) {
            js.key("dates").object();
            if (datesForUpdate != null) {
                js.key("add").array();
                for (long date : datesForUpdate)
                    js.value(date / 1000);
                js.endArray();
            }
            if (datesForDelete != null) {
                js.key("remove").array();
                for (long date : datesForDelete)
                    js.value(date / 1000);
                js.endArray();
            }
            js.endObject();
        }
        //Список времени
        if (times != null) {
            js.key("times").array();
            for (JTimes time : times) {
                js.object();
                // An entry with an id is sent as id plus on. An entry without an id is sent as its
                // time divided by 1000, plus on.
                if(time.getId() != null) {
                    putValue(js, time.getId(), "id");
                    putValue(js, time.getOn(), "on");
                }else{
                    putValue(js, time.getTime()/1000, "time");
                    putValue(js, time.getOn(), "on");
                }
                js.endObject();
            }
            js.endArray();
        }
    }

    //Getters, Setters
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

    public Long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(Long workTime) {
        this.workTime = workTime;
    }

    public Boolean getOn() {
        return on;
    }

    public void setOn(Boolean on) {
        this.on = on;
    }

    public ArrayList<Long> getTemplates() {
        return templates;
    }

    public void setTemplates(ArrayList<Long> templates) {
        this.templates = templates;
    }

    public List<JTimes> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<JTimes> times) {
        this.times = times;
    }
}
