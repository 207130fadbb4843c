/*
 * Fetches the difvideo attachments of one news item from "news/{newsId}/difvideo" and parses each
 * entry under "difvideo" into a JNewsVideo.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JNewsDifvideoList extends ReceivableArrayJson {
    protected int newsId;

    public JNewsDifvideoList(int newsId) {

        this.newsId = newsId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JNewsVideo();
    }

    @Override
    public String getRestPath() {
        return String.format("news/%s/difvideo", newsId);
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        try {
            return super.fillDataFromServer();
        } catch (RestException ex) {
            Log.w("JNewsDifvideoList", "no data: "+ex);
            return false;
        }
    }

    @Override
    public String getInnerTag() {
        return "difvideo";
    }
}
