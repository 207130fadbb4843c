/*
 * Gson fills both fields from the keys "name" and "url". DraraLorTileProvider uses url as a
 * template with {z}, {x} and {y}.
 */
package ru.gs.sscclient.mymodels;

import com.google.gson.annotations.SerializedName;

/**
 * One map tile source that the account's server offers: its name and the tile address template.
 */
public class ServerTileSourcesData {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
