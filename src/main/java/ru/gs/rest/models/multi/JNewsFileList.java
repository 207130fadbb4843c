/*
 * Fetches the file attachments of one news item from "news/{newsId}/files" and parses each entry
 * under "files" into a JNewsFile.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JNewsFileList extends ReceivableArrayJson {
    protected int newsId;

    public JNewsFileList(int newsId) {

        this.newsId = newsId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JNewsFile();
    }

    @Override
    public String getRestPath() {
        return String.format("news/%s/files", newsId);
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
        return "files";
    }
}
