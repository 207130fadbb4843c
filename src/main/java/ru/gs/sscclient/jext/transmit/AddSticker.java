/*
 * Sends a PUT to news/{newsId}/stickers whose body lists file_id/sticker_id pairs for the media
 * items that carry a sticker. The response body is ignored.
 */
package ru.gs.sscclient.jext.transmit;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.server.RestServer;
import ru.gs.sscclient.mngrs.task.media.MediaItem;

import timber.log.Timber;

public class AddSticker extends SendableJson{

    LinkedList<MediaItem> items;
    long newsId;

    public AddSticker(long newsId, LinkedList<MediaItem> items){
        this.newsId = newsId;
        this.items = items;
    }

    @Override
    public String getRestPath() {
        // Example: newsId 42 gives "news/42/stickers".
        return String.format("news/%d/stickers", newsId);
    }

    @Override
    public String getInnerTag() {
        return null;
    }

    @Override
    public JSONStringer getJSONStringer() throws JSONException {
        JSONStringer js = new JSONStringer().object();
        js.key("files").array();
            for(MediaItem item: items) {
                // Sticker ids -1 and 0 mean no sticker, and those items are skipped; if every item
                // is skipped, "files" is an empty array.
                if (item.getStickerId() != -1 && item.getStickerId() != 0) {
                    js.object().key("file_id").value(item.getFileId()).
                            key("sticker_id").value(item.getStickerId()).
                            endObject();
                }
            }
        js.endArray().endObject();
        Timber.tag("AddSticker").d("getJSONStringer = " + js.toString());
        return js;
    }

    @Override
    public boolean fillDataFromServer(RestServer server) throws Exception {
        // Returns true whenever requestPut does not throw; failures surface only as exceptions.
        server.requestPut(this);
        return true;
    }

    @Override
    public void fillWithJsonData(JSONObject obj) throws JSONException, RestException {

    }
}
