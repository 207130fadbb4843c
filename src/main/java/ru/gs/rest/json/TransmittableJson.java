package ru.gs.rest.json;

import ru.gs.rest.server.RestServer;

/**
 * Универсальный интерфейс для RestJson
 */
interface TransmittableJson {

    /**
     * Path relative to the server base; may carry a query string.
     */
    String getRestPath();

    boolean fillDataFromServer() throws Exception;

    boolean fillDataFromServer(RestServer server) throws Exception;

    /**
     * Возвращает inner-тег, по которому разбираются данные ответа
     */
    String getInnerTag();
}
