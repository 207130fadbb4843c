/*
 * Holds one timed on/off entry with an id. An entry can be built directly or parsed from JSON, and
 * parsing keeps only the local time of day of the instant that was sent.
 */
package ru.gs.rest.models.multi;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JTimes implements ParsableJson, Serializable {
    private Long id;
    private Long time;
    private boolean on;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public JTimes() {}

    public JTimes(long time, boolean on) {
        this.time = time;
        this.on = on;
    }


    public void setTime(Long time) {
        this.time = time;
    }

    public boolean getOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException, RestException {
        id = j.getLong("id");
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // "time" is in seconds, so it is multiplied by 1000; then the year, month and day are
        // replaced with those of the epoch start in the default time zone, which keeps the hours,
        // minutes and seconds. For example, the inputs 3600 and 90000, one day apart, give the
        // same result.
        calendar.setTime(new Date(j.getLong("time")*1000));
        calendar.set(1970,0,1);
        time = calendar.getTimeInMillis();
        on = j.getBoolean("on");

    }
}
