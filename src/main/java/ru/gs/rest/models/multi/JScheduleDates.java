/*
 * Fetches the day timestamps of one schedule within a time window. Instead of building item
 * objects, it reads the raw "items" array from the response into a list of longs after the
 * superclass's own parsing.
 */
package ru.gs.rest.models.multi;

import java.util.ArrayList;

import org.json.JSONArray;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.RestJson;

public class JScheduleDates extends ReceivableArrayJson {

    private final long scheduleId;
    protected ArrayList<Long> dates;
    private final long fromDateMills;
    private final long tillDateMills;

    public ArrayList<Long> getDates() {
        return dates;
    }

    /**
     * Bounds are given in milliseconds and divided by 1000 with truncation, so 86400000 becomes
     * 86400.
     */
    public JScheduleDates(long scheduleId,
                          long fromStartOfDay,
                          long tillStartOfDay) {
        super();
        this.scheduleId = scheduleId;
        // the server expects seconds
        fromDateMills = fromStartOfDay / 1000;
        tillDateMills = tillStartOfDay / 1000;
    }

    @Override
    protected void fillWithJsonData(RestJson restJson) throws Exception {
        super.fillWithJsonData(restJson);
        // dates is replaced on each fill and keeps the order in which the server lists the values.
        JSONArray itemsArray = restJson.getData(null).getJSONArray("items");
        dates = new ArrayList<>(itemsArray.length());
        for (int i = 0; i < itemsArray.length(); i++) {
            dates.add(itemsArray.getLong(i));
        }
    }

    @Override
    public String getRestPath() {
        // For scheduleId 3 and bounds 86400 and 172800 this builds
        // "schedules/3/dates?from=86400&till=172800&apiVersion=1.4".
        return "schedules" + "/" + scheduleId + "/" + "dates" + "?from=" + fromDateMills + "&till=" + tillDateMills + "&apiVersion=1.4";
    }

    @Override
    public String getInnerTag() {
        return null;
    }

    @Override
    protected ParsableJson createNewItem() {
        return null;
    }
}
