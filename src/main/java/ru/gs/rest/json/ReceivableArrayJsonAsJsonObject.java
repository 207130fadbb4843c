/*
 * Base for list models fetched with a GET that returns a bare JSONObject instead of a RestJson
 * wrapper. fillDataFromServer requests getRestPath from the given server, or from the app-wide one
 * by default. It then hands the whole object to fillWithJsonData. Items stays empty unless a
 * subclass fills it there, using createNewItem; clearData resets it between loads.
 */
package ru.gs.rest.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;

public abstract class ReceivableArrayJsonAsJsonObject implements TransmittableJson {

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

    // Наследники переопределяют разбор ответа при необходимости
    protected void fillWithJsonData(final JSONObject json) throws Exception {

    }

    /**
     * fillDataFromServer never calls this method, so a subclass that needs array parsing must
     * invoke it itself.
     */
    protected void fillWithJsonArrayData(final JSONArray json) throws Exception {

    }

    public int getLength() {
        return items.size();
    }

    public void clearData() {
        if (items.size() != 0)
            items.clear();
    }

}
