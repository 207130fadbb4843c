/*
 * Fetches the sound attachments of one news item from "news/{newsId}/sounds" and parses each entry
 * under "sounds" into a JNewsSound.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JNewsSoundList extends ReceivableArrayJson {
    protected int newsId;

    public JNewsSoundList(int newsId) {

        this.newsId = newsId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JNewsSound();
    }

    @Override
    public String getRestPath() {
        return String.format("news/%s/sounds", newsId);
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        try {
            return super.fillDataFromServer();
        } catch (RestException ex) {
            Log.w("JNewsSoundList no data", ex);
            return false;
        }
    }

    @Override
    public String getInnerTag() {
        return "sounds";
    }
}
