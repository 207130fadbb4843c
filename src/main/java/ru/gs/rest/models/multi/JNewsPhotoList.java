/*
 * Loads the photo attachments of one news item from "news/{newsId}/photos" and parses each entry
 * under "photos" into a JNewsPhoto; the covariant return type of createNewItem states this
 * directly.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ReceivableArrayJson;

public class JNewsPhotoList extends ReceivableArrayJson {
    protected int newsId;

    public JNewsPhotoList(int innewsId) {
        super();
        this.newsId = innewsId;
    }

    @Override
    protected JNewsPhoto createNewItem() {
        return new JNewsPhoto();
    }

    @Override
    public String getRestPath() {
        return String.format("news/%s/photos", newsId);
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        try {
            return super.fillDataFromServer();
        } catch (RestException ex) {
            Log.w("news no photo", ex);
            return false;
        }
    }

    @Override
    public String getInnerTag() {
        return "photos";
    }
}
