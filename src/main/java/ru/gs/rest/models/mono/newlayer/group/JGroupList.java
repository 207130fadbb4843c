/*
 * Requests "/groups" as a JSON object, takes its "groups" array and parses each element into a
 * JGroup. The no-argument fill uses the application server, and the other overload accepts any
 * RestServer.
 */
package ru.gs.rest.models.mono.newlayer.group;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJsonAsJsonObject;
import ru.gs.rest.server.GeoportalRestServer;
import ru.gs.rest.server.RestServer;

public class JGroupList extends ReceivableArrayJsonAsJsonObject {

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(GeoportalRestServer.getAppServer());
    }

    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
        // Throws if the request or the "groups" key fails, so reaching the return means the items
        // were refilled.
        JSONObject jsonObject = restServer.requestGetAsJsonObject(getRestPath());
        JSONArray jsonArray = jsonObject.getJSONArray("groups");
        fillWithJsonArrayData(jsonArray);
        return true;
    }

    @Override
    protected void fillWithJsonArrayData(JSONArray jsonArray) throws Exception {
        // Clearing first makes each call replace the list rather than append. Element order
        // follows the array.
        items.clear();
        for (int i = 0; i <jsonArray.length(); i++) {
            ParsableJson item = createNewItem();
            JSONObject object = jsonArray.getJSONObject(i);
            item.fillWithJsonData(object);
            items.add(item);
        }
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JGroup();
    }

    @Override
    public List<? extends JGroup> getItems() {
        // The cast holds because createNewItem only produces JGroup.
        return (List<? extends JGroup>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return null;
    }

    @Override
    public String getRestPath() {
        return "/groups";
    }
}
