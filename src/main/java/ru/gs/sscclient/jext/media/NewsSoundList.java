/*
 * Loads the audio attachments of one news item, either from a server response or from a stored
 * JSON string through fillFromDb. Both routes share fillFromJSONObject, which creates a NewsSound
 * for each element of the inner array, requests its file and appends it to the inherited items.
 * getJSONObject returns the raw response from the last server load.
 */
package ru.gs.sscclient.jext.media;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsSoundList;
import ru.gs.rest.server.RestServer;

//----------------------------------
// на телефоне
public class NewsSoundList extends JNewsSoundList {

    /**
     * Null until fillDataFromServer has run, because fillFromDb does not store its parsed object
     * here.
     */
    JSONObject j;

    //----------------------------------
    public NewsSoundList(int newsId) {
        super(newsId);
    }

    //----------------------------------
    @Override
    protected NewsSound createNewItem() {
        return new NewsSound(newsId);
    }

    //----------------------------------
    @Override
    public List<NewsSound> getItems() {
        return (List<NewsSound>) super.getItems();
    }

    public JSONObject getJSONObject() {
        return j;
    }

    //----------------------------------
    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
        // Kept before parsing, so it reflects the server reply even when an item download then
        // throws.
        j = restServer.requestGet(getRestPath()).getData(null);
        //----
        return fillFromJSONObject(j);
    }

    //----------------------------------
    private boolean fillFromJSONObject(JSONObject j) throws JSONException, Exception {
        JSONArray arr = j.getJSONArray(getInnerTag());
        if (arr == null)
            return false;
        //----
        for (int i = 0; i < arr.length(); i++) {
            JSONObject valuesData = arr.getJSONObject(i);
            NewsSound item = createNewItem();
            item.fillWithJsonData(valuesData);
            // An exception here ends the loop, skips the current and remaining elements, and
            // leaves items already added in place.
            item.someWorkAfterFillWithJsonData();
            // Adds to the existing items without clearing, so a repeated fill produces duplicate
            // entries.
            items.add(item);
        }
        //----
        return true;
    }

    //----------------------------------
    public void fillFromDb(String j) throws JSONException, Exception {
        //РАБОТА СПЕРВА С ДЖЕЙ-ИНФОРМАЦИЕЙ ПО АУДИО РАБОТНИКА
        fillFromJSONObject(new JSONObject(j));
    }
}
