/*
 * Loads the media files attached to one object of a layer from /layers/eis/{layerId}/{objectId}.
 * fillWithJsonData turns each element of the reply's files array into a MediaFile and appends it
 * to the inherited items list. getFiles copies those items into a typed list on its first call.
 */
package ru.gs.sscclient.activities.googlemap.layers.collections;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJsonAsJsonObject;
import ru.gs.sscclient.activities.googlemap.layers.model.MediaFile;

/**
 * Load media-files for selected layer and objectId.
 */
public class JMediaFiles extends ReceivableArrayJsonAsJsonObject
{
    ArrayList<MediaFile> files;
    Integer              layerId;
    String               objectId;

    public JMediaFiles(final Integer layerId, final String objectId)
    {
        this.layerId = layerId;
        this.objectId = objectId;
    }

    public ArrayList<MediaFile> getFiles()
    {
        // The list is built once and then cached, so items added by a later fillWithJsonData do
        // not appear until setFiles replaces the cache, for example with null.
        if (files != null)
            return files;

        files = new ArrayList<>();
        for (ParsableJson it : items)
            files.add((MediaFile) it);

        return files;
    }

    public void setFiles(final ArrayList<MediaFile> files)
    {
        this.files = files;
    }

    @Override
    protected ParsableJson createNewItem()
    {
        return new MediaFile();
    }

    @Override
    public void fillWithJsonData(final JSONObject j) throws JSONException, RestException
    {
        // Throws JSONException when files is missing; an empty array adds nothing.
        JSONArray files = j.getJSONArray(getInnerTag());
        for (int i=0; i<files.length(); i++)
        {
            ParsableJson file = createNewItem();
            file.fillWithJsonData(files.getJSONObject(i));
            items.add(file);
        }
    }

    @Override
    public String getRestPath()
    {
        // Layer 3 and object abc give /layers/eis/3/abc.
        return String.format("/layers/eis/%s/%s", layerId, objectId);
    }

    @Override
    public String getInnerTag()
    {
        return "files";
    }
}
