/*
 * Receives the array from the "schedules/list" path, with each element parsed into a new
 * JSchedules, and also keeps the overall "total" count from the same response.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.RestJson;

public class JSchedulesList extends ReceivableArrayJson {

    private int totalCount;

    @Override
    protected ParsableJson createNewItem() {
        return new JSchedules();
    }

    public int getTotalCount() {
        return totalCount;

    }

    @Override
    protected void fillWithJsonData(RestJson json) throws Exception {
        super.fillWithJsonData(json);
        // This runs after super, so the items are already filled; optInt gives 0 when the data
        // object has no "total" key.
        totalCount = json.getData(null).optInt("total");
    }

    @Override
    public String getInnerTag() {
        return null;
    }

    @Override
    public String getRestPath() {
        return "schedules/list";
    }
}
