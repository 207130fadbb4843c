/*
 * Fetches the video attachments of one news item from "news/{newsId}/video" and parses each entry
 * under "video" into a JNewsVideo.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JNewsVideoList extends ReceivableArrayJson {
    protected int newsId;

    public JNewsVideoList(int innewsId) {
        super();
        this.newsId = innewsId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JNewsVideo();
    }

    @Override
    public String getRestPath() {
        return String.format("news/%s/video", newsId);
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        try {
            return super.fillDataFromServer();
        } catch (RestException ex) {
            Log.w("JNewsVideoList no data", ex);
            return false;
        }
    }

    @Override
    public String getInnerTag() {
        return "video";
    }
}
