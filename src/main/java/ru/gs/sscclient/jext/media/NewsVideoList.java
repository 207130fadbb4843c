/*
 * Loads the video attachments of one news item from a server response only. Each element of the
 * inner array becomes a NewsVideo whose file is requested and which is then appended to the
 * inherited items. The response itself is not kept, and there is no fillFromDb route.
 */
package ru.gs.sscclient.jext.media;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsVideoList;
import ru.gs.rest.server.RestServer;

public class NewsVideoList  extends JNewsVideoList {

    public NewsVideoList(int newsId) {
        super(newsId);
    }

    @Override
    protected NewsVideo createNewItem() {
        return new NewsVideo(newsId);
    }

    @Override
    public List<NewsVideo> getItems() {
        return (List<NewsVideo>) super.getItems();
    }

    //----------------------------------
    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
        // Passes the response straight to the parser without storing it, so nothing here can
        // return the raw JSON afterwards.
        return fillFromJSONObject(restServer.requestGet(getRestPath()).getData(null));
    }

    private boolean fillFromJSONObject(JSONObject jsonItem) throws JSONException, Exception {
        JSONArray arr = jsonItem.getJSONArray(getInnerTag());
        if(arr == null)
            return false;
        //----
        for (int i = 0; i < arr.length(); i++) {
            JSONObject valuesData = arr.getJSONObject(i);
            NewsVideo item = createNewItem();
            item.fillWithJsonData(valuesData);
            // A download failure propagates and stops the loop, while items appended before it
            // remain.
            item.someWorkAfterFillWithJsonData();
            // Appends without clearing, so a second call to fillDataFromServer adds every video
            // again.
            items.add(item);
        }
        //----
        return true;
    }

}
