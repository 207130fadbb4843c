/*
 * Holds the JSON object given at construction in j unchanged, because its fillWithJsonData reads
 * nothing from it.
 */
package ru.gs.sscclient.activities.googlemap.layers.collections;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

public class JGeometry implements ParsableJson
{
    JSONObject j;
    public JGeometry(final JSONObject j) throws JSONException
    {
        fillWithJsonData(j);
        this.j=j;
    }

    @Override
    public void fillWithJsonData(final JSONObject j) throws JSONException
    {

    }
}
