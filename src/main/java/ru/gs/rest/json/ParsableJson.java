package ru.gs.rest.json;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;

/**
 * Универсальный интерфейс для парсируемых JSON.<br>
 */
public interface ParsableJson {

    /**
     * "Fill" - заполнения модели данными.
     */

    void fillWithJsonData(JSONObject json) throws JSONException, RestException;
}
