/*
 * Base for POST models whose response arrives as a bare JSONObject. fillDataFromServer posts this
 * object through requestPostWithJsonHeader to the given or app-wide server. It passes the whole
 * response to fillWithJsonData, so getInnerTag is not consulted on this path.
 */
package ru.gs.rest.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;

public abstract class SendableJsonWithJsonHeader extends Object implements
        TransmittableJson, ParsableJson {

    public abstract JSONStringer getJSONStringer() throws JSONException;

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(SscRestServer.getAppServer());
    }

    @Override
    public boolean fillDataFromServer(final RestServer server) throws Exception {

        final JSONObject json = server.requestPostWithJsonHeader(this);
        fillWithJsonData(json);
        someWorkAfterParse();

        return true;
    }

    private void someWorkAfterParse() throws Exception {

    }

}
