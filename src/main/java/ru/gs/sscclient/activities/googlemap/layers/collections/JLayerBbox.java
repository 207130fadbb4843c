/*
 * Fetches the bounding box of one layer from /layers/{layerId}/bbox, for example /layers/12/bbox
 * for layer 12. It parses the reply's boundingBox object into the LayerBbox created by the
 * constructor, which getLayerBbox then returns.
 */
package ru.gs.sscclient.activities.googlemap.layers.collections;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableItemJsonAsJsonObject;
import ru.gs.sscclient.activities.googlemap.layers.model.LayerBbox;

/**
 * Load bounding box for specified layer.
 */
public class JLayerBbox extends ReceivableItemJsonAsJsonObject
{
    Integer   layerId;
    LayerBbox layerBbox;

    public JLayerBbox(final Integer layerId)
    {
        this.layerId=layerId;
        layerBbox = new LayerBbox();
    }

    @Override
    public String getRestPath()
    {
        return String.format("/layers/%s/bbox", layerId);
    }

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException, RestException
    {
        // getJSONObject throws JSONException when the reply has no boundingBox object.
        JSONObject box = j.getJSONObject(getInnerTag());
        layerBbox.fillWithJsonData(box);
    }

    public LayerBbox getLayerBbox()
    {
        return layerBbox;
    }

    @Override
    protected ParsableJson createNewItem()
    {
        // Returns no item; fillWithJsonData parses the single box directly into layerBbox.
        return null;
    }

    @Override
    public String getInnerTag()
    {
        return "boundingBox";
    }
}
