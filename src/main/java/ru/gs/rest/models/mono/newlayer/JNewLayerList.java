/*
 * Loads the layer list from the application server into JNewLayer items. Each element of the
 * "layers" data array wraps a "layer" object beside group-level keys. Those keys are merged into
 * the layer object before it is parsed.
 */
package ru.gs.rest.models.mono.newlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.GeoportalRestServer;
import ru.gs.rest.server.RestJson;

public class JNewLayerList extends ReceivableArrayJson {

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(GeoportalRestServer.getAppServer());
    }

    @Override
    protected void fillWithJsonData(RestJson restJson) throws Exception {

        JSONArray dataArray = restJson.getDataArray(getInnerTag());
        // With no data array the previous items are kept. Otherwise they are replaced in full.
        if (dataArray != null) {
            items.clear();
            for (int i = 0; i < dataArray.length(); i++) {
                ParsableJson item = createNewItem();
                JSONObject groupJson = dataArray.getJSONObject(i);
                JSONObject layerJson = dataArray.getJSONObject(i).getJSONObject(getSimpleInnerTag());
                // This writes into the received JSON object itself. It must happen before
                // fillWithJsonData, which reads groupId with getInt and throws without it.
                layerJson.put("groupId", groupJson.getInt("groupId"));
                layerJson.put("order", groupJson.getInt("order"));
                item.fillWithJsonData(layerJson);
                items.add(item);
            }
        }

    }

    @Override
    protected ParsableJson createNewItem() {
        return new JNewLayer();
    }

    @Override
    public List<? extends JNewLayer> getItems() {
        // The unchecked cast holds because createNewItem only ever creates JNewLayer.
        return (List<? extends JNewLayer>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return "layers";
    }

    @Override
    public String getRestPath() {
        return "/layers";
    }

    protected String getSimpleInnerTag() {
        return "layer";
    }
}
