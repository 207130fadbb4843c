/*
 * Base for models sent by POST. fillDataFromServer posts this object to the given server, or the
 * app-wide one. It then parses the RestJson slice under getInnerTag back into the same object and
 * returns true or throws.
 */
package ru.gs.rest.json;

import org.json.JSONException;
import org.json.JSONStringer;

import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;

public abstract class SendableJson implements TransmittableJson, ParsableJson {

    public abstract JSONStringer getJSONStringer() throws JSONException;

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(SscRestServer.getAppServer());
    }

    @Override
    public boolean fillDataFromServer(final RestServer server) throws Exception {
        final RestJson data = server.requestPost(this);
        fillWithJsonData(data.getData(getInnerTag()));
        someWorkAfterParse();

        return true;
    }


    /**
     * Skips the key entirely for null values, so optional fields are left out instead of being
     * written as JSON null.
     */
    protected void putValue(JSONStringer js, Object value, String tag) throws JSONException {
        if (value != null) {
            js.key(tag).value(value);
        }
    }

    private void someWorkAfterParse() throws Exception {

    }
}
