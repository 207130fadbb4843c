/*
 * Base for list models whose GET returns a bare JSONObject holding an array under getInnerTag.
 * fillDataFromServer fetches it, and fillWithJsonData builds one item per array element through
 * createNewItem and appends each to items. Nothing clears items first, so repeated loads
 * accumulate unless clearData is called between them.
 */
package ru.gs.rest.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;

public abstract class ReceivableItemJsonAsJsonObject implements TransmittableJson,
        ParsableJson {

    protected List<ParsableJson> items = new ArrayList<ParsableJson>();

    protected abstract ParsableJson createNewItem();

    public List<? extends ParsableJson> getItems() {
        return items;
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(SscRestServer.getAppServer());
    }

    @Override
    public boolean fillDataFromServer(final RestServer server) throws Exception {
        fillWithJsonData(server.requestGetAsJsonObject(getRestPath()));
        return true;
    }

    @Override
    public void fillWithJsonData(final JSONObject json) throws JSONException, RestException {
        // getJSONArray throws JSONException when the tag is absent or not an array, so a missing
        // list fails the load instead of leaving items empty.
        JSONArray jsonArray = json.getJSONArray(getInnerTag());
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                final ParsableJson item = createNewItem();
                // An element that is not an object throws here, leaving items holding only the
                // elements parsed before it.
                item.fillWithJsonData(jsonArray.getJSONObject(i));
                items.add(item);
            }
        }
    }

    public int getLength() {
        return items.size();
    }

    public void clearData() {
        if (items.size() != 0)
            items.clear();
    }

    private void someWorkAfterParse() throws Exception {

    }

}
