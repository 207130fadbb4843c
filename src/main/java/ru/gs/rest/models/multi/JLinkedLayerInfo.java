/*
 * Reads one linked-layer entry, taking layer_id and layer_pk_field with opt accessors, so missing
 * keys give 0 and optString's default instead of an exception.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JLinkedLayerInfo implements ParsableJson {
    protected String layerPkField;
    protected Integer layerId;

    @Override
    public void fillWithJsonData(JSONObject jsonObject) throws JSONException, RestException {
        layerId = jsonObject.optInt("layer_id");
        layerPkField = jsonObject.optString("layer_pk_field");

    }

    public String getLayerPkField() {
        return layerPkField;
    }
}
