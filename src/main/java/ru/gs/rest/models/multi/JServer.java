/*
 * Holds one server entry. It is filled either from one JSON object of the server list or by hand
 * for a server the user enters, and isPrivate tells the two kinds apart.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JServer implements ParsableJson {

    protected int serverId;
    protected String name;
    protected String url;
    protected boolean isPrivate;

    public int getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException {
        serverId = j.getInt("newsTypeId");
        name = j.getString("name");
        url = j.getString("url");
        isPrivate = false;
    }

    public void fillPrivateServerData(String name, String url) {
        // A server made by hand gets the fixed id -1 and isPrivate true, while fillWithJsonData
        // always sets isPrivate false.
        this.serverId = -1;
        this.name = name;
        this.url = url;
        this.isPrivate = true;
    }

}
