/*
 * Downloads the linked-layer configuration to a file through RestServer and turns its "layers"
 * array into JLinkedLayerInfo items. Only one entry is kept per layer_id, and items are appended
 * to the superclass's items list.
 */
package ru.gs.rest.models.multi;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableItemJsonAsJsonObject;
import ru.gs.rest.server.RestServer;

public class JLinkedLayerInfoList  extends ReceivableItemJsonAsJsonObject {
    /**
     * File name passed to requestGetFile together with fileForDownload.
     */
    protected String FILE_NAME="ref_info.txt";

    @Override
    protected ParsableJson createNewItem() {
        return new JLinkedLayerInfo();
    }

    /**
     * A FileNotFoundException from the download is printed and reported as false; other exceptions
     * propagate.
     */
    public boolean fillDataFromServer(RestServer restServer, File fileForDownload) throws Exception{
        try{
            restServer.requestGetFile(getRestPath(),fileForDownload,FILE_NAME);
        }catch(FileNotFoundException ex){
            ex.printStackTrace();
            return false;
        }
        this.fillWithJsonData(null);
        return true;
    }

    @Override
    public void fillWithJsonData(JSONObject jsonObject) throws JSONException, RestException {
        JSONArray array = jsonObject.getJSONArray(getInnerTag());
        if (array != null) {
            // keep only the first entry per layer
            Set<Integer> layerIds = new HashSet<>();
            // For layer_id values 5, 7, 5 this adds two items, from the first and second entries.
            // The seen-set is local, so items left in the list by an earlier call are not checked.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject1 = array.getJSONObject(i);
                if (!layerIds.contains(jsonObject1.getInt("layer_id"))) {
                    layerIds.add(jsonObject1.getInt("layer_id"));
                    ParsableJson newItem = createNewItem();
                    newItem.fillWithJsonData(jsonObject1);
                    items.add(newItem);
                }
            }
        }
    }

    @Override
    public List<? extends JLinkedLayerInfo> getItems() {
        return (List<? extends JLinkedLayerInfo>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return "layers";
    }

    @Override
    public String getRestPath() {
        return "/files/config/ref_layers";
    }
}
