/*
 * Wraps a parsed server response and enforces the server's error convention: a "res" value of "0"
 * marks a failure, and "resText" holds the message. The constructor throws on such responses, so
 * any RestJson instance has passed that check.
 */
package ru.gs.rest.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.NotAuthorizedException;
import ru.gs.rest.exceptions.RestException;

public class RestJson {
    static final String RES = "res";
    static final String  RESTEXT = "resText";

    protected JSONObject j;

    /**
     * Once res is "0", resText must be present; otherwise getString throws JSONException.
     */
    public static boolean isNotAuthorized(JSONObject jsonResponse) throws JSONException {
        return jsonResponse.has(RES) &&
                jsonResponse.getString(RES).equals("0") &&
                jsonResponse.getString(RESTEXT).equals("Вы не прошли авторизацию в системе");
    }

    /**
     * A res of "0" without resText passes silently. The fixed authorization text maps to
     * NotAuthorizedException, and any other text maps to RestException.
     */
    public RestJson(JSONObject jsonObject) throws JSONException, RestException {
        j = jsonObject;

        if (j.has(RES) &&
                j.getString(RES).equals("0")) {
            if (j.has(RESTEXT)) {
                if (j.getString(RESTEXT).equals("Вы не прошли авторизацию в системе")) {
                    throw new NotAuthorizedException();
                } else {
                    throw new RestException(j.getString(RESTEXT));
                }
            }
        }
    }

    public JSONObject getData(String name) throws JSONException {
        if (name == null)//object in root
        {
            return j;
        } else if (j.isNull(name)) {
            throw new JSONException("Сервер вернул в ответе null");
        } else
            return j.getJSONObject(name);
    }

    /**
     * Unlike getData, a missing or JSON-null member yields null instead of throwing.
     */
    public JSONArray getDataArray(String name) throws JSONException {
        if (j.isNull(name)) {
            return null;
        } else
            return j.getJSONArray(name);
    }

    public JSONObject getJsonObject(){
        return j;
    }
}
