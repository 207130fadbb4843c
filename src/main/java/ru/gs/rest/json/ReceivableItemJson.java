/*
 * Base for single-object models loaded by GET as a RestJson response. fillDataFromServer takes the
 * slice under getInnerTag through getData and passes it to the subclass's fillWithJsonData. It
 * uses the app-wide server unless another one is given, and returns true or throws.
 */
package ru.gs.rest.json;

import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;
import ru.gs.rest.server.SscRestServer;

/**
 * Универсальный класс для базовых действий с RestServer
 */

public abstract class ReceivableItemJson implements TransmittableJson, ParsableJson {

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(SscRestServer.getAppServer());
    }

    @Override
    public boolean fillDataFromServer(final RestServer server) throws Exception {
        final RestJson json = server.requestGet(getRestPath());
        fillWithJsonData(json.getData(getInnerTag()));

        return true;
    }

    private void someWorkAfterParse() throws Exception {

    }

}
