/*
 * Requests the features of several layers inside one map extent and turns the reply into
 * LayerObjectsData entries. getJSONStringer serialises the FeatureRequest given at construction
 * into the request body sent to getRestPath. fillWithJsonData reads the reply's data object, keyed
 * by layer alias, builds one LayerObjectsData per layer, and tags each feature with its geometry
 * type. Parsed layers and any added through addFeature accumulate in one list that is never
 * cleared here.
 */
package ru.gs.sscclient.activities.googlemap.layers.collections;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJsonWithJsonHeader;
import ru.gs.sscclient.activities.googlemap.layers.enums.GeometryType;
import ru.gs.sscclient.activities.googlemap.layers.features.FeatureRequest;
import ru.gs.sscclient.activities.googlemap.layers.features.LayerObjectsData;
import ru.gs.sscclient.mymodels.geometry.Geometry;
import ru.gs.sscclient.mymodels.geometry.GeometryModifier;
import ru.gs.sscclient.mymodels.geometry.LineString;
import ru.gs.sscclient.mymodels.geometry.MultiLineString;
import ru.gs.sscclient.mymodels.geometry.MultiPoint;
import ru.gs.sscclient.mymodels.geometry.MultiPolygon;
import ru.gs.sscclient.mymodels.geometry.Point;
import ru.gs.sscclient.mymodels.geometry.Polygon;

/**
 * Wrapper for geometries loading for specified layers in one request.
 */
public class JFeaturesForBbox extends SendableJsonWithJsonHeader
{
    /**
     * Both fillWithJsonData and addFeature append to this list, so a second parse adds the same
     * layers again.
     */
    List<LayerObjectsData> layerObjectsDataList= new ArrayList<>();
    FeatureRequest         featureRequest;

    public FeatureRequest getFeatureRequest()
    {
        return featureRequest;
    }

    public JFeaturesForBbox(final FeatureRequest featureRequest)
    {
        this.featureRequest=featureRequest;
    }

    public List<LayerObjectsData> getLayerObjectsDataList()
    {
        return layerObjectsDataList;
    }

    @Override
    public JSONStringer getJSONStringer() throws JSONException
    {
        // Produces
        // {"layersId":[...],"srs":...,"extent":{"_southWest":{"lat":..,"lng":..},"_northEast":{"lat":..,"lng":..}}};
        // the extent and both of its corners must be non-null, or the chained getters throw
        // NullPointerException.
        JSONStringer json = new JSONStringer().object();
        json.key("layersId").array();
        for (String id : featureRequest.getLayersId())
            json.value(id);
        json.endArray();
        json.key("srs").value(featureRequest.getSrs());
        json = json.key("extent").object();
        json = makeObject(json, "_southWest", featureRequest.getExtent().get_southWest().getLat(), featureRequest.getExtent().get_southWest().getLng());
        json = makeObject(json, "_northEast", featureRequest.getExtent().get_northEast().getLat(), featureRequest.getExtent().get_northEast().getLng());
        json = json.endObject();
        json = json.endObject();

        return json;
    }

    /**
     * Writes tag as an object holding x under lat and y under lng, so callers pass latitude first.
     */
    private JSONStringer makeObject(JSONStringer json, String tag, double x, double y) throws JSONException
    {
        json = json.key(tag).object();
        json.key("lat").value(x);
        json.key("lng").value(y);
        json = json.endObject();
        return json;
    }

    @Override
    public void fillWithJsonData(final JSONObject j) throws JSONException, RestException
    {
        Gson     gson=new Gson();
        // A reply without a data object leaves the list unchanged.
        JSONObject obj = j.optJSONObject(getInnerTag());
        if (obj == null) return;

        Type listType = new TypeToken<HashMap<String, Object>>()
        {
        }.getType();
        // Gson reads untyped JSON numbers as Double and nested objects as LinkedTreeMap, and the
        // casts below rely on both.
        HashMap<String, Object> layersMap = gson.fromJson(obj.toString(), listType);
        if (layersMap != null)
            for (String layerAlias : layersMap.keySet())
            {
                LinkedTreeMap layerResp = (LinkedTreeMap) layersMap.get(layerAlias);
                LayerObjectsData layerObjectsData = new LayerObjectsData();
                // A numeric layerId such as 12 arrives as the Double 12.0, which prints as "12.0";
                // splitting at the dot keeps "12".
                layerObjectsData.setLayerId(String.valueOf(layerResp.get("layerId")).split("\\.")[0]);
                layerObjectsData.setLayerName(layerAlias);
                layerObjectsData.setGeomFieldName((String) layerResp.get("geomFieldName"));
                // The raw feature maps are stored as returned, so the geom_type key added below
                // ends up in the stored features.
                layerObjectsData.setFeatures((ArrayList) layerResp.get("features"));

                for (int i=0; i<layerObjectsData.getFeatures().size(); i++)
                {
                    LinkedTreeMap<String, String> feature = (LinkedTreeMap<String, String>) layerObjectsData.getFeatures().get(i);
                    Geometry geometry = GeometryModifier.parseGeometry(feature.get(layerObjectsData.getGeomFieldName()));

                    // Point and MultiPoint give POINTTYPE, LineString and MultiLineString give
                    // LINETYPE, and Polygon and MultiPolygon give POLYGONTYPE. A feature whose
                    // geometry is null, has no coordinates or matches none of these types gets no
                    // geom_type.
                    if (geometry != null && geometry.getCoordinates() != null)
                        if ((geometry.getCoordinates() instanceof Point || geometry.getCoordinates() instanceof MultiPoint))
                            feature.put("geom_type", GeometryType.POINTTYPE.name());
                        else if ((geometry.getCoordinates() instanceof LineString || geometry.getCoordinates() instanceof MultiLineString))
                            feature.put("geom_type", GeometryType.LINETYPE.name());
                        else if ((geometry.getCoordinates() instanceof Polygon || geometry.getCoordinates() instanceof MultiPolygon))
                            feature.put("geom_type", GeometryType.POLYGONTYPE.name());
                }
                layerObjectsDataList.add(layerObjectsData);
            }
    }

    public void addFeature(final LayerObjectsData data)
    {
        layerObjectsDataList.add(data);
    }

    @Override
    public String getInnerTag()
    {
        return "data";
    }

    @Override
    public String getRestPath()
    {
        return "/layers/feature/bbox";
    }
}
